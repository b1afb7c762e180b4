/*
 * Shows toasts and hides the settings bottom sheet through the listener. Every method casts the
 * listener to BottomSheetFragment, so it must be one before any call.
 */
package app.camera.control;

import android.content.Context;

import app.meeting.listeners.MeetingEventListener;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;
import com.pelrarex.Base.view.ToastInfoView;

public class SettingsSheetController {
    public MeetingEventListener listener;

    public void hideSheet() {
        ((BottomSheetFragment) listener).setSheetVisible(false);
    }

    /**
     * Shows the mute or unmute message even when the sheet is hidden, unlike showScreenShareToast.
     */
    public void showMuteToast(boolean muted) {
        BottomSheetFragment fragment = (BottomSheetFragment) this.listener;
        Context context;
        int messageId;
        if (muted) {
            context = fragment.context;
            messageId = R.string.mute_audio_video_msg;
        } else {
            context = fragment.context;
            messageId = R.string.unmute_audio_video_msg;
        }
        String message = context.getString(messageId);
        ToastInfoView.show(fragment.context, message, 0);
    }

    /**
     * Picks the disabled or enabled message, but the toast appears only while the fragment reports
     * the sheet as visible; otherwise the call has no visible effect.
     */
    public void showScreenShareToast(boolean disabled) {
        BottomSheetFragment fragment = (BottomSheetFragment) this.listener;
        Context context;
        int messageId;
        if (disabled) {
            context = fragment.context;
            messageId = R.string.screenshare_disable_msg;
        } else {
            context = fragment.context;
            messageId = R.string.screenshare_enable_msg;
        }
        String message = context.getString(messageId);
        if (fragment.isSheetVisible) {
            ToastInfoView.show(fragment.context, message, 0);
        }
    }
}
