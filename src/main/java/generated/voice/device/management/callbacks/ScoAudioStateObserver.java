package generated.voice.device.management.callbacks;

import android.content.Intent;

import com.zalsalin.voice.devicemanagement.common.BluetoothScoAudioState;
import com.zalsalin.voice.devicemanagement.common.IntentReceivers;
import com.zalsalin.voice.devicemanagement.common.Observer;
import com.zalsalin.voice.devicemanagement.common.ParseException;

import java.util.Objects;

/**
 * Callback of the device manager: parses each received intent into a BluetoothScoAudioState and passes it to the
 * observer. Intents that fail to parse are dropped.
 */
public final class ScoAudioStateObserver implements IntentReceivers.OnIntentReceivedListener {
    private final Observer<BluetoothScoAudioState> mObserver;

    public ScoAudioStateObserver(Observer<BluetoothScoAudioState> observer) {
        mObserver = Objects.requireNonNull(observer);
    }

    @Override
    public void onIntentReceived(Intent intent, boolean initialState) {
        final BluetoothScoAudioState state;
        try {
            state = BluetoothScoAudioState.parse(intent, initialState);
        } catch (ParseException e) {
            return;
        }
        mObserver.onEvent(state);
    }
}
