/*
 * Keeps the join screen in step with the meeting ID field. On each text change, it refreshes the
 * join button state and updates the field's accessibility description. The other three callbacks
 * do nothing or return false.
 */
package app.join;

import android.text.TextUtils;

import com.pelrarex.Base.home.JoinActivity;
import com.pelrarex.Base.view.ValidationTextBox;

import app.alerts.DateFormats;

public class JoinIdTextBoxListener implements ValidationTextBox.ValidationTextBoxCallback {

    public final JoinActivity activity;

    public JoinIdTextBoxListener(final JoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged() {
        // The button state is refreshed before the description, on every edit, including when the
        // text becomes empty.
        activity.updateJoinButtonState();
        final String text = activity.mIdTextBox.getText();
        if (TextUtils.isEmpty(text)) {
            // With no text, screen readers get the hint. Otherwise they get the text after
            // conversion by DateFormats.toSpokenText.
            activity.mIdTextBox.setContentDescription(activity.mIdTextBox.getHint());
        } else {
            activity.mIdTextBox.setContentDescription(DateFormats.toSpokenText(text));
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
