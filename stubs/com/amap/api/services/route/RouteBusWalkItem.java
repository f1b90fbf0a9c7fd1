// Stand-in for the AMap search SDK (route server; see RouteSearch): the walking part of a bus route step.
package com.amap.api.services.route;

import android.os.Parcel;

import java.util.List;

public class RouteBusWalkItem extends WalkPath {
    RouteBusWalkItem(float distance, long duration, List<WalkStep> steps) {
        super(distance, duration, steps);
    }

    RouteBusWalkItem(Parcel in) {
        super(in);
    }

    public static final Creator<RouteBusWalkItem> CREATOR = new Creator<RouteBusWalkItem>() {
        @Override
        public RouteBusWalkItem createFromParcel(Parcel in) {
            return new RouteBusWalkItem(in);
        }

        @Override
        public RouteBusWalkItem[] newArray(int size) {
            return new RouteBusWalkItem[size];
        }
    };
}
