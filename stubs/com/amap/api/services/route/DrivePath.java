// Stand-in for the AMap search SDK (route server; see RouteSearch): a drive route and its steps.
package com.amap.api.services.route;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike AMap's DrivePath, which also reports strategy, tolls and toll distance, this stub keeps
 * only length, duration and steps.
 */
public class DrivePath extends Path {
    private final List<DriveStep> steps;

    DrivePath(float distance, long duration, List<DriveStep> steps) {
        super(distance, duration);
        this.steps = steps;
    }

    DrivePath(Parcel in) {
        super(in);
        steps = new ArrayList<DriveStep>();
        in.readTypedList(steps, DriveStep.CREATOR);
    }

    public List<DriveStep> getSteps() {
        return steps;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeTypedList(steps);
    }

    public static final Creator<DrivePath> CREATOR = new Creator<DrivePath>() {
        @Override
        public DrivePath createFromParcel(Parcel in) {
            return new DrivePath(in);
        }

        @Override
        public DrivePath[] newArray(int size) {
            return new DrivePath[size];
        }
    };
}
