/*
 * Reacts only to the text box's editor action: it submits the identity details through the
 * activity when the join button is enabled, and ignores focus, icon and text-change events.
 */
package app.meeting.entry.listeners;

import com.pelrarex.Base.entry.IdentityCollectionActivity;
import com.pelrarex.Base.view.ValidationTextBox;

public class IdentityTextBoxCallbacks implements ValidationTextBox.ValidationTextBoxCallback {
    public final IdentityCollectionActivity activity;

    public IdentityTextBoxCallbacks(IdentityCollectionActivity identityCollectionActivity) {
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
        if (activity.mJoinButton.isEnabled()) {
            activity.saveAndSendDetails();
        }

        // true is returned whether or not details were sent.
        return true;
    }
}
