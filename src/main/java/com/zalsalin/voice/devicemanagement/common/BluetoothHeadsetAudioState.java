/*
 * Holds one headset audio (SCO link) change, read by parse from an ACTION_AUDIO_STATE_CHANGED
 * intent, together with the device it concerns. The State ids are the platform's audio state
 * integers, which lets the int extras map back to enum values. Instances are immutable once built.
 */
package com.zalsalin.voice.devicemanagement.common;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;

import com.zalsalin.voice.devicemanagement.utils.ExtraUtils;

/**
 * Audio (SCO link) state of a Bluetooth headset from BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED.
 */
public final class BluetoothHeadsetAudioState {

    /**
     * There are three audio states, with no disconnecting step, matching the audio state
     * constants.
     */
    public enum State implements IntegerEnumerable {
        DISCONNECTED(BluetoothHeadset.STATE_AUDIO_DISCONNECTED),
        CONNECTING(BluetoothHeadset.STATE_AUDIO_CONNECTING),
        CONNECTED(BluetoothHeadset.STATE_AUDIO_CONNECTED);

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
    private final BluetoothDevice mBluetoothDevice;

    public BluetoothHeadsetAudioState(BluetoothDevice device, State state, State previousState) {
        mBluetoothDevice = device;
        mState = state;
        mPreviousState = previousState;
    }

    /**
     * Null input and any action other than ACTION_AUDIO_STATE_CHANGED both throw ParseException
     * before any extra is read.
     */
    public static BluetoothHeadsetAudioState parse(Intent intent) throws ParseException {
        if (intent == null) {
            throw new ParseException("Null parameter");
        }
        if (!BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED.equals(intent.getAction())) {
            throw new ParseException("Intent - missing action");
        }
        // The state keys are the generic BluetoothProfile extras, which this broadcast carries
        // alongside its own action.
        State state = ExtraUtils.getIntEnumExtras(intent, BluetoothProfile.EXTRA_STATE, State.class);
        // The previous state alone is read with a null default, so previousState() may lack a
        // value where state() is expected to have one.
        State previous = ExtraUtils.getIntEnumExtras(intent, BluetoothProfile.EXTRA_PREVIOUS_STATE, State.class, null);
        // The device identifies which headset the change belongs to; callers must compare it
        // themselves when several headsets are connected.
        BluetoothDevice device = ExtraUtils.getParcelableExtras(intent, BluetoothDevice.EXTRA_DEVICE);
        return new BluetoothHeadsetAudioState(device, state, previous);
    }

    public State state() {
        return mState;
    }

    public State previousState() {
        return mPreviousState;
    }

    public BluetoothDevice bluetoothDevice() {
        return mBluetoothDevice;
    }

    @Override
    public String toString() {
        return "BluetoothHeadsetAudioState{state=" + mState + ", previousState=" + mPreviousState
                + ", device=" + mBluetoothDevice + '}';
    }
}
