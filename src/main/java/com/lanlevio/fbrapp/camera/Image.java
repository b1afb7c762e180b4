/*
 * Holds one YUV frame as three separate planes, together with its strides, size and format. The
 * planes come in either as byte arrays or as ByteBuffers. The plane getters hand out buffers
 * positioned at their start, wrapping the arrays on first use. getByteBufferNV21 builds one packed
 * buffer from them: the full Y plane, then V and U bytes interleaved.
 */
package com.lanlevio.fbrapp.camera;

import java.nio.ByteBuffer;

public class Image {

    public ByteBuffer yBuffer;
    public ByteBuffer uBuffer;
    public ByteBuffer vBuffer;
    public int yRowStride;
    public int uvRowStride;
    public int uvPixelStride;
    public int width;
    public int height;
    public int format;

    public byte[] yBytes;
    public byte[] uBytes;
    public byte[] vBytes;

    /**
     * Leaves the three buffer fields null, so each plane getter wraps its array on its first call
     * and caches the result.
     */
    public Image(byte[] yBytes, byte[] uBytes, byte[] vBytes, int yRowStride, int uvRowStride, int uvPixelStride, int width, int height, int format) {
        this.yBytes = yBytes;
        this.uBytes = uBytes;
        this.vBytes = vBytes;
        this.yRowStride = yRowStride;
        this.uvRowStride = uvRowStride;
        this.uvPixelStride = uvPixelStride;
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public Image(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, int yRowStride, int uvRowStride,
                 int uvPixelStride, int width, int height, int format) {
        this.yBuffer = yBuffer;
        this.yBuffer.order(yBuffer.order());
        this.uBuffer = uBuffer;
        this.uBuffer.order(uBuffer.order());
        this.vBuffer = vBuffer;
        this.vBuffer.order(vBuffer.order());
        this.yRowStride = yRowStride;
        this.uvRowStride = uvRowStride;
        this.uvPixelStride = uvPixelStride;
        this.width = width;
        this.height = height;
        this.format = format;
    }

    /**
     * ByteBuffer.wrap shares the array rather than copying it, so writes through the buffer show
     * up in the array.
     */
    private ByteBuffer bytesToBuffer(byte[] bytes) {
        return ByteBuffer.wrap(bytes);
    }

    public ByteBuffer getByteBufferNV21() {
        ByteBuffer y = getyBuffer();
        ByteBuffer u = getuBuffer();
        ByteBuffer v = getvBuffer();
        // Sized from capacities, not remaining bytes. For a 4x2 frame with an 8-byte Y plane and
        // 2-byte U and V planes, out is 12 bytes: Y0..Y7, V0, U0, V1, U1. Row and pixel strides
        // are not consulted, so every byte of each plane is copied.
        ByteBuffer out = ByteBuffer.allocateDirect(y.capacity() + u.capacity() + v.capacity());
        y.rewind();
        u.rewind();
        v.rewind();
        out.put(y);
        // V drives the loop, so one U byte is read per V byte; a U plane shorter than V makes
        // u.get() throw BufferUnderflowException.
        while (v.hasRemaining()) {
            out.put(v.get());
            out.put(u.get());
        }

        // Position back to 0 so the caller reads from the first Y byte.
        out.rewind();
        return out;
    }

    public int getFormat() {
        return format;
    }

    public int getHeight() {
        return height;
    }

    public int getUvPixelStride() {
        return uvPixelStride;
    }

    public int getUvRowStride() {
        return uvRowStride;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Rewinding sets position to 0 without touching the limit, so each caller starts at the
     * plane's first byte even after an earlier read.
     */
    public ByteBuffer getuBuffer() {
        if (uBuffer != null) {
            uBuffer.rewind();
        } else {
            uBuffer = bytesToBuffer(uBytes);
        }

        return uBuffer;
    }

    public ByteBuffer getvBuffer() {
        if(vBuffer != null) {
            vBuffer.rewind();
        } else {
            vBuffer = bytesToBuffer(vBytes);
        }
        return vBuffer;
    }

    public ByteBuffer getyBuffer() {
        if(yBuffer != null) {
            yBuffer.rewind();
        } else {
            yBuffer = bytesToBuffer(yBytes);
        }
        return yBuffer;
    }

    public int getyRowStride() {
        return yRowStride;
    }
}
