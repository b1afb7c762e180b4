/*
 * Closed set of three stream kinds, Video, Content and Audio, each with a shared INSTANCE. No
 * equals is overridden, so comparison goes by identity and a freshly built Video differs from
 * Video.INSTANCE.
 */
package media;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class MediaStreamType {
    public static final class Video extends MediaStreamType {
        public Video() {
            super(null);
        }
        public static final Video INSTANCE = new Video();
    }

    public static final class Content extends MediaStreamType {
        public Content() {
            super(null);
        }
        public static final Content INSTANCE = new Content();
    }

    public static final class Audio extends MediaStreamType {
        public Audio() {
            super(null);
        }
        public static final Audio INSTANCE = new Audio();
    }

    public MediaStreamType(DefaultConstructorMarker marker) {
    }
}
