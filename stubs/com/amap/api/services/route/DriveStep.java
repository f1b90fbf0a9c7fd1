// Stand-in for the AMap search SDK (route server; see RouteSearch): one leg of a drive route.
package com.amap.api.services.route;

import android.os.Parcel;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveStep extends RouteStep {
    DriveStep(String instruction, String action, float distance, long duration,
            List<LatLonPoint> polyline) {
        super(instruction, action, distance, duration, polyline);
    }

    DriveStep(Parcel in) {
        super(in);
    }

    public static final Creator<DriveStep> CREATOR = new Creator<DriveStep>() {
        @Override
        public DriveStep createFromParcel(Parcel in) {
            return new DriveStep(in);
        }

        @Override
        public DriveStep[] newArray(int size) {
            return new DriveStep[size];
        }
    };
}
