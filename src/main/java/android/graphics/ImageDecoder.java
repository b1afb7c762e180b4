/*
 * Declares an image-decoding API made entirely of native methods. Static createSource overloads
 * take an asset name, content URI, resource id, file or byte buffer and return a Source.
 * decodeBitmap and decodeDrawable take a Source and return a result, and the instance setters and
 * close act on a decoder object. The static initializer throws NoClassDefFoundError, so whichever
 * use first initializes the class fails before any of these methods runs.
 */
package android.graphics;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class ImageDecoder implements AutoCloseable {

    // Stub only: loading this class always fails.
    static {
        // The always-true condition satisfies Java's rule that a static initializer must be able
        // to complete normally; a bare throw statement here would not compile.
        if (true) {
            throw new NoClassDefFoundError();
        }
    }

    @NonNull
    public static native Source createSource(@NonNull AssetManager assets, @NonNull String fileName);

    @NonNull
    public static native Source createSource(@NonNull ContentResolver cr, @NonNull Uri uri);

    @NonNull
    public static native Source createSource(@NonNull Resources res, int resId);

    @NonNull
    public static native Source createSource(@NonNull File file);

    @NonNull
    public static native Source createSource(@NonNull ByteBuffer buffer);

    @NonNull
    public static native Bitmap decodeBitmap(@NonNull Source src) throws IOException;

    @NonNull
    public static native Bitmap decodeBitmap(@NonNull Source src, @NonNull ImageDecoder$OnHeaderDecodedListener listener) throws IOException;

    @NonNull
    public static native Drawable decodeDrawable(@NonNull Source src, @NonNull ImageDecoder$OnHeaderDecodedListener listener) throws IOException;

    @Override
    public native void close();

    public native void setAllocator(int allocator);

    public native void setTargetColorSpace(ColorSpace colorSpace);

    public native void setTargetSize(int width, int height);

    public native void setMemorySizePolicy(int policy);

    public native void setPostProcessor(@Nullable PostProcessor p);

    public native void setUnpremultipliedRequired(boolean unpremultipliedRequired);
}
