/*
 * A mutable value describing one audio route, built by chaining setters and read through plain
 * getters. copy gives a new instance with the same field values, sharing the immutable
 * ChannelLayout objects and the platform device references. equals, hashCode, toString and dump
 * cover every field except the two platform AudioDeviceInfo references, so two routes that differ
 * only in those compare equal.
 */
package com.zalsalin.voice.devicemanagement.devices;

import androidx.annotation.NonNull;

import com.zalsalin.voice.devicemanagement.utils.Copyable;

import java.util.Objects;

/**
 * One audio route as the device managers list it and hand it to the native engine: type (1
 * earpiece, 2 speaker, 3 wired headset, 4 wired headphones, 7 Bluetooth SCO, 11 USB), name, input
 * and output ids, channel layouts and whether it is the active route. Setters return this.
 */
public final class AudioDeviceInfo implements Copyable<AudioDeviceInfo> {

    /**
     * Type codes compared by the isType helpers. createBuiltIn in the API 23 manager passes 1 and
     * 2 as literals, which must stay equal to these values.
     */
    public static final int TYPE_BUILTIN_EARPIECE = 1;
    public static final int TYPE_BUILTIN_SPEAKER = 2;
    public static final int TYPE_WIRED_HEADSET = 3;
    public static final int TYPE_WIRED_HEADPHONES = 4;
    public static final int TYPE_BLUETOOTH_SCO = 7;
    public static final int TYPE_USB_DEVICE = 11;

    /** Channel count and channel mask (AudioFormat.CHANNEL_*) of one direction. */
    public static final class ChannelLayout {
        /**
         * Both values are final and have no setters, so one layout can be shared between copies
         * without either copy changing it.
         */
        private final int mChannelCount;
        private final int mChannelMask;

        public ChannelLayout(int channelCount, int channelMask) {
            mChannelCount = channelCount;
            mChannelMask = channelMask;
        }

        public int channelCount() {
            return mChannelCount;
        }

        public int channelMask() {
            return mChannelMask;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ChannelLayout)) {
                return false;
            }
            ChannelLayout other = (ChannelLayout) o;
            return mChannelCount == other.mChannelCount && mChannelMask == other.mChannelMask;
        }

        @Override
        public int hashCode() {
            // Combines both fields so equal layouts hash alike; for example, count 2 and mask 12
            // give 31*2+12 = 74.
            return 31 * mChannelCount + mChannelMask;
        }

        @NonNull
        @Override
        public String toString() {
            return "ChannelLayout{count=" + mChannelCount + ", mask=" + mChannelMask + '}';
        }
    }

    /**
     * Starts empty rather than null, so toString and dump print an empty name unless setName(null)
     * is called; Objects.equals handles a null either way.
     */
    private String mName = "";
    private int mType;
    private int mInputId;
    private int mOutputId;
    /**
     * Part of equals and hashCode, so the same route in its active and inactive form compares
     * unequal.
     */
    private boolean mIsActive;
    /**
     * Null until set; toString and dump then print null, and equals treats two nulls as equal.
     */
    private ChannelLayout mInputChannelLayout;
    private ChannelLayout mOutputChannelLayout;
    private int mVendorId;
    private int mProductId;
    /**
     * The platform device objects behind the ids. They are null for built-ins created with the
     * fixed ids, and are ignored by equals, hashCode, toString and dump.
     */
    private android.media.AudioDeviceInfo mInputDevice;
    private android.media.AudioDeviceInfo mOutputDevice;

    /**
     * Setters do no validation and return this so calls chain, as copy does.
     */
    public AudioDeviceInfo setName(String name) {
        mName = name;
        return this;
    }

    public AudioDeviceInfo setType(int type) {
        mType = type;
        return this;
    }

    public AudioDeviceInfo setInputId(int inputId) {
        mInputId = inputId;
        return this;
    }

    public AudioDeviceInfo setOutputId(int outputId) {
        mOutputId = outputId;
        return this;
    }

    public AudioDeviceInfo setIsActive(boolean isActive) {
        mIsActive = isActive;
        return this;
    }

    public AudioDeviceInfo setInputChannelLayout(ChannelLayout layout) {
        mInputChannelLayout = layout;
        return this;
    }

    public AudioDeviceInfo setOutputChannelLayout(ChannelLayout layout) {
        mOutputChannelLayout = layout;
        return this;
    }

    public AudioDeviceInfo setVendorId(int vendorId) {
        mVendorId = vendorId;
        return this;
    }

    public AudioDeviceInfo setProductId(int productId) {
        mProductId = productId;
        return this;
    }

    public AudioDeviceInfo setInputDevice(android.media.AudioDeviceInfo inputDevice) {
        mInputDevice = inputDevice;
        return this;
    }

    public AudioDeviceInfo setOutputDevice(android.media.AudioDeviceInfo outputDevice) {
        mOutputDevice = outputDevice;
        return this;
    }

    public String name() {
        return mName;
    }

    public int type() {
        return mType;
    }

    public int inputId() {
        return mInputId;
    }

    public int outputId() {
        return mOutputId;
    }

    public boolean isActive() {
        return mIsActive;
    }

    public ChannelLayout inputChannelLayout() {
        return mInputChannelLayout;
    }

    public ChannelLayout outputChannelLayout() {
        return mOutputChannelLayout;
    }

    public int vendorId() {
        return mVendorId;
    }

    public int productId() {
        return mProductId;
    }

    public android.media.AudioDeviceInfo inputDevice() {
        return mInputDevice;
    }

    public android.media.AudioDeviceInfo outputDevice() {
        return mOutputDevice;
    }

    public boolean isTypeBuiltinEarpiece() {
        return mType == TYPE_BUILTIN_EARPIECE;
    }

    public boolean isTypeBuiltinSpeaker() {
        return mType == TYPE_BUILTIN_SPEAKER;
    }

    /**
     * Only earpiece, speaker and SCO have isType helpers; other types are compared through type().
     */
    public boolean isTypeBluetoothSco() {
        return mType == TYPE_BLUETOOTH_SCO;
    }

    @Override
    public AudioDeviceInfo copy() {
        // Each field is assigned by reference: the layouts are immutable, and both copies hold the
        // same platform device instances.
        return new AudioDeviceInfo()
                .setName(mName)
                .setType(mType)
                .setInputId(mInputId)
                .setOutputId(mOutputId)
                .setIsActive(mIsActive)
                .setInputChannelLayout(mInputChannelLayout)
                .setOutputChannelLayout(mOutputChannelLayout)
                .setVendorId(mVendorId)
                .setProductId(mProductId)
                .setInputDevice(mInputDevice)
                .setOutputDevice(mOutputDevice);
    }

    /**
     * indent is unused. Lines are joined with a newline and the last line has none, so the caller
     * adds its own.
     */
    public String dump(String prefix, String indent) {
        return prefix + "Name: " + mName + '\n'
                + prefix + "Type: " + mType + '\n'
                + prefix + "Input Id: " + mInputId + '\n'
                + prefix + "Output Id: " + mOutputId + '\n'
                + prefix + "Is Active: " + mIsActive + '\n'
                + prefix + "Input Channel Layout: " + mInputChannelLayout + '\n'
                + prefix + "Output Channel Layout: " + mOutputChannelLayout + '\n'
                + prefix + "Vendor Id: " + mVendorId + '\n'
                + prefix + "Product Id: " + mProductId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AudioDeviceInfo)) {
            return false;
        }
        AudioDeviceInfo other = (AudioDeviceInfo) o;
        // Compares the primitive fields first, then the null-safe ones; the platform device
        // references are left out, matching hashCode.
        return mType == other.mType
                && mInputId == other.mInputId
                && mOutputId == other.mOutputId
                && mIsActive == other.mIsActive
                && mVendorId == other.mVendorId
                && mProductId == other.mProductId
                && Objects.equals(mName, other.mName)
                && Objects.equals(mInputChannelLayout, other.mInputChannelLayout)
                && Objects.equals(mOutputChannelLayout, other.mOutputChannelLayout);
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields that equals compares, so equal objects give equal hashes.
        return Objects.hash(mName, mType, mInputId, mOutputId, mIsActive, mInputChannelLayout,
                mOutputChannelLayout, mVendorId, mProductId);
    }

    @NonNull
    @Override
    public String toString() {
        return "AudioDeviceInfo{name='" + mName + '\'' + ", type=" + mType + ", inputId=" + mInputId
                + ", outputId=" + mOutputId + ", isActive=" + mIsActive + ", input=" + mInputChannelLayout
                + ", output=" + mOutputChannelLayout + ", vendorId=" + mVendorId + ", productId=" + mProductId + '}';
    }
}
