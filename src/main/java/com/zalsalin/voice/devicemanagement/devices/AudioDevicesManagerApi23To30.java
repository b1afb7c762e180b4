/*
 * Builds and keeps the list of audio routes for API 23 and later. The constructor fills the
 * earpiece, speaker, USB and wired entries from the OS, then resolves the fallback and current
 * device and builds the list. startObserving registers the wired, Bluetooth headset, adapter and
 * USB observers under the shared token and executor. The adapter handler changes the device fields
 * under mMutex and sends the new list outside it.
 */
package com.zalsalin.voice.devicemanagement.devices;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioFormat;
import android.os.Build;

import androidx.annotation.NonNull;

import com.zalsalin.voice.devicemanagement.NLog;
import com.zalsalin.voice.devicemanagement.common.BluetoothAdapterState;
import com.zalsalin.voice.devicemanagement.common.OsAudioManagerHelper;
import com.zalsalin.voice.devicemanagement.common.OsBluetoothHelper;
import com.zalsalin.voice.devicemanagement.common.OsUsbDevice;
import com.zalsalin.voice.devicemanagement.common.OsUsbHelper;
import com.zalsalin.voice.devicemanagement.common.WiredHeadsetPlugState;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Audio device manager for API 23 and up. Built-in devices come from the OS audio device list;
 * wired headsets, Bluetooth SCO headsets and USB devices are tracked through the audio device
 * callbacks of the helpers, and the Bluetooth headset is dropped when the adapter turns off.
 */
@TargetApi(Build.VERSION_CODES.M)
public class AudioDevicesManagerApi23To30 extends AudioDevicesManagerBase implements AudioDevicesManagerInterface {
    private static final String TAG = "AudioDevManApi23To30";

    private final OsAudioManagerHelper mOsAudioManagerHelper;
    private final OsBluetoothHelper mOsBluetoothHelper;
    private final OsUsbHelper mOsUsbHelper;

    public AudioDevicesManagerApi23To30(
            @NonNull Context context,
            @NonNull NLog log,
            @NonNull OsAudioManagerHelper osAudioManagerHelper,
            @NonNull OsBluetoothHelper osBluetoothHelper,
            boolean externalDeviceChangeMode,
            int fallbackDeviceType,
            @NonNull ScheduledExecutorService scheduledExecutor) {
        super(context, log, osAudioManagerHelper, osBluetoothHelper, externalDeviceChangeMode, scheduledExecutor);
        mOsAudioManagerHelper = Objects.requireNonNull(osAudioManagerHelper);
        mOsBluetoothHelper = Objects.requireNonNull(osBluetoothHelper);
        // Must be created before enumerateDevices runs below, because that method reads the USB
        // device from it; mLog can be used here because the base constructor has already run.
        mOsUsbHelper = new OsUsbHelper(context, mLog);

        mLog.i(TAG, "Creating Audio Device Manager for Api 23 to 30");

        enumerateDevices();

        initFallbackDevice(fallbackDeviceType);

        setCurrentDevice();

        // The returned list is dropped, so the constructor sends no notification.
        updateDeviceList();
    }

    private static AudioDeviceInfo createBuiltIn(String name, int type, int inputId, int outputId,
                                                 android.media.AudioDeviceInfo input,
                                                 android.media.AudioDeviceInfo output) {
        // Every built-in starts inactive with mono input and output layouts, whatever the hardware
        // reports.
        return new AudioDeviceInfo()
                .setName(name)
                .setType(type)
                .setInputId(inputId)
                .setOutputId(outputId)
                .setInputDevice(input)
                .setOutputDevice(output)
                .setIsActive(false)
                .setInputChannelLayout(new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_IN_MONO))
                .setOutputChannelLayout(new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_OUT_MONO));
    }

    /**
     * Earpiece and speaker use the OS ids when the OS lists them with a built-in mic, and the
     * fixed ids otherwise, so both are always present.
     */
    private void enumerateDevices() {
        android.media.AudioDeviceInfo earpiece = null;
        android.media.AudioDeviceInfo speaker = null;
        android.media.AudioDeviceInfo builtInMic = null;
        // The first built-in mic is kept, while a later earpiece or speaker entry replaces an
        // earlier one.
        for (android.media.AudioDeviceInfo device : mOsAudioManagerHelper.getDevices()) {
            switch (device.getType()) {
                case android.media.AudioDeviceInfo.TYPE_BUILTIN_MIC:
                    if (builtInMic == null) {
                        builtInMic = device;
                    }
                    break;
                case android.media.AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:
                    earpiece = device;
                    break;
                case android.media.AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
                    speaker = device;
                    break;
                default:
                    break;
            }
        }
        // Both built-ins share the mic as input; for example, a mic with id 5 and an earpiece with
        // id 3 give input 5 and output 3. Without a mic, the fixed ids are used even if the OS
        // lists the earpiece, and the platform device references stay null.
        if (builtInMic != null && earpiece != null) {
            mBuiltInEarpieceDevice = createBuiltIn("Earpiece", 1, builtInMic.getId(), earpiece.getId(), builtInMic, earpiece);
        } else {
            mBuiltInEarpieceDevice = createBuiltIn("Earpiece", 1, EARPIECE_INPUT_DEVICE_ID, EARPIECE_OUTPUT_DEVICE_ID, null, null);
        }
        if (builtInMic != null && speaker != null) {
            mBuiltInSpeakerDevice = createBuiltIn("Speakerphone", 2, builtInMic.getId(), speaker.getId(), builtInMic, speaker);
        } else {
            mBuiltInSpeakerDevice = createBuiltIn("Speakerphone", 2, SPEAKERPHONE_INPUT_DEVICE_ID, SPEAKERPHONE_OUTPUT_DEVICE_ID, null, null);
        }

        // Cleared before the USB and wired state is handled below, so those handlers start from
        // empty wired entries.
        mWiredHeadsetDevice = null;
        mWiredHeadphonesDevice = null;
        // The Bluetooth headset is added by the connection state callback, which reports the
        // devices present when it is registered.
        mBluetoothHeadsetDevice = null;

        OsUsbDevice osUsbDevice = mOsUsbHelper.getUsbDevice();
        mLog.d(TAG, "Handle USB device: " + (osUsbDevice == null ? "null" : osUsbDevice.toString()));
        handleUsbDevice(osUsbDevice);

        // Read after the USB device is handled. getWiredHeadsetPlugState also refreshes the
        // helper's cached wired state, and a null result means nothing is plugged.
        WiredHeadsetPlugState state = mOsAudioManagerHelper.getWiredHeadsetPlugState();
        mLog.d(TAG, "Handle Wired Headset device: " + (state == null ? "null" : state.toString()));
        handleWiredHeadsetPlugState(state);
    }

    /**
     * OFF and TURNING_OFF drop the Bluetooth headset without waiting for its disconnect event.
     */
    private void onBluetoothAdapterStateChanged(BluetoothAdapterState adapterState) {
        // Checked without the lock to skip logging after destroy, and checked again inside it
        // because destroy may happen in between.
        if (mDestroyed) {
            return;
        }
        mLog.i(TAG, "On Bluetooth adapter state changed. state=" + adapterState);
        switch (adapterState.state()) {
            case OFF:
            case TURNING_OFF: {
                List<AudioDeviceInfo> devices;
                synchronized (mMutex) {
                    // With no headset present, nothing changes and no list is sent.
                    if (mDestroyed || mBluetoothHeadsetDevice == null) {
                        return;
                    }
                    mBluetoothHeadsetDevice = null;
                    setCurrentDevice();
                    devices = updateDeviceList();
                }
                // Observers are notified outside mMutex, with the list that was computed inside
                // it.
                notifyDeviceList(devices);
                break;
            }
            // Other adapter states leave the list unchanged.
            default:
                break;
        }
    }

    @Override
    public void startObserving() {
        // Every observer is registered under mMutex after the base start, each using mToken and
        // delivering on mExecutor.
        synchronized (mMutex) {
            super.startObserving();

            mOsAudioManagerHelper.observeWiredHeadsetPlugState(mToken,
                    this::onWiredHeadsetPlugStateChanged, mExecutor);

            // SCO sink/source pairs come from the audio device callback, so this needs no
            // Bluetooth permission.
            mOsBluetoothHelper.observeBluetoothHeadsetConnectionState(mToken,
                    this::onBluetoothHeadsetConnectionStateChanged, mExecutor);

            // The adapter observer is registered only when the Bluetooth helper reports support;
            // the headset connection observer is registered either way.
            if (mOsBluetoothHelper.isSupported()) {
                mOsBluetoothHelper.observeBluetoothAdapterState(mToken,
                        this::onBluetoothAdapterStateChanged, mExecutor);
            }

            mOsUsbHelper.observeUsbDeviceState(mToken, this::onUsbDeviceChanged, mExecutor);
        }
    }

    @Override
    public void stopObserving() {
        // This class creates the USB helper, so it stops it here, before the base stop runs.
        mOsUsbHelper.stopObserve(mToken);
        super.stopObserving();
    }
}
