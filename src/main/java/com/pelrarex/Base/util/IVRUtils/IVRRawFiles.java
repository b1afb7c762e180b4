/*
 * Maps each recording prompt constant to an Android raw resource id, which callers read through
 * getRawId.
 */
package com.pelrarex.Base.util.IVRUtils;

import com.pelrarex.Base.R;

public enum IVRRawFiles {

    RECORDING_ON(R.raw.recording_is_on),
    RECORDING_STARTED(R.raw.recording_started),
    RECORDING_STOPPED(R.raw.recording_stopped);

    private final int rawId;

    IVRRawFiles(int rawId) {
        this.rawId = rawId;
    }

    public final int getRawId() {
        return rawId;
    }
}
