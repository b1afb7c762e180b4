/*
 * Holds the current device performance tier in an observable variable that starts at the high
 * tier. It also exposes a read-only view for observers that must not change the tier.
 */
package app.presence.layout;

import com.ralnoren.rxextensions.ObservableValue;
import com.ralnoren.rxextensions.ObservableVariable;

public final class PresenceStateHolder {

    public final ObservableVariable<MachinePerformanceCategory> presenceState =
            new ObservableVariable<MachinePerformanceCategory>(MachinePerformanceCategory.HighPerformanceCategory.INSTANCE, false, 2, null);

    public final ObservableValue<MachinePerformanceCategory> readonlyPresenceState =
            presenceState.readonly();

}
