// Stand-in for the AMap search SDK (route server; see RouteSearch): a route's length in metres and
// duration in seconds; BusPath, DrivePath and WalkPath add their steps. Passed between screens as a
// Parcelable.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class Path implements Parcelable {
    private final float distance;
    private final long duration;

    Path(float distance, long duration) {
        this.distance = distance;
        this.duration = duration;
    }

    Path(Parcel in) {
        distance = in.readFloat();
        duration = in.readLong();
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeFloat(distance);
        out.writeLong(duration);
    }
}
