/*
 * Renders the steps of one route as list rows, handling drive, walk and bus steps in a single list
 * of untyped objects. Drive and walk rows show a turn icon that TurnDirection picks from the
 * step's action text, the instruction and the distance in whole meters. The last such row shows
 * the end marker instead of its turn icon. Bus rows hide the icon and distance and show a sentence
 * built by BusRouteUtils. Row views are recycled through a StepViewHolder kept in each view's tag.
 */
package com.sydenia.warmup.ui.activity.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.WalkStep;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.warmup.R;
import com.sydenia.warmup.shared.BusRouteUtils;

import java.util.ArrayList;
import java.util.List;

public class NavStepAdapter extends BaseAdapter {

    private final String tag = NavStepAdapter.class.getSimpleName();

    private LayoutInflater inflater;
    /**
     * Empty until setSteps is called, so getCount starts at 0.
     */
    private List<? extends Object> steps = new ArrayList<Object>();

    public void setSteps(List<? extends Object> steps) {
        // The list is referenced, not copied; notifyDataSetChanged makes the ListView re-read it.
        this.steps = steps;
        notifyDataSetChanged();
    }

    public NavStepAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return steps.size();
    }

    @Override
    public Object getItem(int position) {
        return steps == null ? null : steps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        StepViewHolder holder;
        // Inflates and binds a new row only when no recycled view is offered; otherwise the holder
        // stored in the tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.nav_result_drive_walk_list_item, null);
            holder = new StepViewHolder(this);
            ViewInjector.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (StepViewHolder) convertView.getTag();
        }
        // The item's runtime type decides how the row is filled; an item of none of the three
        // types sets no text and only goes through the end-icon check below.
        if (getItem(position) instanceof DriveStep) {
            DriveStep step = (DriveStep) getItem(position);
            // fromInstruction matches phrases in the action text, so an action that contains a
            // U-turn phrase shows the 180 degree icon even though it also contains a plain turn
            // phrase.
            switch (TurnDirection.fromInstruction(step.getAction())) {
                case FORWARD:
                    holder.iconView.setImageResource(TurnDirection.FORWARD.getIconRes());
                    break;
                case LEFT_45:
                    holder.iconView.setImageResource(TurnDirection.LEFT_45.getIconRes());
                    break;
                case LEFT_90:
                    holder.iconView.setImageResource(TurnDirection.LEFT_90.getIconRes());
                    break;
                case LEFT_180:
                    holder.iconView.setImageResource(TurnDirection.LEFT_180.getIconRes());
                    break;
                case RIGHT_45:
                    holder.iconView.setImageResource(TurnDirection.RIGHT_45.getIconRes());
                    break;
                case RIGHT_90:
                    holder.iconView.setImageResource(TurnDirection.RIGHT_90.getIconRes());
                    break;
                case RIGHT_180:
                    holder.iconView.setImageResource(TurnDirection.RIGHT_180.getIconRes());
                    break;
                default:
                    break;
            }
            holder.instructionView.setText(step.getInstruction());
            // The cast truncates, so a distance of 12.7 is shown as 12 followed by "米".
            holder.distanceView.setText(((int)step.getDistance()) + "米");
        } else if (getItem(position) instanceof WalkStep){
            WalkStep step = (WalkStep) getItem(position);
            switch (TurnDirection.fromInstruction(step.getAction())) {
                case FORWARD:
                    holder.iconView.setImageResource(TurnDirection.FORWARD.getIconRes());
                    break;
                case LEFT_45:
                    holder.iconView.setImageResource(TurnDirection.LEFT_45.getIconRes());
                    break;
                case LEFT_90:
                    holder.iconView.setImageResource(TurnDirection.LEFT_90.getIconRes());
                    break;
                case LEFT_180:
                    holder.iconView.setImageResource(TurnDirection.LEFT_180.getIconRes());
                    break;
                case RIGHT_45:
                    holder.iconView.setImageResource(TurnDirection.RIGHT_45.getIconRes());
                    break;
                case RIGHT_90:
                    holder.iconView.setImageResource(TurnDirection.RIGHT_90.getIconRes());
                    break;
                case RIGHT_180:
                    holder.iconView.setImageResource(TurnDirection.RIGHT_180.getIconRes());
                    break;
                default:
                    break;
            }
            holder.instructionView.setText(step.getInstruction());
            holder.distanceView.setText(((int)step.getDistance()) + "米");
        } else if(getItem(position) instanceof BusStep){
            // Bus steps return before the end check below, so the last row of a bus route never
            // gets the end icon.
            BusStep step = (BusStep) getItem(position);
            holder.iconView.setVisibility(View.GONE);
            holder.distanceView.setVisibility(View.GONE);
            holder.instructionView.setText(BusRouteUtils.describeStep(step));
            return convertView;
        }
        // On the last position the end marker replaces whatever turn icon was set above, so the
        // final row marks the destination.
        if(position==getCount()-1){
            holder.iconView.setImageResource(R.drawable.map_end);
        }
        return convertView;
    }
}
