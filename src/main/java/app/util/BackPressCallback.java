/*
 * Sends each handled back press to a Kotlin no-argument function; the constructor's enabled flag
 * decides whether the callback starts out active.
 */
package app.util;

import kotlin.jvm.functions.Function0;

public final class BackPressCallback extends androidx.activity.OnBackPressedCallback {
    public final Function0 callback;

    public BackPressCallback(Function0 invokable, boolean enabled) {
        super(enabled);
        this.callback = invokable;
    }

    @Override
    public void handleOnBackPressed() {
        this.callback.invoke();
    }
}
