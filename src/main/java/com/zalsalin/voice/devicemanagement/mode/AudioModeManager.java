/*
 * Wraps the system AudioManager mode so callers read it as an AudioMode and change it through
 * setMode. setMode reads the mode before and after the OS call and posts a notification to the
 * observers on the executor only when the two differ. Both public constructors funnel into the
 * private one, which throws on a null log, AudioManager or executor.
 */
package com.zalsalin.voice.devicemanagement.mode;

import android.content.Context;
import android.media.AudioManager;

import androidx.annotation.NonNull;

import com.zalsalin.voice.devicemanagement.NLog;
import com.zalsalin.voice.devicemanagement.common.Observable;
import com.zalsalin.voice.devicemanagement.common.OsAudioManagerHelper;
import com.zalsalin.voice.devicemanagement.utils.Task;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Reads and sets the AudioManager mode. A change made through setMode is reported to the
 * observers on the executor.
 */
public class AudioModeManager extends Observable<AudioMode> {
    private static final String TAG = "AudioModeManager";

    private final NLog mLog;
    private final AudioManager mAudioManager;
    private final Executor mExecutor;

    public AudioModeManager(@NonNull Context context, @NonNull NLog log, @NonNull Executor executor) {
        // getSystemService may return null, in which case the private constructor's requireNonNull
        // throws here, at construction, rather than on first use.
        this(log, (AudioManager) context.getSystemService(Context.AUDIO_SERVICE), executor);
    }

    public AudioModeManager(@NonNull NLog log, @NonNull OsAudioManagerHelper osAudioManagerHelper,
                            @NonNull Executor executor) {
        this(log, osAudioManagerHelper.mAudioManager, executor);
    }

    private AudioModeManager(NLog log, AudioManager audioManager, Executor executor) {
        mLog = Objects.requireNonNull(log);
        mAudioManager = Objects.requireNonNull(audioManager);
        mExecutor = Objects.requireNonNull(executor);
    }

    /** An OS mode with no AudioMode constant reads as NORMAL. */
    @NonNull
    public AudioMode getMode() {
        AudioMode mode = AudioMode.findById(mAudioManager.getMode());
        return mode != null ? mode : AudioMode.NORMAL;
    }

    /**
     * @return true when the OS reports the requested mode afterwards
     */
    public boolean setMode(@NonNull AudioMode mode) {
        AudioMode previous = getMode();
        mLog.i(TAG, "Set mode " + mode + " (was " + previous + ")");
        mAudioManager.setMode(mode.getId());
        AudioMode current = getMode();
        // Compares against the mode read back, not the requested one, so a request the OS ignores,
        // or a repeat of the current mode, notifies no one.
        if (current != previous) {
            mExecutor.execute(Task.create("AudioModeManager.notifyOnEvent", () -> notifyOnEvent(current)));
        }
        // Setting RINGTONE while the OS keeps IN_CALL returns false, and because current equals
        // previous, nothing is posted.
        return current == mode;
    }
}
