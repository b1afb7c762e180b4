package app.meeting.socket;

/**
 * Phone-audio pairing of the meeting: the socket client reports pairing changes of this
 * endpoint's connections, and the screen unpairs, ends the call or returns to app audio.
 */
public interface PstnEventCallbacks {
    void unpairPstnCall();

    void onPairPstnRequested();

    void endCall();

    void onAppAudio();

    void setAppAudio(boolean isAppAudio);
}
