/*
 * Runnable that applies one configuration change to the in-meeting activity. It first cancels any
 * tracked toast. Only in landscape does it then resize the left settings holder and each overlay
 * that currently exists, before calling applyConfiguration. In portrait it calls
 * applyConfiguration alone. In both cases the poll view, if present, refreshes its tooltip text
 * last. The landscape flag and Configuration are fixed at construction, so each instance describes
 * a single change.
 */
package app.meeting.handlers;

import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.FacebookLiveInfoUI;
import com.pelrarex.Base.meeting.ui.InMeetingActivity;
import com.pelrarex.Base.view.ToastInfoView;

import app.event.ui.PollView;
import app.meeting.overlay.OutroOverlay;
import app.meeting.overlay.RemoteVideoPresenter;
import chat.ui.ChatDialogBase;

public final class ConfigurationChangeTask implements Runnable {

    public final InMeetingActivity activity;

    public final boolean landscape;

    public final Configuration newConfig;

    public ConfigurationChangeTask(InMeetingActivity activity, boolean landscape, Configuration configuration) {

        this.activity = activity;
        this.landscape = landscape;
        this.newConfig = configuration;
    }

    @Override
    public final void run() {
        // The static toast field is null when no toast is tracked, hence the check before cancel.
        Toast currentToast = ToastInfoView.currentToast;
        if (currentToast != null) {
            currentToast.cancel();
        }
        if (landscape) {
            // In landscape the left panel fills the full height and takes the left_panel_width
            // dimension. requestLayout is needed because the params object is changed in place
            // rather than set again.
            ViewGroup.LayoutParams layoutParams = activity.mLeftSettingHolder.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = activity.getResources().getDimensionPixelSize(R.dimen.left_panel_width);
            activity.mLeftSettingHolder.requestLayout();
            ChatDialogBase chatDialog = activity.chatDialog;
            if (chatDialog != null) {
                chatDialog.adjustForLandscape();
            }
            RecordingIndicator recordingIndicator = activity.recordingIndicator;
            if (recordingIndicator != null) {
                // The cast assumes the indicator sits in a parent with margin-based layout params.
                // setLayoutParams is what makes the size_9 square and the size_8 left margin take
                // effect.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recordingIndicator.view.getLayoutParams();
                params.width = recordingIndicator.context.getResources().getDimensionPixelSize(R.dimen.size_9);
                params.height = recordingIndicator.context.getResources().getDimensionPixelSize(R.dimen.size_9);
                params.leftMargin = recordingIndicator.context.getResources().getDimensionPixelSize(R.dimen.size_8);
                recordingIndicator.view.setLayoutParams(params);
            }
            FacebookLiveInfoUI facebookLiveInfoUI = activity.facebookLiveInfoUi;
            // Each overlay field may be null and is then skipped. Each one that exists reads its
            // dimensions through its own context's resources.
            if (facebookLiveInfoUI != null) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) facebookLiveInfoUI.view.getLayoutParams();
                params.width = facebookLiveInfoUI.context.getResources().getDimensionPixelSize(R.dimen.size_80);
                params.height = facebookLiveInfoUI.context.getResources().getDimensionPixelSize(R.dimen.size_19);
                facebookLiveInfoUI.view.setLayoutParams(params);
            }
            OutroOverlay outroOverlay = activity.outroOverlay;
            if (outroOverlay != null) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) outroOverlay.overlayFlipper.getLayoutParams();
                params.bottomMargin = outroOverlay.context.getResources().getDimensionPixelSize(R.dimen.size_26);
                outroOverlay.overlayFlipper.setLayoutParams(params);
            }
            RemoteVideoPresenter remoteVideoPresenter = activity.remoteVideoPresenter;
            if (remoteVideoPresenter != null) {
                remoteVideoPresenter.refreshPageIndicator();
            }
            // All the landscape adjustments above finish before applyConfiguration runs, so the
            // activity applies the new configuration with them already in place.
            activity.applyConfiguration(newConfig);
        } else {
            activity.applyConfiguration(newConfig);
        }
        // Runs for both orientations, after the configuration has been applied.
        PollView pollView = activity.pollView;
        if (pollView != null) {
            pollView.updateTooltipText();
        }
    }
}
