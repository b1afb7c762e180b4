package app.meeting.settings.observers;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.settings.MeetingLayoutSelectionDialog;

/**
 * Selects a layout option by index, then announces the choice for accessibility: 0 speaker, 1
 * people, 2 gallery.
 */
public final class LayoutAnnouncementRunnable implements io.reactivex.rxjava3.functions.Action {
    public final MeetingLayoutSelectionDialog dialog;
    public final int layoutIndex;

    public LayoutAnnouncementRunnable(MeetingLayoutSelectionDialog meetingLayoutSelectionDialog, int i) {
        this.dialog = meetingLayoutSelectionDialog;
        this.layoutIndex = i;
    }

    @Override // s.b.m.d.a
    public void run() {
        MeetingLayoutSelectionDialog meetingLayoutSelectionDialog = this.dialog;
        int i = this.layoutIndex;
        meetingLayoutSelectionDialog.selectLayoutOption(i);
        // Any other index is still passed to selectLayoutOption but produces no announcement.
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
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
