// Stand-in for the AMap search SDK: AMap's geocode server is not reachable here and no address data
// is at hand, so a reverse geocode answers (on the main thread, code 0) with the queried point itself
// written as the address, "latitude,longitude"; a query without a point answers with an error code.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";
    static final int ERROR_INVALID_PARAMETER = 1;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int resultCode);

        void onGeocodeSearched(GeocodeResult result, int resultCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final OnGeocodeSearchListener target = listener;
        if (target == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                LatLonPoint point = query.getPoint();
                if (point == null) {
                    target.onRegeocodeSearched(null, ERROR_INVALID_PARAMETER);
                    return;
                }
                // The US locale keeps a dot as the decimal mark: 39.9, 116.4 gives
                // "39.900000,116.400000", where AMap answers with a street address.
                String address = String.format(Locale.US, "%.6f,%.6f", point.getLatitude(),
                        point.getLongitude());
                target.onRegeocodeSearched(new RegeocodeResult(query,
                        new RegeocodeAddress(address)), 0);
            }
        });
    }
}
