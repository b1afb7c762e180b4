package generated.voice.device.management.callbacks;

import android.content.Intent;

import com.zalsalin.voice.devicemanagement.common.BluetoothAdapterState;
import com.zalsalin.voice.devicemanagement.common.IntentReceivers;
import com.zalsalin.voice.devicemanagement.common.Observer;
import com.zalsalin.voice.devicemanagement.common.ParseException;

import java.util.Objects;

/**
 * Callback of the device manager: parses each received intent into a BluetoothAdapterState and passes it to the
 * observer. Intents that fail to parse are dropped.
 */
public final class AdapterStateObserver implements IntentReceivers.OnIntentReceivedListener {
    private final Observer<BluetoothAdapterState> mObserver;

    public AdapterStateObserver(Observer<BluetoothAdapterState> observer) {
        mObserver = Objects.requireNonNull(observer);
    }

    @Override
    public void onIntentReceived(Intent intent, boolean initialState) {
        final BluetoothAdapterState state;
        try {
            state = BluetoothAdapterState.parse(intent);
        } catch (ParseException e) {
            return;
        }
        mObserver.onEvent(state);
    }
}
