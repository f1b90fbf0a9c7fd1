// Stand-in for the AMap location SDK, which no registry serves: a location fix with its city and
// address, or an error (getAMapException().getErrorCode() is 0 for a good fix).
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {
    private String city;
    private String address;
    private AMapLocException exception = new AMapLocException(0, "success");

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public AMapLocException getAMapException() {
        return exception;
    }

    public void setAMapException(AMapLocException exception) {
        this.exception = exception;
    }

    @Override
    public String toString() {
        return "AMapLocation[" + getLatitude() + "," + getLongitude() + " city=" + city
                + " address=" + address + "]";
    }
}
