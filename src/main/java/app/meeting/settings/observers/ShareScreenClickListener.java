/*
 * Handles taps on the share screen option by choosing start or stop from the option's current
 * label. A start is tracked, then refused with a toast when sharing is not allowed. Otherwise it
 * is confirmed through a dialog when content is already presented and may be taken over, or handed
 * straight to the panel listener. A stop is handed to the panel listener, and each path that
 * reaches the listener also hides the panel.
 */
package app.meeting.settings.observers;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;
import com.pelrarex.Base.view.ToastInfoView;

import app.screenshare.floater.ScreenShareManager;
import app.util.DialogHelper;
import app.util.text.TextHelper;

/**
 * Click listener for the share screen for share option events
 */
@SuppressWarnings("FieldCanBeLocal")
public final class ShareScreenClickListener implements View.OnClickListener {

    private static final String TAG = "BottomSheetFragment";

    public final BottomSheetFragment bottomSheet;

    public ShareScreenClickListener(BottomSheetFragment bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View view) {
        // The label text is the only start or stop state read here: a start needs an exact match
        // with the share_screen string, and any other text means stop.
        boolean shouldStart = bottomSheet.mShareScreenOption.getText().toString().equals(bottomSheet.getString(R.string.share_screen));
        TextHelper.logInfoBoolean("onClick screen share option :: start value: ", shouldStart, TAG);

        if (shouldStart) {
            // The attempt is tracked before the permission check, so refused attempts are also
            // passed to trackAttempt.
            ScreenShareManager.trackAttempt(bottomSheet.moderatorShareAllowed, bottomSheet.participantShareAllowed,
                    bottomSheet.participantHijackAllowed);

            if (!bottomSheet.canShareScreen()) {
                ToastInfoView.show(bottomSheet.context, bottomSheet.getString(R.string.screen_share_disabled), Toast.LENGTH_SHORT);
            } else {

                Log.i(TAG, TextHelper.newBuilderWith("Is Content Active : ").append(bottomSheet.presentationActive).toString());

                if (bottomSheet.isPresenting()) {
                    if (bottomSheet.canShareWithHijack()) {
                        // content is already shared and may be taken over: ask first
                        DialogHelper.showConfirmDialog(bottomSheet.context,
                                bottomSheet.context.getString(R.string.confirmation_title),
                                bottomSheet.context.getString(R.string.hijack_msg),
                                bottomSheet.context.getString(R.string.ok),
                                bottomSheet.context.getString(R.string.cancel),
                                new SheetMeetingEventListener(bottomSheet));
                    } else {
                        // content is already shared and may not be taken over
                        ToastInfoView.show(bottomSheet.context, bottomSheet.getString(R.string.screen_hijack_disabled), Toast.LENGTH_SHORT);
                    }
                } else {
                    // Nothing is being presented, so sharing starts at once and the panel closes.
                    bottomSheet.panelListener.startScreenShare();
                    bottomSheet.hidePanel();
                }
            }
        } else {
            bottomSheet.panelListener.stopScreenShare();
            bottomSheet.hidePanel();
        }
    }


}
