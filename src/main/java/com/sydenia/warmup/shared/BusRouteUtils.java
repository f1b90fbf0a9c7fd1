package com.sydenia.warmup.shared;

import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;

import java.util.List;

/**
 * Texts of the route screens: bus lines of a bus path, station counts, step descriptions and
 * distances.
 */
public class BusRouteUtils {

    /**
     * The names of the bus lines ridden, in order, for example "1路 > 52路"; walking steps add
     * nothing.
     */
    public static String joinLineNames(List<BusStep> steps) {
        StringBuilder sb = new StringBuilder();
        // Null or empty steps give an empty string.
        if (steps != null) {
            for (BusStep step : steps) {
                RouteBusLineItem busLine = step.getBusLine();
                if (busLine != null) {
                    if (sb.length() > 0) {
                        sb.append(" > ");
                    }
                    sb.append(busLine.getBusLineName());
                }
            }
        }
        return sb.toString();
    }

    /**
     * Metres under one kilometre as whole metres ("850米"), longer ones in kilometres with one
     * decimal ("3.2公里").
     */
    public static String formatDistance(float distance) {
        // Metres are truncated: 999.9 gives "999米", and 1000 gives "1.0公里".
        if (distance < 1000) {
            return ((int) distance) + "米";
        }
        return String.format("%.1f公里", distance / 1000);
    }

    /**
     * The stations passed on every bus line of the path.
     */
    public static int countPassStations(List<BusStep> steps) {
        int count = 0;
        if (steps != null) {
            for (BusStep step : steps) {
                if (step.getBusLine() != null) {
                    // Walking steps have no bus line and add nothing.
                    count += step.getBusLine().getPassStationNum();
                }
            }
        }
        return count;
    }

    /**
     * One step of a bus path: the walk first, then the ride, for example
     * "步行320米，乘坐1路，经过5站".
     */
    public static String describeStep(BusStep step) {
        StringBuilder sb = new StringBuilder();
        // The step must not be null; a step with neither walk nor ride gives an empty string.
        RouteBusWalkItem walk = step.getWalk();
        // A zero-length walk is left out, so the text starts with the ride.
        if (walk != null && walk.getDistance() > 0) {
            sb.append("步行").append(formatDistance(walk.getDistance()));
        }
        RouteBusLineItem busLine = step.getBusLine();
        if (busLine != null) {
            if (sb.length() > 0) {
                sb.append("，");
            }
            sb.append("乘坐").append(busLine.getBusLineName())
                    .append("，经过").append(busLine.getPassStationNum()).append("站");
        }
        return sb.toString();
    }
}
