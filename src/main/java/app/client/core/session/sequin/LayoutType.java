/*
 * Gives a layout kind a string label. The marker constructor argument is ignored, and the only
 * subclass, VideoLayoutType, is a shared singleton labelled "Video".
 */
package app.client.core.session.sequin;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class LayoutType {
    public String label;

    public LayoutType(String label, DefaultConstructorMarker marker) {
        this.label = label;
    }

    public static final class VideoLayoutType
    extends LayoutType {
        public static final VideoLayoutType INSTANCE = new VideoLayoutType();

        public VideoLayoutType() {
            super("Video", null);
        }
    }

}
