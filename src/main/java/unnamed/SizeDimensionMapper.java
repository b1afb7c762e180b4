/*
 * Maps an android.util.Size to one of its dimensions as a boxed Integer, for use as a
 * java.util.function.Function. WIDTH_INSTANCE (mode 0) returns the width and HEIGHT_INSTANCE (mode
 * 1) the height, so a 1280x720 size gives 1280 or 720.
 */
package unnamed;

import android.util.Size;

import java.util.function.Function;

public final class SizeDimensionMapper<T, R> implements Function {

    public static final SizeDimensionMapper WIDTH_INSTANCE = new SizeDimensionMapper(0);

    public static final SizeDimensionMapper HEIGHT_INSTANCE = new SizeDimensionMapper(1);

    public final int mode;

    @Override // java.util.function.Function
    public final Object apply(Object value) {
        int mode = this.mode;
        if (mode != 0) {
            if (mode == 1) {
                Size size = (Size) value;
                // A null Size fails here with an exception naming the parameter obj, before any
                // getter is called.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(size, "obj");
                return Integer.valueOf(size.getHeight());
            }
            throw null;
        }
        Size size = (Size) value;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(size, "obj");
        return Integer.valueOf(size.getWidth());
    }

    public SizeDimensionMapper(int mode) {
        this.mode = mode;
    }
}
