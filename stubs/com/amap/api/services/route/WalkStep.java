// Stand-in for the AMap search SDK (route server; see RouteSearch): one leg of a walk route.
package com.amap.api.services.route;

import android.os.Parcel;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class WalkStep extends RouteStep {
    WalkStep(String instruction, String action, float distance, long duration,
            List<LatLonPoint> polyline) {
        super(instruction, action, distance, duration, polyline);
    }

    WalkStep(Parcel in) {
        super(in);
    }

    public static final Creator<WalkStep> CREATOR = new Creator<WalkStep>() {
        @Override
        public WalkStep createFromParcel(Parcel in) {
            return new WalkStep(in);
        }

        @Override
        public WalkStep[] newArray(int size) {
            return new WalkStep[size];
        }
    };
}
