/*
 * Runnable posted to the main looper that publishes the monitor's current state and a tag value as
 * an IntPair on the shared RxBus subject.
 */
package app.meeting.telephony;

import app.events.RxBus;
import app.model.IntPair;

import java.util.Objects;

public final class PhoneStateEvent implements Runnable {
    public final PhoneStateMonitor caller;
    public final int param;

    public PhoneStateEvent(PhoneStateMonitor phoneStateMonitor, int param) {
        this.caller = phoneStateMonitor;
        this.param = param;
    }

    @Override
    public final void run() {
        PhoneStateMonitor phoneStateMonitor = this.caller;
        int param = this.param;
        Objects.requireNonNull(phoneStateMonitor);
        IntPair intPair = new IntPair();
        // The state is read when run executes, not when it is posted, so if the state changes
        // again first the event carries the later value. Normally transitionTo(2) from 0 yields
        // (2, 0) and setState(2) yields (2, 1).
        intPair.first = phoneStateMonitor.state;
        intPair.second = param;
        RxBus.getInstance().subject.onNext(intPair);
    }
}
