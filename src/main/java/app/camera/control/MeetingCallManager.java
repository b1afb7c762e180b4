/*
 * Keeps a meeting's outgoing audio in step with phone-call events, host mute requests and hold
 * changes, and tells registered call-state listeners about each change. Three flags, connected,
 * answered and holdRequested, together decide isActive(). The phone callbacks and the hold and
 * reset paths read that result to choose one of two outcomes: mute audio send and report answered,
 * or start audio send and report started. The muted flag blocks all three phone callbacks. For
 * meetings whose type is not PT, the offhook and ringing callbacks also need a call-state marker
 * that has not left its breakout. muteScheduler must be set before hangUp, reset or a hold with
 * audio disabled, since each calls it without a null check.
 */
package app.camera.control;

import android.app.Activity;
import android.util.Log;

import com.lanlevio.fiberapi.Fiber;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.push.socket.Listener;

import app.meeting.event.CallEventHandler;
import app.meeting.listeners.CallStateListeners;
import app.meeting.mute.MuteScheduler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MeetingCallManager implements CallStateListeners, CallEventHandler, MeetingSession.CallStateListener,
        app.meeting.event.ParticipantMarker {
    public static final String TAG = "y";
    public Activity activity;
    public boolean answered;
    public MediaStreamsController callController;
    public CallStateListeners.CallStateMarker callStateMarker;
    public boolean connected;
    public MeetingSession meetingSession;
    public Fiber fiber = null;
    /**
     * Copy-on-write, so a listener added or removed while a notification loop runs doesn't change
     * that loop; each loop walks the snapshot taken when it started.
     */
    public List<CallStateListeners.CallStateListener> listeners = new CopyOnWriteArrayList<>();
    public boolean resumed = false;
    public boolean pending = false;
    public boolean muted = false;
    public boolean available = true;
    public boolean holdRequested = false;
    public MuteScheduler muteScheduler = null;
    /** Set when an event's intro/outro overlay muted the call; OutroOverlay resumes it at the end. */
    public boolean deferredStartPending;
    /** Set while the meeting rejoins after a drop or switch. */
    public boolean reconnecting;

    public MeetingCallManager(Activity activity, MeetingSession meetingSession, MediaStreamsController mediaStreamsController, Fiber fiber, boolean isConnected, boolean isAnswered) {
        this.activity = activity;
        this.meetingSession = meetingSession;
        this.callController = mediaStreamsController;
        this.fiber = fiber;
        this.connected = isConnected;
        this.answered = isAnswered;
        // The list is still empty here, because field initializers run before this body, so these
        // notifications reach no listener.
        if (isAnswered) {
            notifyCallAnswered();
        } else {
            notifyCallStarted();
        }
    }

    @Override
    public void onCallIdle() {
        if (this.muted) {
            return;
        }
        // Every listener hears paused(true), even when audio is not restarted below.
        for (CallStateListeners.CallStateListener callStateListener : this.listeners) {
            callStateListener.onCallPaused(true);
        }
        // If none of the three flags is set, listeners also get the started notification.
        if (!isActive()) {
            notifyCallStarted();
        }
        // Audio send restarts only when connected is false, so a call held or hung up through
        // connected stays silent.
        if (this.connected) {
            return;
        }
        this.callController.startAudioSend();
    }

    @Override
    public void onCallOffhook() {
        if (this.muted) {
            return;
        }
        // For non-PT meetings the event is ignored unless the marker exists and has not left its
        // breakout; the cast assumes the marker is a MeetMeActivity.
        if (this.meetingSession.meetingType2 != Listener.TypeOfMeeting.PT) {
            if (this.callStateMarker == null) {
                return;
            }
            if (((MeetMeActivity) this.callStateMarker).hasLeftBreakout) {
                return;
            }
        }
        for (CallStateListeners.CallStateListener callStateListener : this.listeners) {
            callStateListener.onCallPaused(false);
        }
        if (isActive()) {
            return;
        }
        // Nothing here sets connected or answered, so isActive stays false and a second event
        // mutes and notifies again.
        this.callController.muteAudioSend();
        notifyCallAnswered();
    }

    @Override
    public void onCallRinging() {
        Log.i(TAG, "onRinging");
        if (this.muted) {
            return;
        }
        if (this.meetingSession.meetingType2 != Listener.TypeOfMeeting.PT) {
            if (this.callStateMarker == null) {
                return;
            }
            if (((MeetMeActivity) this.callStateMarker).hasLeftBreakout) {
                return;
            }
        }
        for (CallStateListeners.CallStateListener callStateListener : this.listeners) {
            callStateListener.onCallPaused(false);
        }
        // Same as onCallOffhook from here on: an inactive call is muted and reported answered.
        if (isActive()) {
            return;
        }
        this.callController.muteAudioSend();
        notifyCallAnswered();
    }

    public final void notifyCallAnswered() {
        for (CallStateListeners.CallStateListener callStateListener : this.listeners) {
            callStateListener.onCallAnswered();
        }
    }

    /**
     * Sends onCallRinging, not onCallStart, to each listener.
     */
    public final void notifyCallStarted() {
        for (CallStateListeners.CallStateListener callStateListener : this.listeners) {
            // While connected, only notify once the breakout has been left
            if (this.connected) {
                if (this.callStateMarker == null) {
                    continue;
                } else if (!((MeetMeActivity) this.callStateMarker).hasLeftBreakout) {
                    continue;
                }
            }
            callStateListener.onCallRinging();
        }
    }

    public boolean isActive() {
        // reset and setOnHold never clear holdRequested, so while it is true isActive stays true
        // even after a reset.
        return this.connected || this.answered || this.holdRequested;
    }

    /**
     * Setting connected makes isActive true. The mute is scheduled for every PT meeting, but for
     * other types only once the marker has left its breakout.
     */
    public void hangUp() {
        this.connected = true;
        this.callController.muteAudioSend();
        if (this.meetingSession.meetingType2 != Listener.TypeOfMeeting.PT) {
            if (this.callStateMarker != null && ((MeetMeActivity) this.callStateMarker).hasLeftBreakout) {
                this.muteScheduler.schedule(true);
            }
        } else {
            this.muteScheduler.schedule(true);
        }
        notifyCallAnswered();
    }

    /** The host's mute (true) or unmute (false) request, taken like the user's own toggle. */
    public void setAudioMute(boolean mute) {
        if (mute) {
            hangUp();
        } else {
            reset();
        }
    }

    /** Resumes the audio the overlay paused. */
    public void startDeferred() {
        reset();
    }

    /**
     * Listeners get paused(false) when muting and paused(true) when unmuting; setting the same
     * value again sends nothing.
     */
    public void setMuted(boolean muted) {
        if (this.muted == muted) {
            return;
        }
        this.muted = muted;
        for (CallStateListeners.CallStateListener callStateListener : this.listeners) {
            callStateListener.onCallPaused(!muted);
        }
    }

    public void setOnHold(boolean onHold) {
        // With session audio disabled, any hold request only schedules a mute and leaves resumed
        // and the flags unchanged.
        if (!this.meetingSession.audioEnabled) {
            this.muteScheduler.schedule(true);
            return;
        }
        // resumed records the last hold request. After resumed=true, onHold=true passes this
        // check, and a second onHold=true returns here.
        if (this.resumed == (!onHold)) {
            return;
        }
        // resumed changes before the isActive checks, so a hold on an already active call only
        // records the request.
        this.resumed = !onHold;
        if (onHold) {
            if (isActive()) {
                return;
            }
            this.connected = true;
            this.answered = true;
            this.callController.muteAudioSend();
            notifyCallAnswered();
            return;
        }
        if (!isActive()) {
            return;
        }
        // Only an active call is resumed: both flags are cleared, audio send restarts and
        // listeners are told the call started.
        this.connected = false;
        this.answered = false;
        this.resumed = true;
        this.callController.startAudioSend();
        notifyCallStarted();
    }

    /**
     * Sets connected true when answered or holdRequested is set; otherwise connected keeps its
     * current value rather than being cleared.
     */
    public void restoreState() {
        if (this.answered || this.holdRequested) {
            this.connected = this.answered || this.holdRequested;
        }
    }

    /**
     * Shared by unmute and startDeferred: clears connected and answered, schedules the unmute,
     * restarts audio send and notifies started, in that order.
     */
    public void reset() {
        this.connected = false;
        this.answered = false;
        this.resumed = true;
        this.muteScheduler.schedule(false);
        this.callController.startAudioSend();
        notifyCallStarted();
    }
}
