package app.meeting.listeners;

/**
 * Separate callbacks for mute state and volume level.
 */
public interface AudioListeners {

    interface AudioMuteListener {
        void onMuteChanged(boolean muted);
    }

    interface AudioVolumeListener {
        void onVolumeChanged(int volume);
    }
}
