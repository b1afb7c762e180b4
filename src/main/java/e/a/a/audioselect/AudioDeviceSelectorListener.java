package e.a.a.audioselect;

/**
 * Receives Fiber's answer to an audio route selection; AudioDeviceSelector implements it.
 */
public interface AudioDeviceSelectorListener {
    void onAudioDeviceSelected(String deviceType);

    void onAudioDeviceSelectionFailed(String deviceType);
}
