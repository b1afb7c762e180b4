/*
 * A click listener that dismisses the dialog DialogHelper currently tracks. It holds no state, so
 * a single shared INSTANCE serves every caller.
 */
package app.util;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public static final ActionClickListener INSTANCE = new ActionClickListener();

    public ActionClickListener() {
    }

    @Override
    public final void onClick(View v) {
        DialogHelper.dismissCurrent();
    }
}
