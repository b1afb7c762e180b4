/*
 * Names each audio output route with a numeric code; getAllRoutes flattens them in declaration
 * order into alternating name and code strings: "ROUTE_SPEAKER", "2", "ROUTE_HEADSET", "8", and so
 * on.
 */
package org.ralnoren.fiber;

import java.util.ArrayList;

/**
 * Enumerations of different audio renderering routes.
 */

public enum AndroidAudioRoute {

    ROUTE_SPEAKER(2), ROUTE_HEADSET(8), ROUTE_EARPIECE(1), ROUTE_BLUETOOTH_SCO(4),
    ROUTE_BLUETOOTH_A2DP(16);

    public int route;

    AndroidAudioRoute(int route) {
        this.route = route;
    }

    public static String[] getAllRoutes() {
        ArrayList<String> routes = new ArrayList<>();

        for (AndroidAudioRoute androidAudioRoute : AndroidAudioRoute.values()) {
            routes.add(androidAudioRoute.name());
            routes.add(String.valueOf(androidAudioRoute.getRoute()));
        }
        return routes.toArray(new String[0]);
    }

    public int getRoute() {
        return route;
    }
}
