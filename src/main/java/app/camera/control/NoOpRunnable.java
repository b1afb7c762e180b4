package app.camera.control;

import s.b.m.d.a;

/**
 * Shared stateless instance whose run does nothing.
 */
public final class NoOpRunnable implements a {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override
    public final void run() {}
}
