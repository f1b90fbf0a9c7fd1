// Stand-in for the AMap search SDK: AMap's route server is not reachable here and no road or bus
// network is at hand, so each search answers (on the main thread, code 0) with one straight path
// from the query's start to its end: one step with its great-circle length and a duration estimated
// at a walking or driving speed. A bus search has no bus lines to offer: its path walks the line, and
// it carries a taxi fare estimated from the length. A query without both points answers an error.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    static final int ERROR_INVALID_PARAMETER = 1;
    /** Metres per second: about 4.3 km/h on foot, 40 km/h by car. */
    static final float WALK_SPEED = 1.2f;
    static final float DRIVE_SPEED = 40f / 3.6f;
    /** Taxi fare estimate: a flag fall covering the first kilometres, then a rate per kilometre. */
    static final float TAXI_FLAG_FALL = 13f;
    static final float TAXI_FLAG_FALL_KM = 3f;
    static final float TAXI_PER_KM = 2.3f;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    /** Queries keep only their two points: this stand-in's routes ignore the other options. */
    public static class BusRouteQuery {
        private final FromAndTo fromAndTo;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    /**
     * The context is ignored here, while the real RouteSearch needs it to query AMap's route
     * service.
     */
    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateBusRouteAsyn(final BusRouteQuery query) {
        final OnRouteSearchListener target = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                FromAndTo points = query.getFromAndTo();
                if (target == null) {
                    return;
                }
                if (!isValid(points)) {
                    target.onBusRouteSearched(null, ERROR_INVALID_PARAMETER);
                    return;
                }
                WalkPath walk = walkPath(points);
                RouteBusWalkItem walkItem = new RouteBusWalkItem(walk.getDistance(),
                        walk.getDuration(), walk.getSteps());
                BusPath path = new BusPath(walk.getDistance(), walk.getDuration(),
                        Collections.singletonList(new BusStep(walkItem, null)));
                target.onBusRouteSearched(new BusRouteResult(points.getFrom(), points.getTo(),
                        Collections.singletonList(path), taxiCost(walk.getDistance())), 0);
            }
        });
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        final OnRouteSearchListener target = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                FromAndTo points = query.getFromAndTo();
                if (target == null) {
                    return;
                }
                if (!isValid(points)) {
                    target.onDriveRouteSearched(null, ERROR_INVALID_PARAMETER);
                    return;
                }
                float distance = distance(points);
                // Duration is the length over a fixed speed, not the server's estimate for a road
                // route. For example, 10 km at 40 km/h gives 10000 / 11.11 = 900 s.
                long duration = Math.round(distance / DRIVE_SPEED);
                DriveStep step = new DriveStep(instruction(points, distance), "直行", distance,
                        duration, line(points));
                DrivePath path = new DrivePath(distance, duration, Collections.singletonList(step));
                target.onDriveRouteSearched(new DriveRouteResult(points.getFrom(), points.getTo(),
                        Collections.singletonList(path)), 0);
            }
        });
    }

    public void calculateWalkRouteAsyn(final WalkRouteQuery query) {
        final OnRouteSearchListener target = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                FromAndTo points = query.getFromAndTo();
                if (target == null) {
                    return;
                }
                if (!isValid(points)) {
                    target.onWalkRouteSearched(null, ERROR_INVALID_PARAMETER);
                    return;
                }
                target.onWalkRouteSearched(new WalkRouteResult(points.getFrom(), points.getTo(),
                        Collections.singletonList(walkPath(points))), 0);
            }
        });
    }

    private static boolean isValid(FromAndTo points) {
        return points != null && points.getFrom() != null && points.getTo() != null;
    }

    private static WalkPath walkPath(FromAndTo points) {
        float distance = distance(points);
        // At 1.2 m/s, a 1200 m walk comes to 1000 s.
        long duration = Math.round(distance / WALK_SPEED);
        WalkStep step = new WalkStep(instruction(points, distance), "直行", distance, duration,
                line(points));
        return new WalkPath(distance, duration, Collections.singletonList(step));
    }

    private static float distance(FromAndTo points) {
        // This is a straight great-circle length, where the real service measures along roads,
        // which is usually longer.
        return AMapUtils.calculateLineDistance(latLng(points.getFrom()), latLng(points.getTo()));
    }

    private static LatLng latLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    private static List<LatLonPoint> line(FromAndTo points) {
        // The polyline holds just the two end points, where AMap's steps trace the road with many
        // points, so a map drawing it shows one straight segment.
        List<LatLonPoint> line = new ArrayList<LatLonPoint>();
        line.add(points.getFrom());
        line.add(points.getTo());
        return line;
    }

    /**
     * AMap's server supplies the fare, but here it follows the straight length. For example, 5 km
     * gives 13 + (5 − 3) × 2.3 = 17.6, and any trip up to 3 km costs the flag fall of 13.
     */
    private static float taxiCost(float distance) {
        float km = distance / 1000f;
        return TAXI_FLAG_FALL + Math.max(0f, km - TAXI_FLAG_FALL_KM) * TAXI_PER_KM;
    }

    /** "向东北直行1234米": the compass direction of the end seen from the start, and the length. */
    private static String instruction(FromAndTo points, float distance) {
        double lat1 = Math.toRadians(points.getFrom().getLatitude());
        double lat2 = Math.toRadians(points.getTo().getLatitude());
        double dLng = Math.toRadians(points.getTo().getLongitude()
                - points.getFrom().getLongitude());
        double bearing = Math.toDegrees(Math.atan2(Math.sin(dLng) * Math.cos(lat2),
                Math.cos(lat1) * Math.sin(lat2)
                        - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng)));
        String[] compass = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
        int sector = (int) Math.round(((bearing + 360) % 360) / 45) % 8;
        return "向" + compass[sector] + "直行" + Math.round(distance) + "米";
    }
}
