/*
 * Tracks whether a wired headset or headphones are plugged, using the OS audio device list, and
 * passes the other audio control calls straight to AudioManager. For each owner,
 * observeWiredHeadsetPlugState registers a WiredDeviceCallback. Each batch of added or removed
 * devices goes through toPlugState, updates the shared mWiredHeadsetState and is then posted to
 * that owner's executor. stopObserve removes every device callback and intent receiver of an
 * owner, and is synchronized with registration so the owner map stays consistent. A local flag
 * guards SCO start and stop, while the SCO connection state is read from the sticky broadcast.
 */
package com.zalsalin.voice.devicemanagement.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.zalsalin.voice.devicemanagement.NLog;
import com.zalsalin.voice.devicemanagement.utils.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * AudioManager helper for API 23 and up: the wired headset state comes from the OS audio device
 * list and its device callback; SCO, speakerphone, stream volume and mode calls go straight to
 * AudioManager.
 */
@TargetApi(Build.VERSION_CODES.M)
public class OsAudioManagerHelper extends OsAudioManagerHelperBase {
    private static final String TAG = "OsAudioManagerHelper";

    /**
     * Device callbacks kept per owner token. An owner gets one callback per observe call, and
     * stopObserve removes all of them together.
     */
    private final Map<Object, List<AudioDeviceCallback>> mDeviceCallbacks = new HashMap<>();
    /**
     * Records only the start and stop calls made through this helper, not the OS SCO state;
     * isBluetoothScoOn and isBluetoothScoConnectedOrConnecting ask the OS instead.
     */
    private volatile boolean mBluetoothScoStarted = false;

    public OsAudioManagerHelper(@NonNull Context context, @NonNull NLog log) {
        super(context, log);
    }

    /**
     * Reports a wired headset or headphones plug and unplug to the observer on the executor.
     * Registering also reports the devices already present.
     */
    private class WiredDeviceCallback extends AudioDeviceCallback {
        private final Observer<WiredHeadsetPlugState> mObserver;
        private final Executor mExecutor;

        WiredDeviceCallback(Observer<WiredHeadsetPlugState> observer, Executor executor) {
            mObserver = observer;
            mExecutor = executor;
        }

        @Override
        public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
            report(addedDevices, true);
        }

        @Override
        public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
            report(removedDevices, false);
        }

        /**
         * A batch with no wired sink, for example a USB or Bluetooth device alone, yields null and
         * is dropped. The shared state is set on the callback thread before the observer is
         * posted, so mWiredHeadsetState already holds the new state when the observer runs.
         */
        private void report(AudioDeviceInfo[] devices, boolean plugged) {
            WiredHeadsetPlugState state = toPlugState(devices, plugged);
            if (state == null) {
                return;
            }
            mWiredHeadsetState = state;
            mExecutor.execute(Task.create("OsAudioManagerHelper: wired headset", () -> mObserver.onEvent(state)));
        }
    }

    private static boolean isWired(AudioDeviceInfo device) {
        return device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET
                || device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES;
    }

    /**
     * A headset is the wired sink together with the wired headset source; headphones are a sink
     * alone. Returns null when the devices hold no wired sink.
     */
    private static WiredHeadsetPlugState toPlugState(AudioDeviceInfo[] devices, boolean plugged) {
        // If several wired sinks appear, the last one wins. A source counts only when it is
        // TYPE_WIRED_HEADSET, so headphones never pair with a mic.
        AudioDeviceInfo sink = null;
        AudioDeviceInfo source = null;
        for (AudioDeviceInfo device : devices) {
            if (!isWired(device)) {
                continue;
            }
            if (device.isSink()) {
                sink = device;
            } else if (device.isSource() && device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                source = device;
            }
        }
        // Examples: a headset sink plus a headset source gives the source-and-sink parse; a
        // headphones sink alone gives the single-device parse; a headset source alone gives null.
        if (sink == null) {
            return null;
        }
        try {
            return source != null
                    ? WiredHeadsetPlugState.parse(source, sink, plugged)
                    : WiredHeadsetPlugState.parse(sink, plugged);
        } catch (ParseException e) {
            // A device that WiredHeadsetPlugState cannot parse is handled as if no wired device
            // were present.
            return null;
        }
    }

    public AudioDeviceInfo[] getDevice() {
        return getDevices();
    }

    /**
     * @return the wired device now present, or null when none is plugged
     */
    public WiredHeadsetPlugState getWiredHeadsetPlugState() {
        // Passing true reports what is present now; when nothing is plugged, the shared state is
        // reset to null as well.
        WiredHeadsetPlugState state = toPlugState(getDevices(), true);
        mWiredHeadsetState = state;
        return state;
    }

    public synchronized void observeWiredHeadsetPlugState(@NonNull Object owner,
                                                          @NonNull Observer<WiredHeadsetPlugState> observer,
                                                          @NonNull Executor executor) {
        Objects.requireNonNull(owner);
        Objects.requireNonNull(observer);
        Objects.requireNonNull(executor);
        WiredDeviceCallback callback = new WiredDeviceCallback(observer, executor);
        List<AudioDeviceCallback> list = mDeviceCallbacks.get(owner);
        if (list == null) {
            list = new ArrayList<>();
            mDeviceCallbacks.put(owner, list);
        }
        list.add(callback);
        // A null handler makes the platform deliver the callbacks on the main looper; the observer
        // itself still runs on the given executor.
        mAudioManager.registerAudioDeviceCallback(callback, null);
    }

    @Override
    public synchronized void stopObserve(@NonNull Object owner) {
        Objects.requireNonNull(owner);
        // Also drops the owner's intent receivers held by the base class, so one call ends every
        // observation this helper made for that owner.
        mIntentReceivers.unregister(owner);
        List<AudioDeviceCallback> list = mDeviceCallbacks.remove(owner);
        if (list != null) {
            for (AudioDeviceCallback callback : list) {
                mAudioManager.unregisterAudioDeviceCallback(callback);
            }
        }
    }

    public boolean isSpeakerphoneOn() {
        return mAudioManager.isSpeakerphoneOn();
    }

    public void startBluetoothSco() {
        // Repeated starts do nothing until stopBluetoothSco runs, so AudioManager gets one start
        // for each stop.
        if (mBluetoothScoStarted) {
            return;
        }
        mLog.i(TAG, "startBluetoothSco");
        mAudioManager.startBluetoothSco();
        mBluetoothScoStarted = true;
    }

    public void stopBluetoothSco() {
        if (!mBluetoothScoStarted) {
            return;
        }
        mLog.i(TAG, "stopBluetoothSco");
        mAudioManager.stopBluetoothSco();
        mBluetoothScoStarted = false;
    }

    public boolean isBluetoothScoStarted() {
        return mBluetoothScoStarted;
    }

    public void setBluetoothScoOn(boolean on) {
        mAudioManager.setBluetoothScoOn(on);
    }

    public boolean isBluetoothScoOn() {
        return mAudioManager.isBluetoothScoOn();
    }

    public boolean isBluetoothScoAvailableOffCall() {
        return mAudioManager.isBluetoothScoAvailableOffCall();
    }

    /**
     * Reads the sticky ACTION_SCO_AUDIO_STATE_UPDATED broadcast; CONNECTING counts as connected.
     */
    public boolean isBluetoothScoConnectedOrConnecting() {
        Intent intent = mIntentReceivers.receive(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        // With no sticky broadcast, or with a broadcast that lacks the state extra, the result is
        // false.
        if (intent == null) {
            return false;
        }
        int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_DISCONNECTED);
        return state == AudioManager.SCO_AUDIO_STATE_CONNECTED || state == AudioManager.SCO_AUDIO_STATE_CONNECTING;
    }

    public int getStreamVolume(int streamType) {
        return mAudioManager.getStreamVolume(streamType);
    }

    public int getStreamMaxVolume(int streamType) {
        return mAudioManager.getStreamMaxVolume(streamType);
    }

    public int getMode() {
        return mAudioManager.getMode();
    }

    public void setMode(int mode) {
        mAudioManager.setMode(mode);
    }
}
