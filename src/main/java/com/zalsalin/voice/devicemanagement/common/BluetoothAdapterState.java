/*
 * Holds one Bluetooth adapter power change, read from an ACTION_STATE_CHANGED intent by parse.
 * Each State constant carries the matching BluetoothAdapter integer as its id, so the intent's int
 * extras can be turned back into enum values.
 */
package com.zalsalin.voice.devicemanagement.common;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.zalsalin.voice.devicemanagement.utils.ExtraUtils;

/**
 * Bluetooth adapter power state from BluetoothAdapter.ACTION_STATE_CHANGED.
 */
public final class BluetoothAdapterState {

    /**
     * The ids come straight from the platform constants; an int extra with no matching id has no
     * State here.
     */
    public enum State implements IntegerEnumerable {
        OFF(BluetoothAdapter.STATE_OFF),
        TURNING_ON(BluetoothAdapter.STATE_TURNING_ON),
        ON(BluetoothAdapter.STATE_ON),
        TURNING_OFF(BluetoothAdapter.STATE_TURNING_OFF);

        private final int mId;

        State(int id) {
            mId = id;
        }

        @Override
        public int getId() {
            return mId;
        }
    }

    private final State mState;
    private final State mPreviousState;

    public BluetoothAdapterState(State state, State previousState) {
        mState = state;
        mPreviousState = previousState;
    }

    /**
     * Throws ParseException on a null intent or a wrong action, so a receiver can pass any intent
     * it gets and handle one failure path.
     */
    public static BluetoothAdapterState parse(Intent intent) throws ParseException {
        if (intent == null) {
            throw new ParseException("Null parameter");
        }
        if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            throw new ParseException("Intent - missing action");
        }
        State state = ExtraUtils.getIntEnumExtras(intent, BluetoothAdapter.EXTRA_STATE, State.class);
        // Unlike the current state, the previous state is read with a null default, so
        // previousState() is not guaranteed to return a value.
        State previous = ExtraUtils.getIntEnumExtras(intent, BluetoothAdapter.EXTRA_PREVIOUS_STATE, State.class, null);
        return new BluetoothAdapterState(state, previous);
    }

    public State state() {
        return mState;
    }

    public State previousState() {
        return mPreviousState;
    }

    @Override
    public String toString() {
        // Both states are printed by enum name, so a null previous state shows as "null".
        return "BluetoothAdapterState{state=" + mState + ", previousState=" + mPreviousState + '}';
    }
}
