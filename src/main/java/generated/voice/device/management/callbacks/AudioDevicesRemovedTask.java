package generated.voice.device.management.callbacks;

import com.zalsalin.voice.devicemanagement.common.BluetoothHeadsetConnectionState;
import com.zalsalin.voice.devicemanagement.common.OsBluetoothHelper;

import java.util.Objects;

/**
 * Callback of the device manager: reports a Bluetooth headset removed (SCO sink and source both
 * removed) to the observer of the audio device callback.
 */
public final class AudioDevicesRemovedTask implements Runnable {
    private final OsBluetoothHelper.BluetoothAudioDeviceCallback mCallback;
    private final BluetoothHeadsetConnectionState mState;

    public AudioDevicesRemovedTask(OsBluetoothHelper.BluetoothAudioDeviceCallback callback, BluetoothHeadsetConnectionState state) {
        mCallback = Objects.requireNonNull(callback);
        mState = Objects.requireNonNull(state);
    }

    @Override
    public void run() {
        mCallback.mObserver.onEvent(mState);
    }
}
