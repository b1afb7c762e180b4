/*
 * Immutable value pairing a stream type and index with a rendering Size; equals, hashCode and
 * toString use all three fields. Two instances match only with the same MediaStreamType object,
 * the same index and Size objects whose width and height are equal.
 */
package media;

import android.util.Size;

import app.util.text.TextHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Struct for media & its corresponding rendering size.
 */
public final class MediaSize {
    public MediaSize(MediaStreamType mediaStreamType, int mediaIndex, Size size) {
        Intrinsics.checkNotNullParameter(mediaStreamType, "mediaStreamType");
        // Both references are checked, so the null branches below never apply.
        Intrinsics.checkNotNullParameter(size, "size");
        this.mediaStreamType = mediaStreamType;
        this.mediaIndex = mediaIndex;
        this.size = size;
    }

    public final MediaStreamType mediaStreamType;
    public final int mediaIndex;
    public final Size size;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MediaSize) {
                MediaSize mediaSizeother = (MediaSize) other;
                // areEqual is a null-safe equals; for the stream type it reduces to reference
                // identity, because MediaStreamType does not override equals.
                if (Intrinsics.areEqual(this.mediaStreamType, mediaSizeother.mediaStreamType) &&
                        this.mediaIndex == mediaSizeother.mediaIndex &&
                        Intrinsics.areEqual(this.size, mediaSizeother.size)) {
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
        // Gives (typeHash * 31 + mediaIndex) * 31 + size.hashCode(), so equal types, indexes and
        // sizes always hash alike.
        result = (Integer.hashCode(this.mediaIndex) + result) * 31;
        Size size = this.size;
        return result + (size != null ? size.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = TextHelper.newBuilderWith("MediaSize(mediaStreamType=");
        stringBuilder.append(mediaStreamType);
        stringBuilder.append(", mediaIndex=");
        stringBuilder.append(mediaIndex);
        stringBuilder.append(", size=");
        stringBuilder.append(size);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
