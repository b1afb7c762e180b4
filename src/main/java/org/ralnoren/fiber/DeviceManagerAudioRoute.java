/*
 * Adapts the AppRTC audio manager to the DeviceManager interface. The constructor runs the
 * manager's startup inline: it marks it running, unmutes the microphone, sets up the Bluetooth
 * headset profile and receivers, and registers for wired headset plugs. It then builds a list of
 * device names from the current route set. Later route changes arrive through
 * onAudioDeviceChanged, which rebuilds the list and reports additions or removals. selectDevice
 * maps a name back to an AppRTC device through the static mDeviceRouteMap, and the methods that
 * read or rebuild the name list are synchronized on the instance.
 */
package org.ralnoren.fiber;

import static org.ralnoren.fiber.AndroidAudioDeviceInfo.TYPE_BLUETOOTH_SCO;
import static org.ralnoren.fiber.AndroidAudioDeviceInfo.TYPE_BUILTIN_EARPIECE;
import static org.ralnoren.fiber.AndroidAudioDeviceInfo.TYPE_BUILTIN_SPEAKER;
import static org.ralnoren.fiber.AndroidAudioDeviceInfo.TYPE_WIRED_HEADSET;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Process;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.appspot.apprtc.AppRTCAudioManager;
import org.appspot.apprtc.AppRTCBluetoothManager;

public class DeviceManagerAudioRoute extends DeviceManager implements AppRTCAudioManager.AudioManagerEvents {

    public static String TAG = "DeviceManagerAudioRoute";

    public AppRTCAudioManager mAudioManager;
    /**
     * Display names built from the current AppRTC device set; it is cleared and refilled on every
     * refresh, so it never keeps names of devices that have gone.
     */
    public ArrayList<String> mAudioDeviceList;

    public DeviceManagerAudioRoute(Context context, long mCppContext) {

        super(context, mCppContext);
        Log.i(TAG, "Created DeviceManagerAudioRoute with context: " + context);

        mAudioDeviceList = new ArrayList<String>();
        mAudioManager = new AppRTCAudioManager(this.mAppContext);

        // Start the audio manager and its Bluetooth manager
        if (mAudioManager.amState == AppRTCAudioManager.AudioManagerState.RUNNING) {
            // amState is RUNNING only if the manager was already started; startup is then skipped,
            // but the name list is still built below.
            Log.e("AppRTCAudioManager", "AudioManager is already active");
        } else {
            // Registering this object as the event sink is what routes later device changes into
            // onAudioDeviceChanged.
            mAudioManager.audioManagerEvents = this;
            mAudioManager.amState = AppRTCAudioManager.AudioManagerState.RUNNING;
            mAudioManager.audioManager.isSpeakerphoneOn();
            mAudioManager.audioManager.isMicrophoneMute();
            // Seeds the manager's wired-headset flag from the platform's current state.
            mAudioManager.hasWiredHeadset = mAudioManager.audioManager.isWiredHeadsetOn();
            if (mAudioManager.audioManager.isMicrophoneMute()) {
                mAudioManager.audioManager.setMicrophoneMute(false);
            }
            // The active and the user-chosen device both start as NONE, and the device set starts
            // empty, so the first route update builds them from nothing.
            mAudioManager.selectedAudioDevice = mAudioManager.userSelectedAudioDevice =
                    AppRTCAudioManager.AudioDevice.NONE;
            mAudioManager.audioDevices.clear();

            AppRTCBluetoothManager bluetoothManager = mAudioManager.bluetoothManager;
            // Each Bluetooth guard ends setup early: a missing BLUETOOTH permission, a state other
            // than UNINITIALIZED, no adapter, or SCO unavailable off call. In each case the code
            // still goes on to the wired and built-in routes below.
            if (bluetoothManager.apprtcContext.checkPermission("android.permission.BLUETOOTH",
                    Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                Log.w("AppRTCBluetoothManager",
                        "Process (pid=" + Process.myPid() + ") lacks BLUETOOTH permission");
            } else if (bluetoothManager.bluetoothState != AppRTCBluetoothManager.State.UNINITIALIZED) {
                Log.w("AppRTCBluetoothManager", "Invalid BT state");
            } else {
                bluetoothManager.bluetoothHeadset = null;
                bluetoothManager.bluetoothDevice = null;
                bluetoothManager.scoConnectionAttempts = 0;
                // Stores the default adapter as it tests it; null means the device has no
                // Bluetooth hardware.
                if ((bluetoothManager.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()) == null) {
                    Log.w("AppRTCBluetoothManager", "Device does not support Bluetooth");
                } else if (!bluetoothManager.audioManager.isBluetoothScoAvailableOffCall()) {
                    Log.e("AppRTCBluetoothManager", "Bluetooth SCO audio is not available off call");
                } else {
                    BluetoothAdapter adapter = bluetoothManager.bluetoothAdapter;
                    adapter.isEnabled();
                    adapter.getState();
                    adapter.getName();
                    adapter.getAddress();
                    Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
                    if (!bondedDevices.isEmpty()) {
                        for (BluetoothDevice device : bondedDevices) {
                            device.getName();
                            device.getAddress();
                        }
                    }
                    // getProfileProxy only starts the connection and returns whether it could; the
                    // headset proxy reaches bluetoothServiceListener later.
                    if (!bluetoothManager.bluetoothAdapter.getProfileProxy(bluetoothManager.apprtcContext,
                            bluetoothManager.bluetoothServiceListener, BluetoothProfile.HEADSET)) {
                        Log.e("AppRTCBluetoothManager", "BluetoothAdapter.getProfileProxy(HEADSET) failed");
                    } else {
                        IntentFilter filter = new IntentFilter();
                        // These two actions report headset connection changes and SCO audio state
                        // changes to bluetoothHeadsetReceiver.
                        filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
                        filter.addAction("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED");
                        bluetoothManager.apprtcContext.registerReceiver(
                                bluetoothManager.bluetoothHeadsetReceiver, filter);
                        bluetoothManager.bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
                        // HEADSET_UNAVAILABLE marks Bluetooth start as complete while no headset
                        // is yet known.
                        bluetoothManager.bluetoothState = AppRTCBluetoothManager.State.HEADSET_UNAVAILABLE;
                        new StringBuilder("start done: BT state=").append(bluetoothManager.bluetoothState)
                                .toString();
                    }
                }
            }

            // Computes the initial device set and selection. Registering for HEADSET_PLUG
            // afterwards makes later plug and unplug events trigger updates.
            mAudioManager.updateAudioDeviceState();
            mAudioManager.apprtcContext.registerReceiver(mAudioManager.wiredHeadsetReceiver,
                    new IntentFilter("android.intent.action.HEADSET_PLUG"));
        }

        // Builds the name list from the device set computed above.
        refreshDevices();
    }

    @Override
    public synchronized String[] getDevices() {
        // Returns a new array, so callers don't see later rebuilds of the list.
        return mAudioDeviceList.toArray(new String[]{});
    }

    @Override
    public synchronized int getVolumeStreamType() {
        // Adjust output volume based on device selected
        if (mAudioManager.selectedAudioDevice ==
                AppRTCAudioManager.AudioDevice.BLUETOOTH) {
            // Bluetooth SCO stream
            return 6;
        }

        // Every route other than Bluetooth, including the speaker and wired headset, uses the
        // voice-call stream.
        return AudioManager.STREAM_VOICE_CALL;
    }

    @Override
    public synchronized void onAudioDeviceChanged(AppRTCAudioManager.AudioDevice selectedDevice,
                                                  Set<AppRTCAudioManager.AudioDevice> set) {

        // A snapshot taken before the rebuild, so old and new names can be compared.
        ArrayList<String> prevDeviceList = new ArrayList<String>(mAudioDeviceList);
        refreshDevices(set);

        // Example: if one name is replaced by another, the new name sets added, and fewer old
        // entries survive than the old list held, which sets removed.
        int unchangedDevice = 0;
        boolean added = false;
        boolean removed = false;
        for (String device : mAudioDeviceList) {
            if (prevDeviceList.contains(device)) {
                unchangedDevice++;
            } else {
                Log.i(TAG, "New Device: " + device);
                added = true;
            }
        }

        // Removal is inferred from counts: any old entry that is missing from the new list leaves
        // unchangedDevice below the old size.
        if (prevDeviceList.size() != unchangedDevice) {
            removed = true;
        }

        // Listeners are called only when the list actually changed.
        if (added || removed) {
            notifyDeviceChange(added, removed);
        }
    }

    @Override
    public synchronized boolean selectDevice(String deviceName) {
        Log.i(TAG, "Selecting device: " + deviceName);

        boolean ret = false;
        // Scans every route entry, matching on the enum name of its AndroidAudioDeviceInfo. The
        // result is false when no name matches; otherwise it is what selectAudioDevice returns.
        for (Map.Entry<AppRTCAudioManager.AudioDevice, AndroidAudioDeviceInfo> route :
                mDeviceRouteMap.entrySet()) {

            if (route.getValue().name().equals(deviceName)) {
                ret = mAudioManager.selectAudioDevice(route.getKey());
            }
        }

        return ret;
    }

    @Override
    public void setCommunicationMode(boolean commMode) {
        Log.i("AppRTCAudioManager", "setCommunicationMode called with enable: " + commMode);
        int savedAudioMode = mAudioManager.savedAudioMode;
        // savedAudioMode also serves as the state flag: MODE_INVALID means communication mode is
        // not active. Example: with commMode true and saved MODE_INVALID, the sides are true vs
        // false, so the current mode is saved and communication mode is set.
        if (commMode == (savedAudioMode != AudioManager.MODE_INVALID)) {
            Log.i("AppRTCAudioManager", "Audio mode already in requested state");
        } else if (commMode) {
            // Save current audio mode and change to communication mode.
            mAudioManager.savedAudioMode = mAudioManager.audioManager.getMode();
            mAudioManager.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            // Restore previously saved audio mode.
            mAudioManager.audioManager.setMode(savedAudioMode);
            // Resetting to MODE_INVALID marks the mode as not taken over, so the next enable saves
            // a fresh mode.
            mAudioManager.savedAudioMode = AudioManager.MODE_INVALID;
        }
    }

    private void refreshDevices() {
        // Iterates an unmodifiable copy, so changes to audioDevices during the rebuild cannot
        // affect it.
        refreshDevices(Collections.unmodifiableSet(new HashSet<>(mAudioManager.audioDevices)));
    }

    private void refreshDevices(Set<AppRTCAudioManager.AudioDevice> deviceSet) {

        // The list is rebuilt from scratch; its order follows the set's iteration order, so it can
        // differ between refreshes.
        mAudioDeviceList.clear();
        for (AppRTCAudioManager.AudioDevice id : deviceSet) {
            // Each AppRTC device is looked up in the static route table, and the enum name of the
            // result becomes the listed name.
            AndroidAudioDeviceInfo info = mDeviceRouteMap.get(id);
            String name = info.name();
            if (name != null) {
                mAudioDeviceList.add(name);
                mAudioDeviceList.add(name);
            } else {
                Log.e(TAG, "Unexpected device ID: " + id);
            }
        }
    }

    /**
     * Android internal audio device types
     */
    public static final Map<AppRTCAudioManager.AudioDevice, AndroidAudioDeviceInfo>
            mDeviceRouteMap = new HashMap<AppRTCAudioManager.AudioDevice,
            AndroidAudioDeviceInfo>();

    static {
        // Maps four AppRTC routes to device info. Both listing and selection go through this
        // table, so a route with no entry here can neither be shown nor selected.
        mDeviceRouteMap.put(AppRTCAudioManager.AudioDevice.SPEAKER_PHONE,
                TYPE_BUILTIN_SPEAKER);
        mDeviceRouteMap.put(AppRTCAudioManager.AudioDevice.WIRED_HEADSET,
                TYPE_WIRED_HEADSET);
        mDeviceRouteMap.put(AppRTCAudioManager.AudioDevice.EARPIECE,
                TYPE_BUILTIN_EARPIECE);
        mDeviceRouteMap.put(AppRTCAudioManager.AudioDevice.BLUETOOTH,
                TYPE_BLUETOOTH_SCO);
    }
}
