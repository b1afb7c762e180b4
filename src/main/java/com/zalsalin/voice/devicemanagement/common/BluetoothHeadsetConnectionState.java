/*
 * Holds one headset connection change, built from either of two sources. parse reads an
 * ACTION_CONNECTION_STATE_CHANGED intent and keeps the BluetoothDevice, with no audio devices. The
 * public constructor takes the SCO sink and source AudioDeviceInfo pair, with no BluetoothDevice.
 * So for each instance either the device or the audio devices are set, never both, and the
 * nullable getters show which source was used. dump and toString print the audio devices by id
 * rather than by object.
 */
package com.zalsalin.voice.devicemanagement.common;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.media.AudioDeviceInfo;

import androidx.annotation.Nullable;

import com.zalsalin.voice.devicemanagement.utils.ExtraUtils;

/**
 * Connection state of a Bluetooth headset. It comes either from ACTION_CONNECTION_STATE_CHANGED
 * (with the BluetoothDevice) or from the SCO sink/source pair the audio device callback reports.
 */
public final class BluetoothHeadsetConnectionState {

    /**
     * The ids are the BluetoothProfile connection constants, so the int extras of the connection
     * broadcast map back to these values.
     */
    public enum State implements IntegerEnumerable {
        DISCONNECTED(BluetoothProfile.STATE_DISCONNECTED),
        CONNECTING(BluetoothProfile.STATE_CONNECTING),
        CONNECTED(BluetoothProfile.STATE_CONNECTED),
        DISCONNECTING(BluetoothProfile.STATE_DISCONNECTING);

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
    private final AudioDeviceInfo mSinkDevice;
    private final AudioDeviceInfo mSourceDevice;

    public BluetoothHeadsetConnectionState(AudioDeviceInfo sinkDevice, AudioDeviceInfo sourceDevice,
                                           State state, State previousState) {
        // The BluetoothDevice is fixed to null on this path, since the audio device callback gives
        // only the sink and source.
        this(null, sinkDevice, sourceDevice, state, previousState);
    }

    /**
     * Private, so a BluetoothDevice can only come from parse; outside callers cannot mix both
     * sources.
     */
    private BluetoothHeadsetConnectionState(BluetoothDevice device, AudioDeviceInfo sinkDevice,
                                            AudioDeviceInfo sourceDevice, State state, State previousState) {
        mBluetoothDevice = device;
        mSinkDevice = sinkDevice;
        mSourceDevice = sourceDevice;
        mState = state;
        mPreviousState = previousState;
    }

    /**
     * Throws ParseException on a null intent or any action other than
     * ACTION_CONNECTION_STATE_CHANGED, before reading extras.
     */
    public static BluetoothHeadsetConnectionState parse(Intent intent) throws ParseException {
        if (intent == null) {
            throw new ParseException("Null parameter");
        }
        if (!BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
            throw new ParseException("Intent - missing action");
        }
        State state = ExtraUtils.getIntEnumExtras(intent, BluetoothProfile.EXTRA_STATE, State.class);
        State previous = ExtraUtils.getIntEnumExtras(intent, BluetoothProfile.EXTRA_PREVIOUS_STATE, State.class, null);
        BluetoothDevice device = ExtraUtils.getParcelableExtras(intent, BluetoothDevice.EXTRA_DEVICE);
        // Sink and source stay null here, as the broadcast carries no AudioDeviceInfo.
        return new BluetoothHeadsetConnectionState(device, null, null, state, previous);
    }

    public State state() {
        return mState;
    }

    public State previousState() {
        return mPreviousState;
    }

    @Nullable
    public BluetoothDevice bluetoothDevice() {
        return mBluetoothDevice;
    }

    @Nullable
    public AudioDeviceInfo sinkDevice() {
        return mSinkDevice;
    }

    @Nullable
    public AudioDeviceInfo sourceDevice() {
        return mSourceDevice;
    }

    /**
     * Multi-line form for diagnostic dumps; tab is not used, and each line starts with indent.
     */
    public String dump(String indent, String tab) {
        return indent + "State: " + mState + '\n'
                + indent + "Previous State: " + mPreviousState + '\n'
                + indent + "Bluetooth Device: " + mBluetoothDevice + '\n'
                + indent + "Sink Device Id: " + (mSinkDevice == null ? "null" : mSinkDevice.getId()) + '\n'
                + indent + "Source Device Id: " + (mSourceDevice == null ? "null" : mSourceDevice.getId());
    }

    @Override
    public String toString() {
        return "BluetoothHeadsetConnectionState{state=" + mState + ", previousState=" + mPreviousState
                + ", device=" + mBluetoothDevice
                + ", sinkId=" + (mSinkDevice == null ? "null" : mSinkDevice.getId())
                + ", sourceId=" + (mSourceDevice == null ? "null" : mSourceDevice.getId()) + '}';
    }
}
