/*
 * Connects an AppRTCAudioManager to native code identified by a long handle. The constructor
 * starts the manager with this object as its listener and fills mAudioDeviceList with route names
 * for the available devices. getDevices exposes those names, and selectDevice maps a name back to
 * an AudioDevice. Each device-change event rebuilds the list, compares it with the previous one,
 * and reports additions or removals through the native callback. The synchronized methods share
 * the list.
 */
package org.ralnoren.fiber;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.appspot.apprtc.AppRTCAudioManager;
import org.appspot.apprtc.AppRTCAudioManager.AudioDevice;

/*
 * Wrapper class to manage AppRTCAudio samples audio Manager.
 */

public class AndroidAudioDeviceManager implements AppRTCAudioManager.AudioManagerEvents {

    public static String TAG = AndroidAudioDeviceManager.class.getSimpleName();

    // hidden Bluetooth SCO stream type
    public static int kBluetoothStreamType = 6;

    /**
     * Only four routes are mapped; ROUTE_BLUETOOTH_A2DP has no AudioDevice, so it never appears in
     * the list and cannot be selected.
     */
    public static final Map<AudioDevice, AndroidAudioRoute> mDeviceRouteMap;

    static {
        mDeviceRouteMap = new HashMap<>();
        mDeviceRouteMap.put(AudioDevice.SPEAKER_PHONE, AndroidAudioRoute.ROUTE_SPEAKER);
        mDeviceRouteMap.put(AudioDevice.WIRED_HEADSET, AndroidAudioRoute.ROUTE_HEADSET);
        mDeviceRouteMap.put(AudioDevice.EARPIECE, AndroidAudioRoute.ROUTE_EARPIECE);
        mDeviceRouteMap.put(AudioDevice.BLUETOOTH, AndroidAudioRoute.ROUTE_BLUETOOTH_SCO);
    }

    public AppRTCAudioManager mAudioManager;
    public long mNativeOwner;
    public ArrayList<String> mAudioDeviceList;

    public AndroidAudioDeviceManager(Context context, long nativeOwner) {
        Log.i(TAG, "AndroidAudioDeviceManager created. Native owner: " + nativeOwner);
        mNativeOwner = nativeOwner;

        mAudioDeviceList = new ArrayList<>();

        mAudioManager = new AppRTCAudioManager(context);
        mAudioManager.start(this);

        refreshDevices();
    }

    public synchronized String[] getDevices() {
        return mAudioDeviceList.toArray(new String[0]);
    }

    public synchronized int getVolumeStreamType() {
        // Stream 6 is used while Bluetooth is selected; otherwise STREAM_VOICE_CALL is used.
        return (mAudioManager.getSelectedAudioDevice() == AudioDevice.BLUETOOTH) ? kBluetoothStreamType : AudioManager.STREAM_VOICE_CALL;
    }

    @Override
    public synchronized void onAudioDeviceChanged(
            AudioDevice audioDevice, Set<AudioDevice> availableAudioDevices) {
        // Snapshot taken before the refresh so the old and new lists can be compared.
        ArrayList<String> foundDevices = new ArrayList<>(mAudioDeviceList);
        refreshDevices(availableAudioDevices);

        boolean deviceAdded    = false;
        boolean deviceModified = false;
        int numFound              = 0;

        // Example: old [ROUTE_SPEAKER, ROUTE_EARPIECE] and new [ROUTE_SPEAKER, ROUTE_HEADSET] mark
        // the headset as added. numFound is 1 against an old size of 2, so modified is set too. A
        // change of selection alone triggers no callback.
        for (String foundDevice : mAudioDeviceList) {
            if (!foundDevices.contains(foundDevice)) {
                Log.i(TAG, "New Device: " + foundDevice);
                deviceAdded = true;
            } else {
                numFound++;
            }
        }

        if (foundDevices.size() != numFound) {
            deviceModified = true;
        }

        if (deviceAdded || deviceModified) {
            audioDeviceChangedCallback(mNativeOwner, deviceAdded, deviceModified);
        }
    }

    public synchronized boolean selectDevice(String device) {
        Log.i(TAG, "Selecting device: " + device);
        boolean status = false;

        for (Map.Entry<AudioDevice, AndroidAudioRoute> entry : mDeviceRouteMap.entrySet()) {
            // The match is on the exact enum name, such as "ROUTE_SPEAKER"; with no match, the
            // method returns false.
            if (entry.getValue().name().equals(device)) {
                status = mAudioManager.selectAudioDevice(entry.getKey());
            }
        }

        return status;
    }

    public void setCommunicationMode(boolean enabled) {
        mAudioManager.setCommunicationMode(enabled);
    }

    private void refreshDevices() {
        refreshDevices(mAudioManager.getAudioDevices());
    }

    private void refreshDevices(Set<AudioDevice> availableAudioDevices) {
        // The list is rebuilt in the set's iteration order, and unmapped devices are logged and
        // skipped.
        mAudioDeviceList.clear();

        for (AudioDevice device : availableAudioDevices) {
            AndroidAudioRoute route = mDeviceRouteMap.get(device);
            String deviceName = (route != null) ? route.name() : null;

            if (deviceName != null) {
                mAudioDeviceList.add(deviceName);
            } else {
                Log.e(TAG, "Unexpected device ID: " + device);
            }
        }
    }

    /**
     * Implemented in native code; it receives the handle passed to the constructor.
     */
    public native void audioDeviceChangedCallback(long nativeOwner, boolean deviceAdded,
            boolean deviceModified);
}
