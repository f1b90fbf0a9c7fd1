// Stand-in for the AMap search SDK (route server; see RouteSearch): the ride on one bus line in a bus
// route step: the line's name, the stations passed and the distance in metres. The stand-in has no
// bus network, so its routes hold none.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

public class RouteBusLineItem implements Parcelable {
    private final String busLineName;
    private final int passStationNum;
    private final float distance;

    RouteBusLineItem(String busLineName, int passStationNum, float distance) {
        this.busLineName = busLineName;
        this.passStationNum = passStationNum;
        this.distance = distance;
    }

    public String getBusLineName() {
        return busLineName;
    }

    public int getPassStationNum() {
        return passStationNum;
    }

    public float getDistance() {
        return distance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(busLineName);
        out.writeInt(passStationNum);
        out.writeFloat(distance);
    }

    public static final Creator<RouteBusLineItem> CREATOR = new Creator<RouteBusLineItem>() {
        @Override
        public RouteBusLineItem createFromParcel(Parcel in) {
            return new RouteBusLineItem(in.readString(), in.readInt(), in.readFloat());
        }

        @Override
        public RouteBusLineItem[] newArray(int size) {
            return new RouteBusLineItem[size];
        }
    };
}
