/*
 * Identifies a media stream by its type and index; equality and hashing use both fields, while
 * ordering uses only the index.
 */
package app.surface;

import app.util.text.TextHelper;
import media.MediaStreamType;

import java.util.Objects;

//Key for a stream by its type and index, ordered by index
public final class StreamKey implements Comparable {
    public MediaStreamType streamType;
    public int streamIndex;

    public StreamKey(MediaStreamType streamType, int streamIndex) {
        this.streamType = streamType;
        this.streamIndex = streamIndex;
    }

    @Override
    public int compareTo(Object other) {
        StreamKey streamKey = (StreamKey) other;
        int otherIndex = streamKey.streamIndex;
        int index = this.streamIndex;
        // Orders by streamIndex alone, ascending: index 1 against index 3 gives -1, and 3 against
        // 1 gives 1; keys of different types with the same index compare as 0 even though equals
        // is false.
        if (otherIndex > index) {
            return -1;
        }
        return otherIndex == index ? 0 : 1;
    }

    
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof StreamKey) {
                StreamKey streamKey = (StreamKey) obj;
                if (Objects.equals(this.streamType, streamKey.streamType) && this.streamIndex == streamKey.streamIndex) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        MediaStreamType mediaStreamType = this.streamType;
        int hashCode = mediaStreamType != null ? mediaStreamType.hashCode() : 0;
        // Equals Objects.hashCode(type) * 31 + index, since Integer.hashCode returns the int
        // itself; a null type with index 2 hashes to 2.
        return Integer.hashCode(this.streamIndex) + (hashCode * 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = TextHelper.newBuilderWith("StreamKey(streamType=");
        builder.append(this.streamType);
        builder.append(", streamIndex=");
        return TextHelper.appendIntString(builder, this.streamIndex, ")");
    }
}
