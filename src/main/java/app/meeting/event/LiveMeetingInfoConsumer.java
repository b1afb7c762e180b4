package app.meeting.event;

import com.pelrarex.Base.meeting.ui.InMeetingActivity;
import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;
import com.pelrarex.Base.rest.model.meeting.LiveMeetingInfo;

import app.camera.control.RouteListenerRegistry;
import app.meeting.audioconference.LiveInterpretationController;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Pushes one LiveMeetingInfo to the owner's listeners and controllers. The argument is cast, so
 * any other type throws ClassCastException.
 */
public final class LiveMeetingInfoConsumer implements Consumer {

    public final MeetMeSocketClient owner;

    @Override
    public final void accept(Object o) {
        LiveMeetingInfo liveMeetingInfo = (LiveMeetingInfo) o;
        // Every media-state listener gets the three screen-share permission flags in this order.
        for (MediaStateListener mediaStateListener : owner.mediaStateListeners) {
            mediaStateListener.onMediaStateChanged(liveMeetingInfo.isAllowModeratorScreenShare(),
                                                                  liveMeetingInfo.isAllowParticipantsStartScreenShare(),
                                                                  liveMeetingInfo.isAllowParticipantsHijackScreenShare());
        }

        // An active recording notifies the route listeners that they started, otherwise that they
        // stopped. This is skipped when no registry is set.
        if (owner.routeListeners != null)
            if (liveMeetingInfo.getRecordinginfo().isActive()) {
                ((RouteListenerRegistry) owner.routeListeners).notifyListenersStarted();
            } else {
                ((RouteListenerRegistry) owner.routeListeners).notifyListenersStopped();
            }

        // Interpretation starts or stops only when both the response and the controller are
        // present. A missing response leaves the controller unchanged.
        if (liveMeetingInfo.getInterpretationInfoResponse() != null && owner.liveInterpretationController != null)
            if (liveMeetingInfo.getInterpretationInfoResponse().isActive()) {
                ((LiveInterpretationController) owner.liveInterpretationController).start2();
            } else {
                ((LiveInterpretationController) owner.liveInterpretationController).stop();
            }
        if (owner.inMeetingActivity != null) {
            // A locked meeting refreshes the bottom sheet only if one is shown. An unlocked
            // meeting always goes to handleLockUnlock.
            if (liveMeetingInfo.isLocked()) {
                BottomSheetFragment bottomSheetFragment = ((InMeetingActivity) owner.inMeetingActivity).bottomSheetFragment;
                if (bottomSheetFragment != null)
                    bottomSheetFragment.updateLockState();
            } else
                ((InMeetingActivity) owner.inMeetingActivity).handleLockUnlock();
        }
    }

    public LiveMeetingInfoConsumer(MeetMeSocketClient owner) {
        this.owner = owner;
    }
}
