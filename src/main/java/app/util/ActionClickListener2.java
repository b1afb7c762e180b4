/*
 * Click handler for a view that dismisses the current dialog through DialogUtils and then calls
 * the callback's onAction, in that order.
 */
package app.util;

import android.view.View;

public final class ActionClickListener2 implements View.OnClickListener {
    public final DialogUtils.DialogCallback callback;

    @Override
    public final void onClick(View view) {
        DialogUtils.DialogCallback callback = this.callback;
        DialogUtils.dismissCurrent();
        callback.onAction();
    }

    public ActionClickListener2(DialogUtils.DialogCallback callback) {
        this.callback = callback;
    }
}
