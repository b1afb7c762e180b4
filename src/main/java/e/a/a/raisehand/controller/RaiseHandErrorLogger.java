package e.a.a.raisehand.controller;

import app.util.LogUtil;

import s.b.m.d.f;

/**
 * Shared error handler for roster sends. It logs the error and changes no state.
 */
public final class RaiseHandErrorLogger<T> implements f {

    public static final RaiseHandErrorLogger INSTANCE = new RaiseHandErrorLogger<>();

    @Override
    public void accept(Object error) {
        LogUtil.logError("Broadcasting client roster properties failed", (Throwable) error);
    }
}
