package e.a.a.audioselect;

import com.pelrarex.Base.FiberMessageHandler;

import app.analytics.Analytics;

/**
 * Runnable that sends the selector's current device to Fiber and records an analytics event for
 * the attempt.
 */
public final class DeviceSelectionRunnable implements Runnable {
    public final AudioDeviceSelector selector;

    public DeviceSelectionRunnable(AudioDeviceSelector audioDeviceSelector) {
        this.selector = audioDeviceSelector;
    }

    @Override
    public final void run() {
        AudioDeviceSelector selector = this.selector;
        if (selector.context != null) {
            // Reads selectedDevice when it runs rather than when it was posted, so the latest
            // selection is sent; a null context or device skips the call.
            AudioDevice audioDevice = selector.selectedDevice;
            if (audioDevice != null) {
                FiberMessageHandler messageHandler = FiberMessageHandler.getInstance(selector.context);
                messageHandler.fiberManager.setAudioDevices(selector.selectedDevice.getTypeName(), selector.selectedDevice.name);
                Analytics.trackStringEvent("AudioDeviceSelectionAttempted", selector.selectedDevice.getTypeName());
            }
        }
    }
}
