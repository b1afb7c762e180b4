/*
 * Immutable value pairing a stream type and index with a CSRC number. Equality, hashing and text
 * are built from all three fields in the style of a Kotlin data class. Equal instances need the
 * same MediaStreamType object, because that type compares by identity.
 */
package media;

import app.util.text.TextHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Struct for media & the connected CSRC.
 */
public final class MediaCsrc {
    public MediaCsrc(MediaStreamType mediaStreamType, int mediaIndex, long csrc) {
        // A null type is rejected here, so the null branches in equals and hashCode never apply.
        Intrinsics.checkNotNullParameter(mediaStreamType, "mediaStreamType");
        this.mediaStreamType = mediaStreamType;
        this.mediaIndex = mediaIndex;
        this.csrc = csrc;
    }

    public final MediaStreamType mediaStreamType;
    public final int mediaIndex;
    public final long csrc;

    @Override
    public boolean equals(Object other) {
        // The same reference is equal at once, and objects of other types are never equal.
        if (this != other) {
            if (other instanceof MediaCsrc) {
                MediaCsrc mediaCsrcother = (MediaCsrc) other;
                if (Intrinsics.areEqual(this.mediaStreamType, mediaCsrcother.mediaStreamType) &&
                        this.mediaIndex == mediaCsrcother.mediaIndex &&
                        this.csrc == mediaCsrcother.csrc) {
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
        // Computes (typeHash * 31 + mediaIndex) * 31 + Long.hashCode(csrc). With index 2 and csrc
        // 5 that is (typeHash * 31 + 2) * 31 + 5.
        int result = (mediaStreamType != null ? mediaStreamType.hashCode() : 0) * 31;
        result = (Integer.hashCode(this.mediaIndex) + result) * 31;
        return Long.hashCode(this.csrc) + result;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = TextHelper.newBuilderWith("MediaCsrc(mediaStreamType=");
        stringBuilder.append(mediaStreamType);
        stringBuilder.append(", mediaIndex=");
        stringBuilder.append(mediaIndex);
        stringBuilder.append(", csrc=");
        stringBuilder.append(csrc);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
