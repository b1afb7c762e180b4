/*
 * Converts camera images between layouts. imageToByteBuffer copies the crop of a YUV_420_888
 * image, honouring each plane's row and pixel strides, into one buffer holding the full Y plane
 * followed by V and U interleaved byte by byte. nv12ByteBufferToARGBBitmap runs a byte buffer
 * through the RenderScript YUV-to-RGB intrinsic to produce an ARGB_8888 bitmap.
 */
package com.lanlevio.fbrapp.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class FrameUtils {

    public static ByteBuffer imageToByteBuffer(android.media.Image image) {
        final Rect crop = image.getCropRect();
        final int width = crop.width();
        final int height = crop.height();

        final android.media.Image.Plane[] planes = image.getPlanes();
        final byte[] rowData = new byte[planes[0].getRowStride()];
        final int bufferSize = width * height;
        // YUV_420_888 has 12 bits per pixel, so the buffer holds 1.5 bytes per crop pixel.
        // Example: a 640x480 crop gives 460800 bytes, with the chroma starting at 307200.
        final ByteBuffer output = ByteBuffer.allocateDirect(bufferSize * ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) / 8);

        final int channelCount = 3;
        int channelOffset = 0;
        int outputStride = 0;

        // Y is copied row by row at stride 1. V fills even offsets from bufferSize and U fills odd
        // offsets from bufferSize+1, at output stride 2.
        for (int planeIndex = 0; planeIndex < channelCount; planeIndex++) {
            if (planeIndex == 0) {
                // Y
                channelOffset = 0;
                outputStride = 1;
            } else if (planeIndex == 1) {
                // U
                channelOffset = bufferSize + 1;
                outputStride = 2;
            } else if (planeIndex == 2) {
                // V
                channelOffset = bufferSize;
                outputStride = 2;
            }

            final ByteBuffer buffer = planes[planeIndex].getBuffer();
            final int rowStride = planes[planeIndex].getRowStride();
            final int pixelStride = planes[planeIndex].getPixelStride();

            int shift = (planeIndex == 0) ? 0 : 1;
            final int widthShifted = width >> shift;
            final int heightShifted = height >> shift;

            ((Buffer) buffer).position(rowStride * (crop.top >> shift) + pixelStride * (crop.left >> shift));

            for (int row = 0; row < heightShifted; row++) {
                int length;
                // Only the Y plane can qualify, since chroma always writes with output stride 2;
                // packed rows are bulk-copied straight into the output array.
                if (pixelStride == 1 && outputStride == 1) {
                    length = widthShifted;
                    buffer.get(output.array(), channelOffset, length);
                    channelOffset += length;
                } else {
                    // Reads only up to the last needed sample, not a full pixel-stride row, so the
                    // final row of a plane does not read past the end of the buffer.
                    length = (widthShifted - 1) * pixelStride + 1;
                    buffer.get(rowData, 0, length);

                    for (int col = 0; col < widthShifted; col++) {
                        output.array()[channelOffset] = rowData[col * pixelStride];
                        channelOffset += outputStride;
                    }
                }

                // Advances to the next row start by skipping the rest of the row stride; this is
                // skipped after the last row, where that position could lie beyond the buffer's
                // limit.
                if (row < heightShifted - 1) {
                    ((Buffer) buffer).position(buffer.position() + rowStride - length);
                }
            }
        }
        return output;
    }


    public static Bitmap nv12ByteBufferToARGBBitmap(Context context, ByteBuffer imageBytes,
                                                    int width, int height){
        // Each call creates and then destroys its own RenderScript context and allocations. The
        // input must expose a backing array of at least 1.5*width*height bytes laid out for the
        // intrinsic.
        RenderScript rs = RenderScript.create(context);
        Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Allocation outputAllocation = Allocation.createFromBitmap(rs, outputBitmap);

        Allocation ain = Allocation.createSized(rs, Element.U8(rs), imageBytes.array().length);

        ain.copyFrom(imageBytes.array());

        ScriptIntrinsicYuvToRGB yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs));

        yuvToRgbIntrinsic.setInput(ain);
        yuvToRgbIntrinsic.forEach(outputAllocation);

        outputAllocation.copyTo(outputBitmap);

        ain.destroy();
        outputAllocation.destroy();
        rs.destroy();

        return outputBitmap;
    }


}
