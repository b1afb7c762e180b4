/*
 * Runs an action once, on the next global layout pass of a view. It then unregisters itself from
 * that view's tree observer so later layouts do not run it again.
 */
package app.util;

import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function0;

public final class GlobalLayoutOneShot implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final Function0 action;

    public GlobalLayoutOneShot(View view, Function0 action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void onGlobalLayout() {
        action.invoke();
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
