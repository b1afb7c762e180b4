/*
 * Maintains the list of audio devices using the PreApi23 audio, Bluetooth and USB helpers. The
 * constructor creates the fixed earpiece and speaker entries, probes any attached USB device and
 * the wired headset plug state, then picks the fallback, sets the current device and builds the
 * list. startObserving registers wired, Bluetooth and USB callbacks on mExecutor under mToken, and
 * stopObserving removes them with the same token. The Bluetooth proxy callback selects the last
 * connected headset and notifies listeners outside mMutex. Most public methods pass straight
 * through to AudioDevicesManagerBase.
 */
package com.zalsalin.voice.devicemanagement.devices;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.media.AudioFormat;

import androidx.annotation.NonNull;

import com.zalsalin.voice.devicemanagement.NLog;
import com.zalsalin.voice.devicemanagement.common.OsAudioManagerHelperPreApi23;
import com.zalsalin.voice.devicemanagement.common.OsBluetoothHelperPreApi23;
import com.zalsalin.voice.devicemanagement.common.OsUsbDevice;
import com.zalsalin.voice.devicemanagement.common.OsUsbHelperPreApi23;
import com.zalsalin.voice.devicemanagement.common.WiredHeadsetPlugState;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;

public class AudioDevicesManagerPreApi23 extends AudioDevicesManagerBase implements AudioDevicesManagerInterface {


    private final OsAudioManagerHelperPreApi23 mOsAudioManagerHelperPreApi23;
    private final OsBluetoothHelperPreApi23 mOsBluetoothHelperPreApi23;
    /**
     * Built here rather than passed in, unlike the other two helpers.
     */
    private final OsUsbHelperPreApi23 mOsUsbHelper;

    // ------------------------- Construction & Destruction --------------------------------------

    public AudioDevicesManagerPreApi23(
            @NonNull Context context,
            @NonNull NLog log,
            @NonNull OsAudioManagerHelperPreApi23 osAudioManagerHelper,
            @NonNull OsBluetoothHelperPreApi23 osBluetoothHelperPreApi23,
            boolean monitorAudioRouteChanges,
            int fallbackDeviceType,
            @NonNull ScheduledExecutorService scheduledExecutor
    ) {
        // The base must be constructed first, since mLog and the device fields used below come
        // from it.
        super(context, log, osAudioManagerHelper,
                osBluetoothHelperPreApi23, monitorAudioRouteChanges, scheduledExecutor);
        // Must exist before enumerateDevices, which reads the attached USB device from it.
        mOsUsbHelper = new OsUsbHelperPreApi23(context, mLog);
        mOsAudioManagerHelperPreApi23 = Objects.requireNonNull(osAudioManagerHelper);
        mOsBluetoothHelperPreApi23 = Objects.requireNonNull(osBluetoothHelperPreApi23);

        mLog.i(TAG, "Creating Audio Device Manager for Api pre 23");

        // Fills the device fields before the fallback and current-device steps run.
        enumerateDevices();

        initFallbackDevice(fallbackDeviceType);

        // Set initial Current device so when we update device list the current device will be
        // included in the list.
        setCurrentDevice();

        // The returned list is not sent to listeners here; this only builds the initial state.
        updateDeviceList();
    }


    /**
     * Fixed entry: type 1, input id 1, output id 2, one mono channel each way, inactive. The
     * speaker below uses type 2 with ids 3 and 4.
     */
    private static AudioDeviceInfo createBuiltInEarpiece() {
        return new AudioDeviceInfo()
                .setName("Earpiece")
                .setType(1)
                .setInputId(1)
                .setOutputId(2)
                .setIsActive(false)
                .setInputChannelLayout(new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_IN_MONO))
                .setOutputChannelLayout(new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_OUT_MONO));
    }

    private static AudioDeviceInfo createBuiltInSpeaker() {
        return new AudioDeviceInfo()
                .setName("Speakerphone")
                .setType(2)
                .setInputId(3)
                .setOutputId(4)
                .setIsActive(false)
                .setInputChannelLayout(new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_IN_MONO))
                .setOutputChannelLayout(new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_OUT_MONO));
    }

    /**
     * The built-in entries are created once and kept across calls. The wired, headphone and
     * Bluetooth entries are reset to null and re-derived from the current OS state, so the
     * Bluetooth headset stays null until the proxy callback sets it.
     */
    private void enumerateDevices() {
        if (mBuiltInEarpieceDevice == null) {
            mBuiltInEarpieceDevice = createBuiltInEarpiece();
        }
        if (mBuiltInSpeakerDevice == null) {
            mBuiltInSpeakerDevice = createBuiltInSpeaker();
        }

        // Init device items with nulls
        mWiredHeadsetDevice = null;
        mWiredHeadphonesDevice = null;
        mBluetoothHeadsetDevice = null;

        // Pick up a USB device that is already attached.
        OsUsbDevice osUsbDevice = mOsUsbHelper.getUsbDevice();
        // A null device is logged as "null", not passed to toString.
        mLog.d(TAG, "Handle USB device: " + (osUsbDevice == null ? "null" : osUsbDevice.toString()));
        handleUsbDevice(osUsbDevice);

        // Device attached via Wire.
        WiredHeadsetPlugState state = mOsAudioManagerHelperPreApi23.getWiredHeadsetPlugState();
        mLog.d(TAG, "Handle Wired Headset device: " + (state == null ? "null" : state.toString()));
        handleWiredHeadsetPlugState(state);
    }


    /**
     * Runs on mExecutor. mDestroyed is checked once cheaply and again under mMutex, because it may
     * change between the two checks.
     */
    private void onBluetoothHeadsetProxyChanged(BluetoothHeadset headset) {
        if (mDestroyed) {
            return;
        }

        mLog.i(TAG, "On Bluetooth headset proxy changed. proxy=" + headset);

        List<AudioDeviceInfo> devices;

        synchronized (mMutex) {
            if (mDestroyed) {
                return;
            }

            // Stored even when null, so a dropped proxy is recorded. That path returns without
            // rebuilding or notifying.
            mBluetoothHeadsetProfile = headset;
            if (mBluetoothHeadsetProfile == null) {
                return;
            }

            // Select Bluetooth device as active as it was just connected.
            List<BluetoothDevice> devicesList = mBluetoothHeadsetProfile.getConnectedDevices();
            // A proxy with no connected devices leaves the current selection and the list
            // unchanged.
            if (devicesList.isEmpty()) {
                return;
            }

            // Get last connected device.
            mBluetoothHeadsetDevice = toBluetoothAudioDevice(devicesList.get(devicesList.size() - 1));

            // If setCurrentDevice reports false, the headset's type is made active explicitly.
            if (!setCurrentDevice()) {
                setActiveDevice(mBluetoothHeadsetDevice.type());
            }

            // Built inside the lock but sent after it, so listeners never run while mMutex is
            // held.
            devices = updateDeviceList();
        }

        // A null list from updateDeviceList means nothing is sent.
        if (null != devices) {
            notifyDeviceList(devices);
        }
    }

    // ------------------------- Public methods --------------------------------------------------

    @Override
    @NonNull
    public List<AudioDeviceInfo> getDevices() {
        return super.getDevices();
    }

    @Override
    public int setAudioRoute(int deviceId, Runnable onSuccess, Runnable onError) {
        return super.setAudioRoute(deviceId, onSuccess, onError);
    }

    @Override
    public void pauseAudio(AudioRouteDirection dir) {
        super.pauseAudio(dir);
    }

    @Override
    public void resumeAudio(AudioRouteDirection dir) {
        super.resumeAudio(dir);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Appends the USB helper's dump inside braces, indented one step further than this object's
     * lines.
     */
    @Override
    public String dump(String indent, String indentInc) {
        return super.dump(indent, indentInc) + indent + "OsUsbHelper: \n" + indent + "{\n" +
                mOsUsbHelper.dump(indent + indentInc, indentInc)  + "\n" + indent + "}\n";
    }

    @Override
    public String toString() {
        return super.toString();
    }

    // --------------------------- Start handle signals (callbacks) from OS ----------------------

    @Override
    public void startObserving() {
        // All registrations happen under mMutex and are keyed by mToken for later removal.
        synchronized (mMutex) {
            super.startObserving();

            mOsAudioManagerHelperPreApi23.observeWiredHeadsetPlugState(mToken,
                    this::onWiredHeadsetPlugStateChanged, mExecutor);

            // Bluetooth is observed only when it is supported and SCO is available off call. A
            // missing permission logs an error and skips both steps, so the headset is never
            // picked up. The connection-state listener is registered before the proxy request.
            if (mOsBluetoothHelperPreApi23.isSupported() && mOsBluetoothHelperPreApi23.isBluetoothScoAvailableOffCall()) {

                if (!mOsPermissionHelper.hasBluetoothHeadsetPermission()) {
                    mLog.e(TAG, "Missing Manifest.permission.BLUETOOTH_CONNECT permission.");
                } else {

                // Step 1: Observe headset connection state.
                mOsBluetoothHelperPreApi23.observeBluetoothHeadsetConnectionState(mToken,
                        this::onBluetoothHeadsetConnectionStateChanged, mExecutor);

                // Step 2: Obtain the headset profile proxy.
                mOsBluetoothHelperPreApi23.observeBluetoothHeadsetProxy(mToken,
                        this::onBluetoothHeadsetProxyChanged, mExecutor);
                }


            }

            // USB changes go straight to the base class handler.
            mOsUsbHelper.observeUsbDeviceState(mToken, super::onUsbDeviceChanged, mExecutor);
        }
    }

    @Override
    public void stopObserving() {
        // Each helper is unregistered by the same token before the base stops; unlike
        // startObserving, this runs without taking mMutex.
        mOsUsbHelper.stopObserve(mToken);
        mOsBluetoothHelperPreApi23.stopObserve(mToken);
        mOsAudioManagerHelperPreApi23.stopObserve(mToken);
        super.stopObserving();
    }

    // --------------------------- End handle signals (callbacks) from OS ------------------------

    // ------------------------- Constants -------------------------------------------------------

    private static final String TAG = "AudioDevManPreApi23"; // Log tag.
}
