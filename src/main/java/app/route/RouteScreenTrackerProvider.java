package app.route;

import javax.inject.Provider;

/**
 * Dagger factory of the RouteScreenTracker binding; it has no dependencies, so one INSTANCE is
 * shared.
 */
public final class RouteScreenTrackerProvider implements Provider {
    public static final RouteScreenTrackerProvider INSTANCE = new RouteScreenTrackerProvider();

    @Override
    public Object get() {
        return new RouteScreenTracker();
    }
}
