/*
 * RxJava consumer that ignores the emitted value and turns on the proximity controller's detector
 * each time the stream emits, whatever the value is.
 */
package app.camera.control;

import io.reactivex.rxjava3.functions.Consumer;

public final class RouteRefreshListener implements Consumer {
    public final ProximityController audioRouteManager;

    @Override
    public final void accept(Object ignored) {
        ProximityController audioRouteManager = this.audioRouteManager;
        audioRouteManager.turnOnDetector();
    }

    public RouteRefreshListener(ProximityController audioRouteManager) {
        this.audioRouteManager = audioRouteManager;
    }
}
