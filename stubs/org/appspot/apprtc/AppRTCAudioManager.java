// Stand-in for the AppRTC demo's AppRTCAudioManager: audio routing (speaker, earpiece, wired headset, Bluetooth SCO)
// on the platform AudioManager. Callers start it by setting the public fields or through start().
package org.appspot.apprtc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AppRTCAudioManager {
    public enum AudioDevice { SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE }

    public enum AudioManagerState { UNINITIALIZED, PREINITIALIZED, RUNNING }

    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    public final Context apprtcContext;
    public final AudioManager audioManager;
    public final AppRTCBluetoothManager bluetoothManager;
    public AudioManagerEvents audioManagerEvents;
    public AudioManagerState amState = AudioManagerState.UNINITIALIZED;
    public int savedAudioMode = AudioManager.MODE_INVALID;
    public boolean hasWiredHeadset;
    public AudioDevice selectedAudioDevice = AudioDevice.NONE;
    public AudioDevice userSelectedAudioDevice = AudioDevice.NONE;
    public final Set<AudioDevice> audioDevices = new HashSet<>();
    public final BroadcastReceiver wiredHeadsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            hasWiredHeadset = intent.getIntExtra("state", 0) == 1;
            updateAudioDeviceState();
        }
    };

    public AppRTCAudioManager(Context context) {
        apprtcContext = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        bluetoothManager = new AppRTCBluetoothManager(context, this);
    }

    /**
     * Unlike AppRTC's start, this one requests no audio focus and leaves the audio mode and
     * microphone alone; callers switch to communication mode through setCommunicationMode.
     */
    public void start(AudioManagerEvents events) {
        if (amState == AudioManagerState.RUNNING) {
            return;
        }
        audioManagerEvents = events;
        amState = AudioManagerState.RUNNING;
        hasWiredHeadset = audioManager.isWiredHeadsetOn();
        selectedAudioDevice = userSelectedAudioDevice = AudioDevice.NONE;
        audioDevices.clear();
        bluetoothManager.start();
        updateAudioDeviceState();
        apprtcContext.registerReceiver(wiredHeadsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    public void setCommunicationMode(boolean enabled) {
        if (enabled == (savedAudioMode != AudioManager.MODE_INVALID)) {
            return;
        }
        if (enabled) {
            savedAudioMode = audioManager.getMode();
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(savedAudioMode);
            savedAudioMode = AudioManager.MODE_INVALID;
        }
    }

    public Set<AudioDevice> getAudioDevices() {
        return Collections.unmodifiableSet(new HashSet<>(audioDevices));
    }

    public AudioDevice getSelectedAudioDevice() {
        return selectedAudioDevice;
    }

    /** Chooses a device the user picked; false when it is not available. */
    public boolean selectAudioDevice(AudioDevice device) {
        if (!audioDevices.contains(device)) {
            return false;
        }
        userSelectedAudioDevice = device;
        updateAudioDeviceState();
        return true;
    }

    /** Works out the available devices and routes audio to the user's choice, else Bluetooth, wired, earpiece or speaker. */
    public void updateAudioDeviceState() {
        Set<AudioDevice> available = new HashSet<>();
        if (bluetoothManager.hasHeadset()) {
            available.add(AudioDevice.BLUETOOTH);
        }
        if (hasWiredHeadset) {
            available.add(AudioDevice.WIRED_HEADSET);
        } else if (apprtcContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            available.add(AudioDevice.EARPIECE);
        }
        available.add(AudioDevice.SPEAKER_PHONE);
        boolean changed = !available.equals(audioDevices);
        audioDevices.clear();
        audioDevices.addAll(available);

        AudioDevice next;
        if (available.contains(userSelectedAudioDevice)) {
            next = userSelectedAudioDevice;
        } else if (available.contains(AudioDevice.BLUETOOTH)) {
            next = AudioDevice.BLUETOOTH;
        } else if (available.contains(AudioDevice.WIRED_HEADSET)) {
            next = AudioDevice.WIRED_HEADSET;
        } else if (available.contains(AudioDevice.EARPIECE)) {
            next = AudioDevice.EARPIECE;
        } else {
            next = AudioDevice.SPEAKER_PHONE;
        }
        if (next != selectedAudioDevice) {
            if (next == AudioDevice.BLUETOOTH) {
                bluetoothManager.startScoAudio();
            } else if (selectedAudioDevice == AudioDevice.BLUETOOTH) {
                bluetoothManager.stopScoAudio();
            }
            audioManager.setSpeakerphoneOn(next == AudioDevice.SPEAKER_PHONE);
            selectedAudioDevice = next;
            changed = true;
        }
        if (changed && audioManagerEvents != null) {
            audioManagerEvents.onAudioDeviceChanged(selectedAudioDevice, getAudioDevices());
        }
    }
}
