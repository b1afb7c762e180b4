package app.meeting.media;

import app.meeting.listeners.AudioListeners;

/**
 * Media events of the meeting screen: volume keys, the self view and the controls shown over the
 * video.
 */
public interface MediaEventListener extends AudioListeners.AudioVolumeListener {
    void onSelfViewRefresh();

    void refreshSelfView();

    void onBackgroundHide();

    boolean isVideoEnabledOnJoin();
}
