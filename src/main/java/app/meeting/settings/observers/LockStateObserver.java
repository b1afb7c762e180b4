/*
 * Applies the requested lock state when an item arrives. It copies isLocked() from the captured
 * params into the fragment's locked flag, re-enables the lock option and redraws it with that same
 * value.
 */
package app.meeting.settings.observers;

import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;
import com.pelrarex.Base.rest.model.meeting.MeetingLockParams;

public final class LockStateObserver implements io.reactivex.rxjava3.functions.Consumer {
    public final BottomSheetFragment fragment;
    public final MeetingLockParams lockParams;

    public LockStateObserver(BottomSheetFragment bottomSheetFragment, MeetingLockParams meetingLockParams) {
        this.fragment = bottomSheetFragment;
        this.lockParams = meetingLockParams;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public void accept(Object ignored) {
        BottomSheetFragment bottomSheetFragment = this.fragment;
        MeetingLockParams meetingLockParams = this.lockParams;
        // LockMeetingCompleteAction writes the same value into locked, but this redraw receives
        // the flag itself rather than its inverse.
        bottomSheetFragment.locked = meetingLockParams.isLocked();
        bottomSheetFragment.mLockMeetingOption.setEnabled(true);
        bottomSheetFragment.updateLockMeetingOption(meetingLockParams.isLocked());
    }
}
