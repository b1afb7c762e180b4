/*
 * Holds an immutable snapshot of one audio stream's current and maximum volume plus its stream
 * type, with value equality over all three fields so a fresh snapshot can be compared against an
 * earlier one. getVolume() gives the level as a fraction of the maximum, and streamTypeToString()
 * turns a stream code into a readable label that toString() also uses.
 */
package com.zalsalin.voice.devicemanagement.volume;

import android.media.AudioManager;

@SuppressWarnings("PMD.LinguisticNaming")
public class AudioStreamVolume {
    /**
     * Stream type of Bluetooth SCO audio.
     */
    public static final int STREAM_BLUETOOTH_SCO = 6;

    private final int mRawVolume;
    private final int mMaxVolume;
    private final int mStreamType;

    public AudioStreamVolume(
            final int rawVolume,
            final int maxVolume,
            final int streamType
    ) {
        mRawVolume = rawVolume;
        mMaxVolume = maxVolume;
        mStreamType = streamType;
    }

    /**
     * @param streamType of android.media.AudioManager
     * @return The string representation of stream type code.
     */
    public static String streamTypeToString(final int streamType) {
        String ret;

        switch (streamType) {
            case AudioManager.STREAM_VOICE_CALL:
                ret = "STREAM_VOICE_CALL(0)";
                break;

            case AudioManager.STREAM_SYSTEM:
                ret = "STREAM_SYSTEM(1)";
                break;

            case AudioManager.STREAM_RING:
                ret = "STREAM_RING(2)";
                break;

            case AudioManager.STREAM_MUSIC:
                ret = "STREAM_MUSIC(3)";
                break;

            case AudioManager.STREAM_ALARM:
                ret = "STREAM_ALARM(4)";
                break;

            case AudioManager.STREAM_NOTIFICATION:
                ret = "STREAM_NOTIFICATION(5)";
                break;

            case STREAM_BLUETOOTH_SCO:
                ret = "STREAM_BLUETOOTH_SCO(6)";
                break;

            case AudioManager.STREAM_DTMF:
                ret = "STREAM_DTMF(8)";
                break;

            default:
                // Codes with no case, such as 7 or -1, get a label carrying the raw number, e.g.
                // UndefinedStreamType(7).
                ret = "UndefinedStreamType(" + streamType + ")";
        }

        return ret;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        // instanceof is false for null, so equals(null) returns false without a separate null
        // check.
        if (!(obj instanceof AudioStreamVolume)) {
            return false;
        }

        final AudioStreamVolume other = (AudioStreamVolume) obj;
        // Compares the same three fields that hashCode() mixes, which keeps equal objects with
        // equal hashes.
        return mMaxVolume == other.mMaxVolume
                && mRawVolume == other.mRawVolume
                && mStreamType == other.mStreamType;
    }

    public int getMaxVolume() {
        return mMaxVolume;
    }

    public int getRawVolume() {
        return mRawVolume;
    }

    public int getStreamType() {
        return mStreamType;
    }

    public float getVolume() {
        // The cast forces float division, e.g. raw 5 of max 15 gives about 0.333; with integer
        // division it would be 0. A max of 0 gives NaN or Infinity instead of throwing.
        return (float) mRawVolume / mMaxVolume;
    }

    @Override
    public int hashCode() {
        // Each field is folded in with a multiplier of 31, e.g. max 15, raw 5, type 3:
        // 17*31+15=542, 542*31+5=16807, 16807*31+3=521020.
        int hash = 17;
        hash = 31 * hash + mMaxVolume;
        hash = 31 * hash + mRawVolume;
        hash = 31 * hash + mStreamType;
        return hash;
    }

    @Override
    public String toString() {
        // Includes getVolume(), so a zero maximum shows up here as NaN or Infinity.
        return new StringBuilder("AudioStreamVolume{")
                .append("mRawVolume=").append(mRawVolume)
                .append(", mMaxVolume=").append(mMaxVolume)
                .append(", mStreamType=").append(streamTypeToString(mStreamType))
                .append(", getVolume()=").append(getVolume())
                .append('}')
                .toString();
    }
}
