/*
 * Keeps the passcode field's accessibility description in step with its text. It uses the hint
 * when the field is empty, and otherwise the text converted by DateFormats.toSpokenText. Unlike
 * the meeting ID listener, it does not refresh the join button. The other callbacks do nothing or
 * return false.
 */
package app.join;

import android.text.TextUtils;

import com.pelrarex.Base.home.JoinActivity;
import com.pelrarex.Base.view.ValidationTextBox;

import app.alerts.DateFormats;

public class PassCodeTextBoxListener implements ValidationTextBox.ValidationTextBoxCallback {

    public final JoinActivity activity;

    public PassCodeTextBoxListener(final JoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged() {
        final String text = activity.mPassCodeTextBox.getText();
        if (TextUtils.isEmpty(text)) {
            activity.mPassCodeTextBox.setContentDescription(activity.mPassCodeTextBox.getHint());
        } else {
            activity.mPassCodeTextBox.setContentDescription(DateFormats.toSpokenText(text));
        }
    }

    @Override
    public boolean onEditorAction() {
        return false;
    }

    @Override
    public void onFocusChange(final boolean isInFocus) {

    }

    @Override
    public void onIconClicked() {

    }
}
