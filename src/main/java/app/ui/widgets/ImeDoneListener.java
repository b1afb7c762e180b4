/*
 * When the keyboard's Done action fires in the edit box, submits the fragment's text; other
 * actions are ignored.
 */
package app.ui.widgets;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class ImeDoneListener implements TextView.OnEditorActionListener {
    public final TextInputDialogFragment fragment;

    public ImeDoneListener(TextInputDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            this.fragment.submit();
        }
        // Returns false even after submitting, so the event counts as unhandled and the editor's
        // default handling still runs.
        return false;
    }
}
