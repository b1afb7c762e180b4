/*
 * Models four camera states (Empty, Failed, Loading and Ready) as subclasses that carry no data.
 * Each exposes a shared INSTANCE, although their public constructors still allow further
 * instances.
 */
package app;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class CameraState {

    public static final class Empty extends CameraState {
        public static final Empty INSTANCE = new Empty();

        public Empty() {
            super(null);
        }
    }

    public static final class Failed extends CameraState {
        public static final Failed INSTANCE = new Failed();

        public Failed() {
            super(null);
        }
    }

    public static final class Loading extends CameraState {
        public static final Loading INSTANCE = new Loading();

        public Loading() {
            super(null);
        }
    }

    public static final class Ready extends CameraState {
        public static final Ready INSTANCE = new Ready();

        public Ready() {
            super(null);
        }
    }

    /**
     * The Kotlin DefaultConstructorMarker argument is ignored, and every subclass passes null.
     */
    public CameraState(DefaultConstructorMarker marker) {
    }
}
