/*
 * Names two stream kinds, and toString returns each one's string, "hls" or "fileCdn", rather than
 * the constant name.
 */
package com.pelrarex.Base.primetime.attendee;

public enum StreamType {
    HLS("hls"), FILE_CDN("fileCdn");

    private final String mStream;

    StreamType(String mStream) {
        this.mStream = mStream;
    }

    @Override
    public String toString() {
        return mStream;
    }
}
