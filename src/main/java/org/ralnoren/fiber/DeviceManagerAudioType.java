/*
 * Tracks the platform's audio output devices and groups them by AndroidAudioDeviceInfo group ID.
 * The constructor scans every current device, and an AudioDeviceCallback then applies later
 * additions and removals. After any change, visibility rules are re-applied: a wired headset hides
 * the USB groups and the earpiece, and a USB device hides the earpiece. The exported list of name
 * and ID pairs is then rebuilt. selectDevice accepts a group ID, checks that the group is present
 * and visible, and switches Bluetooth SCO and the speakerphone. Synchronized methods guard the
 * group map and the list.
 */
package org.ralnoren.fiber;

import static org.ralnoren.fiber.AndroidAudioDeviceInfo.TYPE_BLUETOOTH_SCO;
import static org.ralnoren.fiber.AndroidAudioDeviceInfo.TYPE_BUILTIN_EARPIECE;
import static org.ralnoren.fiber.AndroidAudioDeviceInfo.TYPE_BUILTIN_SPEAKER;
import static org.ralnoren.fiber.AndroidAudioDeviceInfo.TYPE_USB_DEVICE;
import static org.ralnoren.fiber.AndroidAudioDeviceInfo.TYPE_USB_HEADSET;
import static org.ralnoren.fiber.AndroidAudioDeviceInfo.TYPE_WIRED_HEADPHONES;
import static org.ralnoren.fiber.AndroidAudioDeviceInfo.TYPE_WIRED_HEADSET;

import android.content.Context;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DeviceManagerAudioType extends DeviceManager {

    private static final String TAG = "org.ralnoren.fiber.DeviceManagerAudioType";
    /**
     * Maps platform device type codes to group IDs. USB headsets fold into the USB device group,
     * and types with no entry are ignored.
     */
    private static final Map<Integer, AndroidAudioDeviceInfo>
            sDeviceTypeToGroupIdMap = new HashMap<>();
    /**
     * A group exists only while at least one of its devices is present; removing its last device
     * deletes the entry.
     */
    private Map<AndroidAudioDeviceInfo, PeripheralGroup> mDeviceMap;
    /**
     * Holds pairs in sequence: the first device's product name, then its group ID.
     */
    private ArrayList<String> mExternalDeviceList;
    private AudioDeviceCallback mAudioDeviceCb;
    /**
     * Records whether SCO was started, so start and stop calls are made only on a real change.
     */
    private boolean mIsScoStarted;
    /**
     * The mode in force before communication mode was entered; it is restored when communication
     * mode is left.
     */
    private int mSavedAudioMode;
    /**
     * Null until the first selection, so the first call always applies its routing.
     */
    private AndroidAudioDeviceInfo mSelectedDevice;

    static {
        sDeviceTypeToGroupIdMap.put(TYPE_BLUETOOTH_SCO.getType(), TYPE_BLUETOOTH_SCO);

        sDeviceTypeToGroupIdMap.put(TYPE_BUILTIN_EARPIECE.getType(), TYPE_BUILTIN_EARPIECE);
        sDeviceTypeToGroupIdMap.put(TYPE_BUILTIN_SPEAKER.getType(), TYPE_BUILTIN_SPEAKER);

        sDeviceTypeToGroupIdMap.put(TYPE_USB_DEVICE.getType(), TYPE_USB_DEVICE);
        sDeviceTypeToGroupIdMap.put(TYPE_USB_HEADSET.getType(), TYPE_USB_DEVICE);

        sDeviceTypeToGroupIdMap.put(TYPE_WIRED_HEADPHONES.getType(), TYPE_WIRED_HEADPHONES);
        sDeviceTypeToGroupIdMap.put(TYPE_WIRED_HEADSET.getType(), TYPE_WIRED_HEADSET);
    }

    public DeviceManagerAudioType(Context context, long mCppContext) {

        super(context, mCppContext);
        Log.i(TAG, "Created DeviceManagerAudioType with context: " + context);
        initAudioDevices();
    }

    /**
     * Keeps only output devices whose type is mapped, creating a group the first time its ID
     * appears. Devices are equal by product name and type, so a second report of the same device
     * is ignored. For example, two USB headsets with the same product name give one entry.
     */
    private synchronized DeviceChangeType addDevices(AudioDeviceInfo[] addedDevices) {
        DeviceChangeType changeType = new DeviceChangeType();
        for (AudioDeviceInfo dev : addedDevices) {
            if (!dev.isSink()) {
                // This is a microphone, not an audio output device
                continue;
            }
            int type = dev.getType();
            AndroidAudioDeviceInfo groupId = sDeviceTypeToGroupIdMap.get(type);
            if (groupId != null) {
                PeripheralGroup group = mDeviceMap.get(groupId);
                if (group == null) {
                    group = new PeripheralGroup();
                    group.externalId = groupId.name();
                    mDeviceMap.put(groupId, group);
                    Log.i(TAG, "New audio peripheral group added: " + group.externalId);
                }

                Peripheral dc = new Peripheral(dev);
                // contains uses Peripheral.equals(Object), which compares name and type, not the
                // platform object.
                if (!group.devices.contains(dc)) {
                    group.devices.add(dc);
                    changeType.added = true;

                    Log.i(TAG, "Audio device added in group: " + group.externalId +
                            " name: " + dc.name + " type: " + dc.type +
                            " groupSize: " + group.devices.size());
                }
            }
        }

        // Rebuilding the list can also set removed. For example, plugging a wired headset adds its
        // group and hides the earpiece, so both flags come back true.
        if (changeType.added) {
            updateExternalDeviceList(changeType);
        }

        return changeType;
    }

    private void initAudioDevices() {

        // The platform calls these callbacks. Because a null handler is passed at registration,
        // they run on the main thread's looper.
        mAudioDeviceCb = new AudioDeviceCallback() {
            @Override
            public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
                // notifyDeviceChange runs outside the lock taken by addDevices, and it is called
                // even when both flags are false.
                DeviceChangeType changeType = addDevices(addedDevices);
                notifyDeviceChange(changeType.added, changeType.removed);
            }

            @Override
            public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
                DeviceChangeType changeType = removeDevices(removedDevices);
                notifyDeviceChange(changeType.added, changeType.removed);
            }
        };

        // Both collections must exist before the first scan below fills them.
        mExternalDeviceList = new ArrayList<>();
        mDeviceMap = new HashMap<>();
        // Query all devices; only output devices are kept
        addDevices(mAudioManager.getDevices(AudioManager.GET_DEVICES_ALL));

        // Registered after the initial scan. The platform also reports the devices already
        // connected to a newly registered callback, and the equality check in addDevices drops
        // those repeats.
        mAudioManager.registerAudioDeviceCallback(mAudioDeviceCb, null);
    }

    /**
     * Mirrors addDevices. A device that is not found (non-sink, unmapped type, no group, or no
     * equal entry) changes nothing.
     */
    private synchronized DeviceChangeType removeDevices(AudioDeviceInfo[] removedDevices) {
        DeviceChangeType changeType = new DeviceChangeType();
        for (AudioDeviceInfo devRemoved : removedDevices) {
            if (!devRemoved.isSink()) {
                // This is a microphone, not an audio output device
                continue;
            }
            int removedDevType = devRemoved.getType();
            AndroidAudioDeviceInfo groupId = sDeviceTypeToGroupIdMap.get(removedDevType);
            if (groupId == null) {
                // Ignore this device
                continue;
            }
            PeripheralGroup group = mDeviceMap.get(groupId);
            if (group == null) {
                // No group was created for this device type
                continue;
            }

            Peripheral dc = new Peripheral(devRemoved);
            // Removes by name and type equality, so a different platform object describing the
            // same product still matches.
            if (group.devices.remove(dc)) {
                changeType.removed = true;

                Log.i(TAG, "Audio device removed from group: " + group.externalId +
                        " name: " + dc.name + " type: " + dc.type +
                        " groupSize: " + group.devices.size());

                if (group.devices.isEmpty()) {
                    Log.i(TAG, "Peripheral group with external ID: " + group.externalId + " removed");
                    // Dropping the empty group takes it out of the exported list and makes
                    // selectDevice reject its ID.
                    mDeviceMap.remove(groupId);
                }
            }
        }

        if (changeType.removed) {
            updateExternalDeviceList(changeType);
        }

        return changeType;
    }

    private void setBluetoothState(boolean on) {
        // Turns Bluetooth SCO on or off
        if (on == mIsScoStarted) {
            return;
        }

        if (on) {
            mAudioManager.startBluetoothSco();
        } else {
            mAudioManager.stopBluetoothSco();
        }
        mIsScoStarted = on;
    }

    /**
     * Flips a group's show flag and records the flip in changeType: showing counts as added,
     * hiding as removed. Groups with no devices present are left unchanged.
     */
    private void setGroupVisibility(AndroidAudioDeviceInfo groupId, boolean show, DeviceChangeType changeType) {
        PeripheralGroup group = mDeviceMap.get(groupId);
        if (group == null) {
            // device not plugged in, no state update needed
            Log.w(TAG, "Ignoring visibility change for disconnected peripheral group: " + groupId.name());
            return;
        }

        if (group.show != show) {
            group.show = show;
            Log.i(TAG, "Changing " + group.externalId + " visibility to: " + show);
            if (show) {
                changeType.added = true;
            } else {
                changeType.removed = true;
            }
        }
    }

    private void updateExternalDeviceList(DeviceChangeType changeType) {
        // Device groups may be hidden from user based on active device groups
        // E.g. When a wired headset is plugged, Earpiece should be hidden from UI
        boolean headsetConnected = mDeviceMap.containsKey(TYPE_WIRED_HEADSET) ||
                mDeviceMap.containsKey(TYPE_WIRED_HEADPHONES);
        boolean usbConnected = mDeviceMap.containsKey(TYPE_USB_DEVICE) ||
                mDeviceMap.containsKey(TYPE_USB_HEADSET);

        // A wired headset hides the USB groups; a wired or USB headset hides the earpiece
        setGroupVisibility(TYPE_USB_DEVICE, !headsetConnected, changeType);
        setGroupVisibility(TYPE_USB_HEADSET, !headsetConnected, changeType);
        setGroupVisibility(TYPE_BUILTIN_EARPIECE, !headsetConnected && !usbConnected, changeType);

        // Only visible groups with at least one device are exported.
        mExternalDeviceList.clear();
        for (PeripheralGroup group : mDeviceMap.values()) {
            if (group.show && !group.devices.isEmpty()) {
                // The first device's name is listed, followed by the group ID
                mExternalDeviceList.add(group.devices.get(0).name);
                mExternalDeviceList.add(group.externalId);
            }
        }
    }

    @Override
    public synchronized String[] getDevices() {
        // Returns a new array, so later rebuilds don't change what callers hold.
        return mExternalDeviceList.toArray(new String[]{});
    }

    @Override
    public synchronized int getVolumeStreamType() {
        // Adjust output volume based on whether Bluetooth SCO is on
        if (mAudioManager.isBluetoothScoOn()) {
            // Bluetooth SCO stream
            return 6;
        }

        // In every other case, including the speaker and wired outputs, the voice-call stream is
        // used.
        return AudioManager.STREAM_VOICE_CALL;
    }

    @Override
    public synchronized boolean selectDevice(String deviceId) {
        Log.i(TAG, "Selecting device: " + deviceId);

        AndroidAudioDeviceInfo targetDevice;
        try {
            // valueOf throws for names that are not enum constants; the catch turns that into a
            // logged false.
            targetDevice = AndroidAudioDeviceInfo.valueOf(deviceId);
        } catch (IllegalArgumentException e) {
            targetDevice = null;
        }
        if (targetDevice == null) {
            Log.e(TAG, "Failed to select uknown device: " + deviceId);
            return false;
        }

        PeripheralGroup group = mDeviceMap.get(targetDevice);
        if (group == null) {
            Log.e(TAG, "Unable to find peripheral group: " + targetDevice.name());
            return false;
        }

        if (!group.show) {
            Log.e(TAG, "Not selecting hidden peripheral group: " + group.externalId);
            return false;
        }

        // Hands the checked group ID to the private overload, which does the actual routing.
        return selectDevice(targetDevice);
    }

    @Override
    public void setCommunicationMode(boolean commMode) {
        Log.i(TAG, "setCommunicationMode called with enable: " + commMode);
        int currentMode = mAudioManager.getMode();
        // The check uses the live mode, not a saved flag. If the mode is already
        // MODE_IN_COMMUNICATION, enabling does nothing and mSavedAudioMode is left as it was.
        // Example: MODE_NORMAL with commMode true saves MODE_NORMAL and then switches.
        if (commMode != (currentMode == AudioManager.MODE_IN_COMMUNICATION)) {
            if (commMode) {
                // Save current audio mode and change to communication mode.
                mSavedAudioMode = currentMode;
                mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                // Restore previously saved audio mode.
                mAudioManager.setMode(mSavedAudioMode);
            }
        } else {
            Log.i(TAG, "Audio mode already in requested state");
        }
    }

    /**
     * A device's identity for grouping is its product name plus its platform type code.
     */
    public class Peripheral {
        public String name;
        public int type;

        public Peripheral(AudioDeviceInfo device) {
            // String.valueOf turns a null product name into the text "null", so equals never sees
            // a null name.
            this.name = String.valueOf(device.getProductName());
            this.type = device.getType();
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }

            if (!(o instanceof Peripheral)) {
                return false;
            }

            // The cast sends the call to the typed overload, which does the comparison.
            return this.equals((Peripheral) o);
        }

        public boolean equals(Peripheral another) {
            return name.equals(another.name) && this.type == another.type;
        }
    }

    /**
     * A new group starts visible with an empty device list; addDevices sets its externalId to the
     * group ID's enum name.
     */
    public class PeripheralGroup {
        public boolean show;
        public String externalId;
        public ArrayList<Peripheral> devices;

        public PeripheralGroup() {
            this.show = true;
            this.externalId = "";
            this.devices = new ArrayList<>();
        }
    }

    /**
     * Collects whether any device or group became visible (added) or went away or was hidden
     * (removed) during one update.
     */
    public class DeviceChangeType {
        public boolean added;
        public boolean removed;

        public DeviceChangeType() {
            added = false;
            removed = false;
        }

        public void update(DeviceChangeType another) {
            added = added || another.added;
            removed = removed || another.removed;
        }
    }

    /**
     * Always returns true. For Bluetooth it starts SCO and turns the speaker off. For any other
     * target it stops SCO if Bluetooth was selected, then turns the speakerphone on only for the
     * built-in speaker; earpiece, wired and USB targets all get the speaker off.
     */
    private boolean selectDevice(AndroidAudioDeviceInfo targetDevice) {
        if (targetDevice == mSelectedDevice) {
            // already device selected
            return true;
        }

        if (targetDevice == TYPE_BLUETOOTH_SCO) {
            setBluetoothState(true);
            mAudioManager.setSpeakerphoneOn(false);
        } else {
            if (mSelectedDevice == TYPE_BLUETOOTH_SCO) {
                setBluetoothState(false);
            }
            boolean enableSpeakerphone = targetDevice == TYPE_BUILTIN_SPEAKER;
            mAudioManager.setSpeakerphoneOn(enableSpeakerphone);
        }

        // Remembered so a repeat selection returns early and a later non-Bluetooth selection knows
        // to stop SCO.
        mSelectedDevice = targetDevice;
        return true;
    }
}
