// Stand-in for the AMap search SDK (route server; see RouteSearch): one step of a bus route: a walk,
// then a ride on a bus line; either may be missing (null).
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

public class BusStep implements Parcelable {
    private final RouteBusWalkItem walk;
    private final RouteBusLineItem busLine;

    BusStep(RouteBusWalkItem walk, RouteBusLineItem busLine) {
        this.walk = walk;
        this.busLine = busLine;
    }

    public RouteBusWalkItem getWalk() {
        return walk;
    }

    public RouteBusLineItem getBusLine() {
        return busLine;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(walk, flags);
        out.writeParcelable(busLine, flags);
    }

    public static final Creator<BusStep> CREATOR = new Creator<BusStep>() {
        @Override
        public BusStep createFromParcel(Parcel in) {
            ClassLoader loader = BusStep.class.getClassLoader();
            return new BusStep((RouteBusWalkItem) in.readParcelable(loader),
                    (RouteBusLineItem) in.readParcelable(loader));
        }

        @Override
        public BusStep[] newArray(int size) {
            return new BusStep[size];
        }
    };
}
