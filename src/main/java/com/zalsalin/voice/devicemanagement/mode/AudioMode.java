/*
 * Maps each AudioManager mode integer to an enum constant, so a mode can be looked up by id,
 * compared as an object and logged with its name and number.
 */
package com.zalsalin.voice.devicemanagement.mode;

import android.media.AudioManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalsalin.voice.devicemanagement.common.IntegerEnumerable;

/**
 * The audio modes of AudioManager; the id is the AudioManager.MODE_* value.
 */
public enum AudioMode implements IntegerEnumerable {
    NORMAL(AudioManager.MODE_NORMAL),

    RINGTONE(AudioManager.MODE_RINGTONE),

    IN_CALL(AudioManager.MODE_IN_CALL),

    IN_COMMUNICATION(AudioManager.MODE_IN_COMMUNICATION),

    CALL_SCREENING(4);

    private final int mId;

    AudioMode(int id) {
        mId = id;
    }

    @Nullable
    public static AudioMode findById(int id) {
        // Returns null for an id with no constant, and AudioModeManager.getMode turns that null
        // into NORMAL.
        return IntegerEnumerable.findById(id, AudioMode.class, null);
    }

    @Override
    public int getId() {
        return mId;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the constant name followed by its id, e.g. CALL_SCREENING(4).
        return super.toString() + "(" + mId + ")";
    }
}
