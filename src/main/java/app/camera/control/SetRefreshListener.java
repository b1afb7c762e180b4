package app.camera.control;

import s.b.m.d.f;

public final class SetRefreshListener implements f {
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
