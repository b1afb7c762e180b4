/*
 * Completion action for a layout change. It marks the chosen option in the dialog, then announces
 * the choice to accessibility services on the matching view so screen reader users hear which
 * layout is active.
 */
package app.meeting.settings.observers;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.settings.MeetingLayoutSelectionDialog;

public final class LayoutAnnouncementRunnable implements io.reactivex.rxjava3.functions.Action {
    public final MeetingLayoutSelectionDialog dialog;
    public final int layoutIndex;

    public LayoutAnnouncementRunnable(MeetingLayoutSelectionDialog meetingLayoutSelectionDialog, int layoutIndex) {
        this.dialog = meetingLayoutSelectionDialog;
        this.layoutIndex = layoutIndex;
    }

    @Override // io.reactivex.rxjava3.functions.Action
    public void run() {
        MeetingLayoutSelectionDialog meetingLayoutSelectionDialog = this.dialog;
        int index = this.layoutIndex;
        meetingLayoutSelectionDialog.selectLayoutOption(index);
        // Index 0 maps to the speaker view, 1 to the people view and 2 to the gallery view. For
        // example, index 2 selects option 2 and announces gallery_view_selected on mGalleryView.
        // Any other index is still passed to selectLayoutOption but produces no announcement.
        if (index != 0) {
            if (index != 1) {
                if (index == 2) {
                    meetingLayoutSelectionDialog.mGalleryView.announceForAccessibility(meetingLayoutSelectionDialog.getResources().getString(R.string.gallery_view_selected));
                }
            } else {
                meetingLayoutSelectionDialog.mPeopleView.announceForAccessibility(meetingLayoutSelectionDialog.getResources().getString(R.string.people_view_selected));
            }
        } else {
            meetingLayoutSelectionDialog.mSpeakerView.announceForAccessibility(meetingLayoutSelectionDialog.getResources().getString(R.string.speaker_view_selected));
        }
    }
}
