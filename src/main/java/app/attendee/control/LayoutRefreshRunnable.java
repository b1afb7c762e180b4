/*
 * Reapplies attendee-screen layout when run. With showControls set, it lifts the control panel,
 * resizes and insets the watermark logo, and refreshes the chat dialog layout and the page
 * indicator. The poll tooltip text is refreshed whether or not showControls is set, and a shown
 * Q&A tooltip may be rebuilt.
 */
package app.attendee.control;

import android.view.ViewGroup;

import com.pelrarex.Base.R;
import com.pelrarex.Base.primetime.attendee.AttendeeActivity;

import it.sephiroth.android.library.tooltip.Tooltip;

public final class LayoutRefreshRunnable implements Runnable {
    public final AttendeeActivity activity;
    public final boolean showControls;

    public LayoutRefreshRunnable(AttendeeActivity activity, boolean showControls) {
        this.activity = activity;
        this.showControls = showControls;
    }

    @Override
    public final void run() {
        final AttendeeActivity activity = this.activity;
        // Control-related layout changes only when showControls was set at construction; the
        // tooltip steps below run either way.
        if (showControls) {
            final ViewGroup.MarginLayoutParams controlLayoutParams = (ViewGroup.MarginLayoutParams) activity.mControlPanel.getLayoutParams();
            // The sizes are dimension resources, so getDimensionPixelSize turns them into pixels
            // for the current screen density.
            controlLayoutParams.bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.size_20);
            activity.mControlPanel.setLayoutParams(controlLayoutParams);

            // The watermark logo becomes a size_50 square with size_7 margins on the left, top and
            // bottom.
            ViewGroup.MarginLayoutParams logoParams = (ViewGroup.MarginLayoutParams) activity.mWaterMarkLogo.getLayoutParams();
            logoParams.width = activity.getResources().getDimensionPixelSize(R.dimen.size_50);
            logoParams.height = activity.getResources().getDimensionPixelSize(R.dimen.size_50);
            logoParams.leftMargin = activity.getResources().getDimensionPixelSize(R.dimen.size_7);
            logoParams.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.size_7);
            logoParams.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.size_7);
            logoParams.bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.size_7);
            activity.mWaterMarkLogo.setLayoutParams(logoParams);

            // The chat dialog, poll handler and Q&A handler may each be absent, so each is
            // null-checked before use.
            if (activity.chatDialog != null) {
                activity.chatDialog.updateLayout();
            }

            activity.setupPageIndicator();
        }

        if (activity.pollHandler != null) {
            activity.pollHandler.updateTooltipText();
        }

        // Only a Q&A tooltip that exists and is currently shown is considered. When its i0 flag is
        // set, e() is called on it and showQnaTooltip then runs again.
        if (activity.qnaHandler != null && activity.qnaHandler.tooltip != null && activity.qnaHandler.tooltip.isShown()) {
            Tooltip.TooltipViewImpl qnaToolTip = (Tooltip.TooltipViewImpl) activity.qnaHandler.tooltip;
            if (qnaToolTip.i0) {
                qnaToolTip.e();
                activity.qnaHandler.showQnaTooltip();
            }
        }
    }
}
