package app.camera.control;

import io.reactivex.rxjava3.functions.Consumer;

public final class SetRefreshListener implements Consumer {
    public final AudioRouteManager audioRouteManager;

    /**
     * The emitted value is ignored; any emission triggers a route refresh.
     */
    @Override
    public final void accept(Object o) {
        AudioRouteManager audioRouteManager = this.audioRouteManager;
        audioRouteManager.refreshRoutes();
    }

    public SetRefreshListener(AudioRouteManager audioRouteManager) {
        this.audioRouteManager = audioRouteManager;
    }
}
