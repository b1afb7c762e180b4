/*
 * Completion action for a lock or unlock request. It stores the requested lock flag on the
 * fragment, re-enables the lock option and redraws it.
 */
package app.meeting.settings.observers;

import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;
import com.pelrarex.Base.rest.model.meeting.MeetingLockParams;

public final class LockMeetingCompleteAction implements io.reactivex.rxjava3.functions.Action {
    public final BottomSheetFragment fragment;
    public final MeetingLockParams lockParams;

    public LockMeetingCompleteAction(BottomSheetFragment bottomSheetFragment, MeetingLockParams meetingLockParams) {
        this.fragment = bottomSheetFragment;
        this.lockParams = meetingLockParams;
    }

    @Override // io.reactivex.rxjava3.functions.Action
    public void run() {
        BottomSheetFragment bottomSheetFragment = this.fragment;
        MeetingLockParams meetingLockParams = this.lockParams;
        bottomSheetFragment.locked = meetingLockParams.isLocked();
        bottomSheetFragment.mLockMeetingOption.setEnabled(true);
        // The option is drawn with the inverse of the stored flag. For example, after a lock
        // request isLocked() is true, locked becomes true and updateLockMeetingOption receives
        // false.
        bottomSheetFragment.updateLockMeetingOption(!meetingLockParams.isLocked());
    }
}
