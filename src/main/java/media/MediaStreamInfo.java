/*
 * Immutable value naming one stream by type and index, with equality, hashing and text from both
 * fields. Only the same MediaStreamType object counts as an equal type.
 */
package media;

import app.util.text.TextHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Struct for current video, content & audio streams.
 */
public final class MediaStreamInfo {
    public MediaStreamInfo(MediaStreamType mediaStreamType, int mediaIndex) {
        // A null type is rejected, so the null checks in hashCode never matter.
        Intrinsics.checkNotNullParameter(mediaStreamType, "mediaStreamType");
        this.mediaStreamType = mediaStreamType;
        this.mediaIndex = mediaIndex;
    }

    public final MediaStreamType mediaStreamType;
    public final int mediaIndex;

    @Override
    public boolean equals(Object other) {
        // Identity returns true at once, and non-MediaStreamInfo objects return false.
        if (this != other) {
            if (other instanceof MediaStreamInfo) {
                MediaStreamInfo mediaStreamInfoother =
                        (MediaStreamInfo) other;
                if (Intrinsics.areEqual(this.mediaStreamType,
                        mediaStreamInfoother.mediaStreamType) && this.mediaIndex ==
                        mediaStreamInfoother.mediaIndex) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        MediaStreamType mediaStreamType = this.mediaStreamType;
        int result = (mediaStreamType != null ? mediaStreamType.hashCode() : 0) * 31;
        // Computes typeHash * 31 + mediaIndex, so Video with index 0 and with index 1 differ by
        // exactly one.
        return result + Integer.hashCode(this.mediaIndex);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = TextHelper.newBuilderWith("MediaStreamInfo(mediaStreamType=");
        stringBuilder.append(mediaStreamType);
        stringBuilder.append(", mediaIndex=");
        stringBuilder.append(mediaIndex);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
