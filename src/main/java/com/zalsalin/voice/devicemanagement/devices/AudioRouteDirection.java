package com.zalsalin.voice.devicemanagement.devices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalsalin.voice.devicemanagement.common.IntegerEnumerable;

/**
 * Audio route direction.
 * Specify audio streams direction.
 */
public enum AudioRouteDirection implements IntegerEnumerable {
    /**
     * No streams direction.
     */
    NONE(0),

    /**
     * Input audio streams direction.
     */
    INPUT(1),

    /**
     * Output audio streams direction.
     */
    OUTPUT(2),

    /**
     * Input and output audio streams direction.
     */
    INPUT_AND_OUTPUT(3);

    /**
     * Ids 0 to 3 are what findById matches against. Changing them changes which constant an int
     * maps to.
     */
    private final int mId;

    // ---------------------------------- Construction & Destruction -----------------------------

    AudioRouteDirection(int id) {
        mId = id;
    }

    /**
     * Returns null for any id without a constant. For example, findById(7) is null.
     */
    @Nullable
    public static AudioRouteDirection findById(int id) {
        return IntegerEnumerable.findById(id, AudioRouteDirection.class, null);
    }

    // ---------------------------------- Implement IntegerEnumerable ----------------------------

    @Override

    public int getId() {
        return mId;
    }

    // ---------------------------------- Override Object functions ------------------------------

    @NonNull
    @Override
    public String toString() {
        // Produces the name plus id, for example "OUTPUT(2)".
        return super.toString() + "(" + mId + ")";
    }
}
