/*
 * Runs when a lock or unlock request starts. It disables the lock option so it cannot be pressed
 * again and redraws it for the requested state, without touching the fragment's locked flag.
 */
package app.meeting.settings.observers;

import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;
import com.pelrarex.Base.rest.model.meeting.MeetingLockParams;

public final class LockOptionDisableObserver implements io.reactivex.rxjava3.functions.Consumer {
    public final BottomSheetFragment fragment;
    public final MeetingLockParams lockParams;

    public LockOptionDisableObserver(BottomSheetFragment bottomSheetFragment, MeetingLockParams meetingLockParams) {
        this.fragment = bottomSheetFragment;
        this.lockParams = meetingLockParams;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public void accept(Object ignored) {
        BottomSheetFragment bottomSheetFragment = this.fragment;
        MeetingLockParams meetingLockParams = this.lockParams;
        // LockStateObserver and LockMeetingCompleteAction both enable the option again.
        bottomSheetFragment.mLockMeetingOption.setEnabled(false);
        bottomSheetFragment.updateLockMeetingOption(meetingLockParams.isLocked());
    }
}
