/*
 * Handles the validation text box callbacks for the identity page and acts solely on the editor
 * action, which calls saveAndSendDetails() while the join button is enabled; the other three
 * callbacks are empty.
 */
package app.meeting.entry.listeners;

import com.pelrarex.Base.entry.IdentityCollectionActivity;
import com.pelrarex.Base.view.ValidationTextBox;

public class IdentityValidationListener implements ValidationTextBox.ValidationTextBoxCallback {
    public final IdentityCollectionActivity activity;

    public IdentityValidationListener(IdentityCollectionActivity identityCollectionActivity) {
        this.activity = identityCollectionActivity;
    }

    @Override
    public void onFocusChange(boolean hasFocus) {
    }

    @Override
    public void onIconClicked() {
    }

    @Override
    public void onTextChanged() {
    }

    @Override
    public boolean onEditorAction() {
        IdentityCollectionActivity activity = this.activity;
        // A disabled join button means the editor action sends nothing.
        if (activity.mJoinButton.isEnabled()) {
            activity.saveAndSendDetails();
        }

        return true;
    }
}
