// Stand-in for a RecyclerView divider library, which no registry serves: the decoration built by
// DividerDecorationBuilder. It follows the orientation of a LinearLayoutManager (vertical otherwise).
package com.external.divider.builder;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final DividerDecorationBuilder options;
    private final Paint paint = new Paint();

    DividerDecoration(DividerDecorationBuilder options) {
        this.options = options;
        paint.setColor(options.color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int before = position == 0 && options.showFirst ? options.size : 0;
        int after = position < state.getItemCount() - 1 || options.showLast ? options.size : 0;
        if (isVertical(parent)) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        boolean vertical = isVertical(parent);
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            getItemOffsets(offsets, child, parent, state);
            if (vertical) {
                int left = parent.getPaddingLeft() + options.leftMargin;
                int right = parent.getWidth() - parent.getPaddingRight() - options.rightMargin;
                canvas.drawRect(left, child.getTop() - offsets.top, right, child.getTop(), paint);
                canvas.drawRect(left, child.getBottom(), right,
                        child.getBottom() + offsets.bottom, paint);
            } else {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                canvas.drawRect(child.getLeft() - offsets.left, top, child.getLeft(), bottom, paint);
                canvas.drawRect(child.getRight(), top, child.getRight() + offsets.right, bottom,
                        paint);
            }
        }
    }

    private static boolean isVertical(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return !(manager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.VERTICAL;
    }
}
