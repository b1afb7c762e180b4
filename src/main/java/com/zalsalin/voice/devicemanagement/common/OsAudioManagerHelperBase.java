/*
 * Wraps Android's AudioManager for routing queries. The constructor reads the native output sample
 * rate and buffer size once and seeds the speakerphone cache. The cached speakerphone value is a
 * volatile field. It is written by setSpeakerphoneOn and, from API 29, by speakerphone broadcasts
 * that IntentReceivers delivers on the caller's executor. Below API 29, every read queries
 * AudioManager instead. dump renders these values together with the wired headset state, which
 * subclasses fill in.
 */
package com.zalsalin.voice.devicemanagement.common;

import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MicrophoneInfo;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.zalsalin.voice.devicemanagement.NLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

public class OsAudioManagerHelperBase {
    private static final String TAG = "OsAudioManagerHelperBase";
    private final Context mContext;
    public final NLog mLog;
    public final AudioManager mAudioManager;
    public final IntentReceivers mIntentReceivers;
    // query result from api
    private volatile Boolean mBuildInSpeakerState;
    // static query
    private final String mNativeSampleRate;
    private final String mNativeBufferSize;
    /**
     * Stays null until a subclass parses a headset plug intent; dump then prints "null" between
     * the braces.
     */
    public WiredHeadsetPlugState mWiredHeadsetState = null;

    /**
     * Bridges broadcast delivery to onSpeakerphoneStateChanged, so every observed change lands in
     * the shared cache.
     */
    protected class SpeakerphoneStateAdapter implements Observer<Boolean> {
        @Override
        public void onEvent(Boolean state) {
            onSpeakerphoneStateChanged(state);
        }
    }

    /**
     * Ignores the intent's contents and the initialState flag and queries AudioManager again, so
     * the cached value reflects the state at delivery time.
     */
    protected class SpeakerphoneReceiverAdapter implements IntentReceivers.OnIntentReceivedListener {
        Observer<Boolean> mObserver;

        SpeakerphoneReceiverAdapter(Observer<Boolean> observer) {
            mObserver = observer;
        }

        @Override
        public void onIntentReceived(Intent intent, boolean initialState) {
            // Runs on whichever executor was passed to observerSpeakerphoneState.
            mObserver.onEvent(mAudioManager.isSpeakerphoneOn());
        }
    }


    public void setSpeakerphoneOn(boolean on) {
        mAudioManager.setSpeakerphoneOn(on);
        // Updating the cache right after the request lets API 29+ reads see the new value before
        // the broadcast arrives.
        mBuildInSpeakerState = on;
    }

    public boolean getSpeakerphoneOnState() {
        // From API 29, if observerSpeakerphoneState was never called, the value is whatever the
        // constructor or the last setSpeakerphoneOn stored.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From API 29 the state kept up to date by the speakerphone observer is returned
            return mBuildInSpeakerState;
        } else {
            mBuildInSpeakerState = mAudioManager.isSpeakerphoneOn();
            return mBuildInSpeakerState;
        }
    }

    /**
     * Each call registers a fresh adapter pair under the owner. Below API 29, nothing is
     * registered and the call only does the null checks.
     */
    public void observerSpeakerphoneState(@NonNull Object owner, @NonNull ExecutorService executorService) {
        Objects.requireNonNull(owner);
        Objects.requireNonNull(executorService);

        SpeakerphoneStateAdapter speakerphoneStateObserver = new SpeakerphoneStateAdapter();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The speakerphone state intent is only registered from API 29
            SpeakerphoneReceiverAdapter speakerphoneReceiverAdapter = new SpeakerphoneReceiverAdapter(speakerphoneStateObserver);
            mIntentReceivers.register(owner,
                    AudioManager.ACTION_SPEAKERPHONE_STATE_CHANGED, speakerphoneReceiverAdapter, executorService);
        }
    }

    public synchronized void stopObserve(@NonNull Object owner) {
    }

    @RequiresApi(Build.VERSION_CODES.M)
    public AudioDeviceInfo[] getDevices() {
        return mAudioManager.getDevices(AudioManager.GET_DEVICES_ALL);
    }

    /**
     * An IOException from the platform becomes an empty list, so callers cannot tell a failed
     * query from a device with no microphones.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    public List<MicrophoneInfo>  getMicrophoneDevices() {
        try {
            return mAudioManager.getMicrophones();
        } catch (IOException exp) {
            List<MicrophoneInfo> list = new ArrayList<>();
            return list;
        }
    }

    @RequiresApi(Build.VERSION_CODES.S)
    public List<AudioDeviceInfo> getCommunicationDevices() {
        return mAudioManager.getAvailableCommunicationDevices();
    }

    /**
     * Each value goes on its own line. The headset state is nested one tab deeper: with indent ""
     * and tab "\t", a null state prints "{", "\tnull", "}" on three lines.
     */
    public String dump(String indent, String tab) {
        StringBuilder builder = new StringBuilder();
        builder.append(indent).append("Native Buffer Size: ").append(mNativeBufferSize).append('\n');
        builder.append(indent).append("Native Sample Rate: ").append(mNativeSampleRate).append('\n');
        builder.append(indent).append("Built In Speaker State: ").append(mBuildInSpeakerState).append('\n');
        builder.append(indent).append("Wired Headset Plug State").append('\n');
        builder.append(indent).append("{").append('\n');
        builder.append((mWiredHeadsetState == null) ? indent + tab + "null" : mWiredHeadsetState.dump(indent + tab, tab)).append('\n');
        builder.append(indent).append("}").append('\n');
        return builder.toString();
    }

    public OsAudioManagerHelperBase(@NonNull Context context, @NonNull NLog log) {
        mContext = Objects.requireNonNull(context);
        mLog = Objects.requireNonNull(log);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mIntentReceivers = new IntentReceivers(context);

        // Seeding the cache here means API 29+ reads have a value before any broadcast has been
        // observed.
        mBuildInSpeakerState = mAudioManager.isSpeakerphoneOn();

        String sampleRate = mAudioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
        mNativeSampleRate = sampleRate;

        String bufferSize = mAudioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
        mNativeBufferSize = bufferSize;

        mLog.i(TAG, "Application Target SDK Version: " + context.getApplicationInfo().targetSdkVersion);
        mLog.i(TAG, "Native Buffer Size and sample rate. " + "Buffer size :" + mNativeBufferSize + " & Sample Rate: " + mNativeSampleRate);
    }

    private void onSpeakerphoneStateChanged(Boolean builtInSpeakerState) {
        mLog.i(TAG, "On speakerphone state changed. state=" + builtInSpeakerState);
        // Overwrites the cache with the latest observed state.
        mBuildInSpeakerState = builtInSpeakerState;
    }

}
