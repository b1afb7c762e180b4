/*
 * Distinguishes two render destinations, Remote and Local, as final subclasses that each expose a
 * shared instance. The marker constructor only delegates to the no-argument one.
 */
package app;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class RenderTarget {



    public RenderTarget() {
    }

    public RenderTarget(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    public static final class Remote extends RenderTarget {

        public static final Remote instance = new Remote();

        public Remote() {
            super((DefaultConstructorMarker)null);
        }

    }

    public static final class Local extends RenderTarget {

        public static final Local instance = new Local();

        public Local() {
            super((DefaultConstructorMarker)null);
        }

    }
}
