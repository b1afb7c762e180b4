package generated.voice.device.management.callbacks;

import android.content.Intent;

import com.zalsalin.voice.devicemanagement.common.BluetoothHeadsetAudioState;
import com.zalsalin.voice.devicemanagement.common.IntentReceivers;
import com.zalsalin.voice.devicemanagement.common.Observer;
import com.zalsalin.voice.devicemanagement.common.ParseException;

import java.util.Objects;

/**
 * Callback of the device manager: parses each received intent into a BluetoothHeadsetAudioState and passes it to the
 * observer. Intents that fail to parse are dropped.
 */
public final class HeadsetAudioStateObserver implements IntentReceivers.OnIntentReceivedListener {
    private final Observer<BluetoothHeadsetAudioState> mObserver;

    public HeadsetAudioStateObserver(Observer<BluetoothHeadsetAudioState> observer) {
        mObserver = Objects.requireNonNull(observer);
    }

    @Override
    public void onIntentReceived(Intent intent, boolean initialState) {
        final BluetoothHeadsetAudioState state;
        try {
            state = BluetoothHeadsetAudioState.parse(intent);
        } catch (ParseException e) {
            return;
        }
        mObserver.onEvent(state);
    }
}
