/*
 * Dialog callback for the bottom sheet. Confirming notifies the panel listener and then calls y();
 * cancelling re-enables screen sharing; dismiss and extra do nothing.
 */
package app.meeting.settings.observers;

import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;

import app.util.DialogHelper;

public class SheetMeetingEventListener implements DialogHelper.DialogCallback {
    public final BottomSheetFragment fragment;

    public SheetMeetingEventListener(BottomSheetFragment bottomSheetFragment) {
        this.fragment = bottomSheetFragment;
    }

    @Override // app.util.DialogHelper.DialogCallback
    public void onAction() {
        // The panel listener is notified before y() runs on the fragment.
        this.fragment.panelListener.onDialogConfirmed();
        this.fragment.y();
    }

    @Override // app.util.DialogHelper.DialogCallback
    public void onCancel() {
        this.fragment.setScreenShareEnabled(true);
    }

    @Override // app.util.DialogHelper.DialogCallback
    public void onDismiss() {
    }

    @Override // app.util.DialogHelper.DialogCallback
    public void onExtra() {
    }
}
