// Stand-in for the AMap search SDK (route server; see RouteSearch): one leg of a walk or drive: its
// instruction and action texts, length in metres, duration in seconds and the points it passes.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * AMap's steps also give an orientation and a road name; this stub leaves both out, and
 * RouteSearch puts the compass direction into the instruction text instead.
 */
public abstract class RouteStep implements Parcelable {
    private final String instruction;
    private final String action;
    private final float distance;
    private final long duration;
    private final List<LatLonPoint> polyline;

    RouteStep(String instruction, String action, float distance, long duration,
            List<LatLonPoint> polyline) {
        this.instruction = instruction;
        this.action = action;
        this.distance = distance;
        this.duration = duration;
        this.polyline = polyline;
    }

    RouteStep(Parcel in) {
        instruction = in.readString();
        action = in.readString();
        distance = in.readFloat();
        duration = in.readLong();
        polyline = new ArrayList<LatLonPoint>();
        in.readTypedList(polyline, LatLonPoint.CREATOR);
    }

    public String getInstruction() {
        return instruction;
    }

    public String getAction() {
        return action;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(instruction);
        out.writeString(action);
        out.writeFloat(distance);
        out.writeLong(duration);
        out.writeTypedList(polyline);
    }
}
