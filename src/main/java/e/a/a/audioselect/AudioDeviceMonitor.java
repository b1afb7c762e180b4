/*
 * Tracks the audio devices the platform reports and keeps them in a set. Each change is published
 * through a BehaviorSubject, and the selector is then asked to route audio to the preferred device
 * by fixed priority. After a removal the pick is skipped when the preferred type was itself
 * removed. Phone call state also switches audio receive on the MediaStreamsController: on while a
 * call rings or is off hook, off when the call is idle.
 */
package e.a.a.audioselect;

import android.content.Context;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.util.Log;

import com.pelrarex.Base.FiberMessageHandler;

import app.camera.control.MediaStreamsController;
import app.camera.control.MeetingSession;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AudioDeviceMonitor extends AudioDeviceCallback implements MeetingSession.CallStateListener {
    public static final String TAG = AudioDeviceMonitor.class.getSimpleName();
    public HashSet<AudioDevice> availableDevices;
    public io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    /**
     * Emits the availableDevices set object itself after every add or remove; a late subscriber
     * gets the last emission.
     */
    public io.reactivex.rxjava3.subjects.BehaviorSubject<Set<AudioDevice>> devicesSubject;
    public MediaStreamsController pstnListener;
    public AudioDeviceSelector selector;

    public AudioDeviceMonitor(Context context) {
        this.selector = new AudioDeviceSelector(context);
        FiberMessageHandler.getInstance(context.getApplicationContext()).eventHandler = this.selector;
        this.devicesSubject = io.reactivex.rxjava3.subjects.BehaviorSubject.create();
    }

    @Override
    public void onCallIdle() {
        Log.i(TAG, "onReject PSTN ");
        MediaStreamsController mediaStreamsController = this.pstnListener;
        if (mediaStreamsController != null) {
            mediaStreamsController.setAudioReceive(false);
        }
    }

    @Override
    public void onCallOffhook() {
        Log.i(TAG, " onAccept PSTN ");
        MediaStreamsController mediaStreamsController = this.pstnListener;
        if (mediaStreamsController != null) {
            mediaStreamsController.setAudioReceive(true);
        }
    }

    @Override
    public void onCallRinging() {
        Log.i(TAG, "onRinging PSTN ");
        MediaStreamsController mediaStreamsController = this.pstnListener;
        if (mediaStreamsController != null) {
            mediaStreamsController.setAudioReceive(true);
        }
    }

    // Prefers Bluetooth SCO, then USB, then wired headset or headphones, else the built-in speaker
    public final AudioDevice selectDefaultDevice(HashSet<AudioDevice> devices) {
        AudioDevice bluetoothSco = findDeviceByType(devices, AudioDeviceInfo.TYPE_BLUETOOTH_SCO);
        if (bluetoothSco != null) {
            return bluetoothSco;
        }
        // A USB device is tried before a USB headset. For example, a set holding a wired headset
        // and a USB device returns the USB device, and an empty set returns the built-in speaker
        // fallback.
        AudioDevice usbDevice = findDeviceByType(devices, AudioDeviceInfo.TYPE_USB_DEVICE);
        if (usbDevice != null) {
            return usbDevice;
        }
        AudioDevice usbHeadset = findDeviceByType(devices, AudioDeviceInfo.TYPE_USB_HEADSET);
        if (usbHeadset != null) {
            return usbHeadset;
        }
        AudioDevice wiredHeadset = findDeviceByType(devices, AudioDeviceInfo.TYPE_WIRED_HEADSET);
        if (wiredHeadset != null) {
            return wiredHeadset;
        }
        AudioDevice wiredHeadphones = findDeviceByType(devices, AudioDeviceInfo.TYPE_WIRED_HEADPHONES);
        // The fallback is a new object that is not in the set; it still equals any built-in
        // speaker in the set, because equality is by type.
        return wiredHeadphones != null ? wiredHeadphones : new AudioDevice(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, "TYPE_BUILTIN_SPEAKER");
    }

    /**
     * Linear scan that returns the first device of the type, or null when there is none.
     */
    public AudioDevice findDeviceByType(Set<AudioDevice> set, int type) {
        for (AudioDevice audioDevice : set) {
            if (audioDevice.type == type) {
                return audioDevice;
            }
        }
        return null;
    }

    @Override
    public void onAudioDevicesAdded(AudioDeviceInfo[] deviceInfos) {
        String tag = TAG;
        Log.i(tag, "onAudioDevicesAdded");
        // Devices whose type is already in the set are not added again, so a second device of an
        // existing type leaves the first one's name in place.
        this.availableDevices.addAll(new HashSet(Arrays.asList(AudioDevice.fromAudioDeviceInfos(deviceInfos))));
        Log.i(tag, "AvailableAudioDeviceSet Size:" + this.availableDevices.size());
        this.devicesSubject.onNext(this.availableDevices);
        // Each addition reselects by priority even when the preferred device was already present,
        // so plugging in headphones while Bluetooth is connected reselects Bluetooth.
        this.selector.selectDevice(selectDefaultDevice(this.availableDevices));
    }

    @Override
    public void onAudioDevicesRemoved(AudioDeviceInfo[] deviceInfos) {
        String tag = TAG;
        Log.i(tag, "onAudioDevicesRemoved");
        HashSet<AudioDevice> removedDevices = new HashSet<>(Arrays.asList(AudioDevice.fromAudioDeviceInfos(deviceInfos)));
        // removeAll matches by type, so removing one device also drops the set's entry of that
        // type, whatever its name.
        Log.i(tag, "Remove Operation on AvailableAudioDeviceSet:" + this.availableDevices.removeAll(removedDevices) + "\nAvailableAudioDeviceSet Size:" + this.availableDevices.size());
        this.devicesSubject.onNext(this.availableDevices);
        AudioDevice preferredDevice = selectDefaultDevice(this.availableDevices);
        // Removing a USB device with a wired headset left selects the headset; removing the
        // built-in speaker with nothing else left yields the speaker fallback, which equals the
        // removed device and is skipped.
        if (!removedDevices.contains(preferredDevice)) {
            this.selector.selectDevice(preferredDevice);
        } else {
            Log.i(tag, "Ignoring selection of removed device");
        }
    }
}
