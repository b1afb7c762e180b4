// Stand-in for the AppRTC demo's AppRTCBluetoothManager: tracks a Bluetooth headset through the platform headset
// profile and turns SCO audio on and off for the audio manager.
package org.appspot.apprtc;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Process;

import java.util.List;

@SuppressLint("MissingPermission")
public class AppRTCBluetoothManager {
    public enum State { UNINITIALIZED, ERROR, HEADSET_UNAVAILABLE, HEADSET_AVAILABLE, SCO_DISCONNECTING, SCO_CONNECTING, SCO_CONNECTED }

    public final Context apprtcContext;
    public final AudioManager audioManager;
    private final AppRTCAudioManager apprtcAudioManager;
    public State bluetoothState = State.UNINITIALIZED;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothHeadset bluetoothHeadset;
    public BluetoothDevice bluetoothDevice;
    public int scoConnectionAttempts;

    public final BluetoothProfile.ServiceListener bluetoothServiceListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.HEADSET) {
                bluetoothHeadset = (BluetoothHeadset) proxy;
                updateDevice();
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.HEADSET) {
                bluetoothHeadset = null;
                bluetoothDevice = null;
                bluetoothState = State.HEADSET_UNAVAILABLE;
                apprtcAudioManager.updateAudioDeviceState();
            }
        }
    };

    public final BroadcastReceiver bluetoothHeadsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED.equals(intent.getAction())) {
                int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_AUDIO_DISCONNECTED);
                if (state == BluetoothHeadset.STATE_AUDIO_CONNECTED) {
                    bluetoothState = State.SCO_CONNECTED;
                    scoConnectionAttempts = 0;
                } else if (state == BluetoothHeadset.STATE_AUDIO_DISCONNECTED && bluetoothState == State.SCO_CONNECTED) {
                    bluetoothState = State.HEADSET_AVAILABLE;
                }
            } else {
                updateDevice();
            }
            apprtcAudioManager.updateAudioDeviceState();
        }
    };

    AppRTCBluetoothManager(Context context, AppRTCAudioManager audioManager) {
        this.apprtcContext = context;
        this.apprtcAudioManager = audioManager;
        this.audioManager = audioManager.audioManager;
    }

    void start() {
        if (bluetoothState != State.UNINITIALIZED || apprtcContext.checkPermission(android.Manifest.permission.BLUETOOTH,
                Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !audioManager.isBluetoothScoAvailableOffCall()
                || !bluetoothAdapter.getProfileProxy(apprtcContext, bluetoothServiceListener, BluetoothProfile.HEADSET)) {
            return;
        }
        IntentFilter filter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
        apprtcContext.registerReceiver(bluetoothHeadsetReceiver, filter);
        bluetoothState = State.HEADSET_UNAVAILABLE;
    }

    boolean hasHeadset() {
        return bluetoothState == State.HEADSET_AVAILABLE || bluetoothState == State.SCO_CONNECTING
                || bluetoothState == State.SCO_CONNECTED;
    }

    void startScoAudio() {
        if (bluetoothState == State.HEADSET_AVAILABLE) {
            scoConnectionAttempts++;
            bluetoothState = State.SCO_CONNECTING;
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
        }
    }

    void stopScoAudio() {
        if (bluetoothState == State.SCO_CONNECTING || bluetoothState == State.SCO_CONNECTED) {
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
            bluetoothState = State.HEADSET_AVAILABLE;
        }
    }

    private void updateDevice() {
        if (bluetoothHeadset == null) {
            return;
        }
        List<BluetoothDevice> devices = bluetoothHeadset.getConnectedDevices();
        if (devices.isEmpty()) {
            bluetoothDevice = null;
            bluetoothState = State.HEADSET_UNAVAILABLE;
        } else {
            bluetoothDevice = devices.get(0);
            if (bluetoothState != State.SCO_CONNECTED && bluetoothState != State.SCO_CONNECTING) {
                bluetoothState = State.HEADSET_AVAILABLE;
            }
        }
    }
}
