/*
 * Turns power broadcasts into an observable battery state. The state starts as Charging. The
 * anonymous receiver writes a new state into stateVariable, and outside code reads it through the
 * read-only state view. Only two exact intent actions change the value. A null intent, a null
 * action or any other action leaves the current state untouched.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralnoren.rxextensions.ObservableValue;
import com.ralnoren.rxextensions.ObservableVariable;
import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver;

public final class BatteryStateMonitor {
    public final Context context;

    public final String logTag;
    /**
     * Writable holder owned by this monitor; only powerReceiver sets it, and outside code gets the
     * read-only view in state.
     */
    public final ObservableVariable<BatteryState> stateVariable;
    public final ObservableValue<BatteryState> state;
    public final MAMBroadcastReceiver powerReceiver;

    public BatteryStateMonitor(Context context) {
        this.context = context;
        this.logTag = BatteryStateMonitor.class.getSimpleName();
        this.stateVariable = new ObservableVariable<>(BatteryState.Charging.INSTANCE, false, 2, null);
        this.powerReceiver = new MAMBroadcastReceiver() {
            @Override
            public void onMAMReceive(Context ctx, Intent intent) {
                BatteryState newState;
                // A null intent is treated like a missing action, so the receiver returns without
                // changing state.
                String action = intent != null ? intent.getAction() : null;
                if (action != null) {
                    // Each branch compares the action's hashCode first and then confirms the match
                    // with equals, so a hash collision alone never changes the state.
                    int hashCode = action.hashCode();
                    if (hashCode != 490310653) {
                        if (hashCode == 1019184907 && action.equals("android.intent.action.ACTION_POWER_CONNECTED")) {
                            Log.i(BatteryStateMonitor.this.logTag, "Battery is charging , Connected to charger");
                            newState = BatteryState.Charging.INSTANCE;
                            BatteryStateMonitor.this.stateVariable.setValue(newState);
                        }
                    } else if (action.equals("android.intent.action.BATTERY_LOW")) {
                        Log.i(BatteryStateMonitor.this.logTag, "Battery is Low");
                        newState = BatteryState.LowBattery.INSTANCE;
                        BatteryStateMonitor.this.stateVariable.setValue(newState);
                    }
                }
            }
        };
        // Built from stateVariable, so every value the receiver sets shows up here, while holders
        // of this view cannot write to it.
        this.state = this.stateVariable.readonly();
    }
}
