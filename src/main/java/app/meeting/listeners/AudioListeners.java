/*
 * Callback interfaces for audio mute changes and for volume changes.
 */
package app.meeting.listeners;

public interface AudioListeners {

    interface AudioMuteListener {
        void onMuteChanged(boolean connected);
    }

    interface AudioVolumeListener {
        void onVolumeChanged(int networkType);
    }
}
