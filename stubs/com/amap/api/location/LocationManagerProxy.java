// Stand-in for the AMap location SDK, which no registry serves (and this machine has no location
// device): each request reports one fix, on the main thread, taken from the system property
// "amap.location" = "latitude,longitude[,city[,address]]". Without that setting, or with a malformed
// one, the fix reports an error instead.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.core.AMapLocException;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
    public static final String SETTING = "amap.location";
    static final int ERROR_NO_LOCATION = 12;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Runnable> pending = new HashMap<AMapLocationListener, Runnable>();

    private LocationManagerProxy() {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    /** The stand-in's fix comes from the setting whatever the provider. */
    public void setGpsEnable(boolean enable) {
    }

    /**
     * minTime and minDistance are ignored, so even a request the SDK would repeat gets a single
     * fix; a new request for the same listener replaces its unsent one.
     */
    public void requestLocationData(String provider, long minTime, float minDistance,
            final AMapLocationListener listener) {
        removeUpdates(listener);
        final AMapLocation location = readSetting(provider);
        Runnable report = new Runnable() {
            @Override
            public void run() {
                synchronized (pending) {
                    pending.remove(listener);
                }
                listener.onLocationChanged(location);
            }
        };
        synchronized (pending) {
            pending.put(listener, report);
        }
        handler.post(report);
    }

    public void removeUpdates(AMapLocationListener listener) {
        Runnable report;
        synchronized (pending) {
            report = pending.remove(listener);
        }
        if (report != null) {
            handler.removeCallbacks(report);
        }
    }

    public void destroy() {
        synchronized (pending) {
            for (Runnable report : pending.values()) {
                handler.removeCallbacks(report);
            }
            pending.clear();
        }
    }

    private static AMapLocation readSetting(String provider) {
        AMapLocation location = new AMapLocation(provider);
        String setting = System.getProperty(SETTING);
        String[] parts = setting == null ? new String[0] : setting.split(",", 4);
        // A missing setting leaves parts empty, so parts[0] throws and ends up in the catch; the
        // fix still goes to the listener, carrying the error instead of a place.
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            location.setCity(parts.length > 2 ? parts[2].trim() : null);
            location.setAddress(parts.length > 3 ? parts[3].trim() : null);
        } catch (RuntimeException e) {
            location.setAMapException(new AMapLocException(ERROR_NO_LOCATION,
                    "no location: set " + SETTING + " to latitude,longitude[,city[,address]]"));
        }
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
