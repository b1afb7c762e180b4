package app.camera.control;

import app.util.LogUtil;

import s.b.m.d.f;

public final class KickoutErrorLogger implements f {
    public static final KickoutErrorLogger INSTANCE = new KickoutErrorLogger();

    @Override
    public final void accept(Object o) {
        LogUtil.logError("Failed to kickout participants", (Throwable) o);
    }
}
