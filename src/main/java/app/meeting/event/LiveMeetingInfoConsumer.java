/*
 * Takes a LiveMeetingInfo from an RxJava stream and passes its parts to the owning socket client's
 * listeners. Screen-share permissions go to every roster listener, recording state to the
 * presenter listener, interpretation state to the mute listener, and lock state to the roster
 * listener's activity. Each single-listener step is skipped when that listener is null.
 */
package app.meeting.event;

import com.pelrarex.Base.meeting.ui.InMeetingActivity;
import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;
import com.pelrarex.Base.rest.model.meeting.LiveMeetingInfo;

import app.camera.control.RouteListenerRegistry;
import app.meeting.audioconference.LiveInterpretationController;

import io.reactivex.rxjava3.functions.Consumer;

public final class LiveMeetingInfoConsumer implements Consumer {

    public final MeetMeSocketClient owner;

    @Override
    public final void accept(Object o) {
        // The raw Consumer receives Object, so any value that is not a LiveMeetingInfo throws
        // ClassCastException here.
        LiveMeetingInfo liveMeetingInfo = (LiveMeetingInfo) o;
        for (MediaStateListener mediaStateListener : owner.rosterListeners) {
            mediaStateListener.onMediaStateChanged(liveMeetingInfo.isAllowModeratorScreenShare(),
                                                                  liveMeetingInfo.isAllowParticipantsStartScreenShare(),
                                                                  liveMeetingInfo.isAllowParticipantsHijackScreenShare());
        }

        // The recording info is read without a null check, so it must be present whenever a
        // presenter listener is set.
        if (owner.presenterListener != null)
            if (liveMeetingInfo.getRecordinginfo().isActive()) {
                ((RouteListenerRegistry) owner.presenterListener).notifyListenersStarted();
            } else {
                ((RouteListenerRegistry) owner.presenterListener).notifyListenersStopped();
            }

        // Interpretation is started or stopped only when the response carries interpretation info.
        if (liveMeetingInfo.getInterpretationInfoResponse() != null && owner.muteListener != null)
            if (liveMeetingInfo.getInterpretationInfoResponse().isActive()) {
                ((LiveInterpretationController) owner.muteListener).start();
            } else {
                ((LiveInterpretationController) owner.muteListener).stop();
            }
        if (owner.rosterListener != null) {
            // On lock, the bottom sheet is told only if it currently exists. Unlocking goes
            // through the activity's handleLockUnlock.
            if (liveMeetingInfo.isLocked()) {
                BottomSheetFragment bottomSheetFragment = ((InMeetingActivity) owner.rosterListener).bottomSheetFragment;
                if (bottomSheetFragment != null)
                    bottomSheetFragment.onMeetingLock();
            } else
                ((InMeetingActivity) owner.rosterListener).handleLockUnlock();
        }
    }

    public LiveMeetingInfoConsumer(MeetMeSocketClient owner) {
        this.owner = owner;
    }
}
