package app.util;

import v.i.a.a;

public final class BackPressCallback extends p.a.b {
    public final a callback;

    /**
     * The boolean goes straight to the superclass constructor.
     */
    public BackPressCallback(a invokable, boolean z) {
        super(z);
        this.callback = invokable;
    }

    @Override
    public void a() {
        this.callback.invoke();
    }
}
