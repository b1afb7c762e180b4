/*
 * Blurs 8-bit image planes by approximating a Gaussian with repeated running-sum box blurs, run
 * horizontally then vertically, with every byte read as unsigned. Wrapper methods copy ByteBuffers
 * or arrays into scratch arrays, optionally halve the resolution before blurring and double it
 * afterwards, and return new direct buffers rewound to 0. fastBlur applies this to a YUV_420_888
 * frame: it blurs Y at full size and the de-interleaved U and V planes at half size, then uses
 * maskBytes with a 0..100 depth mask from a MaskProvider to keep original pixels where the mask is
 * low and blend towards the blurred ones as it rises.
 */
package com.lanlevio.fbrapp.camera;

import android.graphics.ImageFormat;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class FastBlur {

    /**
     * Mask thresholds for maskBytes: values up to MIN_DISTANCE keep the original pixel, values
     * above MAX_DISTANCE keep the blurred one, and values in between blend.
     */
    public static int MAX_DISTANCE = 30;
    public static int MIN_DISTANCE = 5;

    /**
     * The source is rewound and read from position 0 into a private copy, because gaussBlur_4 uses
     * its input array as scratch. The source buffer's position is left at its end.
     */
    public static ByteBuffer blurBuffer(ByteBuffer posToRefactor, int w, int h, int r) {

        byte[] input = new byte[posToRefactor.capacity()];
        byte[] output = new byte[posToRefactor.capacity()];
        ((Buffer) posToRefactor).rewind();
        posToRefactor.get(input);
        gaussBlur_4(input, output, w, h, r);

        ByteBuffer outBuffer = ByteBuffer.allocateDirect(posToRefactor.capacity());
        outBuffer.put(output);
        ((Buffer) outBuffer).rewind();
        return outBuffer;
    }

    public static ByteBuffer blurBufferRough(ByteBuffer posToRefactor, int w, int h, int r) {

        byte[] input = new byte[posToRefactor.capacity()];
        byte[] output = new byte[posToRefactor.capacity()];
        ((Buffer) posToRefactor).rewind();
        posToRefactor.get(input);
        gaussBlurRough(input, output, w, h, r);

        ByteBuffer outBuffer = ByteBuffer.allocateDirect(posToRefactor.capacity());
        outBuffer.put(output);
        ((Buffer) outBuffer).rewind();
        return outBuffer;
    }

    /**
     * Same copy-in and copy-out as blurBuffer, but the blur runs at half resolution; see
     * blurBytesWithDownScale for the size rules.
     */
    public static ByteBuffer blurBufferWithDownScale(ByteBuffer posToRefactor, int w, int h, int r) {

        byte[] input = new byte[posToRefactor.capacity()];
        ((Buffer) posToRefactor).rewind();
        posToRefactor.get(input);
        byte[] output = blurBytesWithDownScale(input, w, h, r);
        ByteBuffer outBuffer = ByteBuffer.allocateDirect(posToRefactor.capacity());
        outBuffer.put(output);
        ((Buffer) outBuffer).rewind();
        return outBuffer;
    }

    /**
     * gaussBlur_4 writes intermediate passes into posToRefactor, so the caller's array is
     * overwritten.
     */
    public static byte[] blurBytes(byte[] posToRefactor, int w, int h, int r){
        byte[] output = new byte[posToRefactor.length];
        gaussBlur_4(posToRefactor, output, w, h, r);
        return output;
    }
    
    public static byte[] blurBytesRough(byte[] posToRefactor, int w, int h, int r){
        byte[] output = new byte[posToRefactor.length];
        gaussBlurRough(posToRefactor, output, w, h, r);
        return output;
    }

    /**
     * Halves both dimensions, blurs with half the radius, then doubles back up. w and h must be
     * even for scaleDown's 2x2 reads to stay in bounds. Example: radius 12 on the Y plane becomes
     * sigma 6 on a half-size plane.
     */
    public static byte[] blurBytesWithDownScale(byte[] posToRefactor, int w, int h, int r) {
        byte[] scaleDown = scaleDown(posToRefactor, w, h);
        byte[] scaleUp = new byte[scaleDown.length];
        int wDs = w/2;
        int hDs = h/2;
        gaussBlur_4(scaleDown, scaleUp, wDs, hDs, r/2);
        return scaleUp(scaleUp, wDs, hDs);
    }

    /**
     * Sums over 255 wrap to negative bytes here; every reader masks them back with 0xFF.
     */
    public static byte round(int data, float divisor){
        return (byte)Math.round(data*divisor);
    }

    /**
     * Sliding-window mean of width 2r+1 along each row, with the first and last pixel repeated
     * past the edges; r must be below w/2. Example: with r = 1, row [10,20,30] becomes [13,20,27].
     */
    public static void boxBlurH_4 (
            byte[] in, byte[] out, int w, int h, int r) {
        float iar = 1f / (r + r + 1);
        for (int i = 0; i < h; i++) {
            int ti = i * w;
            int li = ti;
            int ri = ti + r;
            int firstVal = getInt(in[ti], false);
            int lastVal = getInt(in[ti + w - 1], false);
            // Seeds the window as if it were centred one pixel left of the row: r+1 copies of the
            // edge value plus the first r real pixels. The first add below then centres it on
            // pixel 0.
            int tVal = (r + 1) * firstVal;
            for (int j = 0; j < r; j++)
                tVal += getInt(in[ti + j], false);

            for (int j = 0; j <= r; j++) {
                tVal += getInt(in[ri++], false) - firstVal;
                out[ti++] = round(tVal, iar);
            }
            for (int j = r + 1; j < w - r; j++) {
                tVal += getInt(in[ri++], false) - getInt(in[li++], false);
                out[ti++] = round(tVal, iar);
            }
            // Near the right edge the incoming value is the repeated last pixel instead of reading
            // past the row.
            for (int j = w - r; j < w; j++) {
                tVal += lastVal - getInt(in[li++], false);
                out[ti++] = round(tVal, iar);
            }
        }
    }

    public static int getInt(byte b, boolean signed){
        int tVal;
        if (signed)
            tVal = b;
        else
            tVal = b&0xFF;
        return tVal;
    }

    /**
     * Vertical counterpart of boxBlurH_4: columns are walked with stride w, the edges repeat the
     * top and bottom pixels, and r must be below h/2.
     */
    public static void boxBlurT_4 (
            byte[] in, byte[] out, int w, int h, int r) {
        float iar = 1f / (r + r + 1);
        for (int i = 0; i < w; i++) {
            int ti = i;
            int li = ti;
            int ri = ti + r * w;

            int firstVal = getInt(in[ti], false);
            int lastVal = getInt(in[ti + w*(h-1)], false);

            int tVal = (r + 1) * firstVal;
            for (int j = 0; j < r; j++)
                tVal += getInt(in[ti + j * w], false);

            for (int j = 0; j <= r; j++) {
                tVal += getInt(in[ri], false) - firstVal;
                out[ti] = round(tVal, iar);
                ri += w;
                ti += w;
            }
            for (int j = r + 1; j < h - r; j++) {
                tVal += getInt(in[ri], false) - getInt(in[li], false);
                out[ti] = round(tVal, iar);
                li += w;
                ri += w;
                ti += w;
            }
            for (int j = h - r; j < h; j++) {
                tVal += lastVal - getInt(in[li], false);
                out[ti] = round(tVal, iar);
                li += w;
                ti += w;
            }
        }
    }

    public static void boxBlur_4 (byte[] in, byte[] out, int w, int h, int r) {
        // boxBlurH_4 reads from out, so the input is copied there first. The horizontal pass then
        // lands in `in` and the vertical pass in `out`, leaving `in` overwritten.
        for (int i = 0; i < in.length; i++) out[i] = in[i];
        boxBlurH_4(out, in, w, h, r);
        boxBlurT_4(in, out, w, h, r);
    }

    /**
     * Chooses n odd box widths whose combined variance approximates a Gaussian with the given
     * sigma: m boxes of width wl and the rest of width wl+2. The division inside the square root
     * is integer division.
     */
    public static int[] boxesForGauss(int sigma, int n)  // standard deviation, number of boxes
    {
        int wIdeal = (int)Math.floor(Math.sqrt((12*sigma*sigma/n)+1));  // Ideal averaging filter width
        int wl = wIdeal;
        if (wl%2==0) wl--;
        int wu = wl+2;

        // Integer division happens before Math.round. Example: sigma 6, n 3 gives wIdeal 12, so wl
        // is 11 and wu 13, and m = (-72)/(-48) = 1, giving widths [11,13,13], which are box radii
        // 5, 6 and 6.
        int m = Math.round((12*sigma*sigma - n*wl*wl - 4*n*wl - 3*n)/(-4*wl - 4));

        int[] sizes = new int[n];
        for (int i=0; i<n; i++) sizes[i] = i<m?wl:wu;
        return sizes;
    }

    /**
     * One box pass of the single width from boxesForGauss; see storeDepthMask for r = 1, which
     * gives radius 2.
     */
    public static void gaussBlurRough(byte[] in, byte[] out, int w, int h, int r) {
        int[] boxes = boxesForGauss(r, 1);
        boxBlur_4(in, out, w, h, (boxes[0]-1)/2);
    }

    /**
     * Three box passes that alternate direction between the arrays, so the final result is in out
     * and in holds intermediate data.
     */
    public static void gaussBlur_4 (byte[] in, byte[] out, int w, int h, int r) {
        int[] boxes = boxesForGauss(r, 3);
        boxBlur_4(in, out, w, h, (boxes[0]-1)/2);
        boxBlur_4(out, in, w, h, (boxes[1]-1)/2);
        boxBlur_4(in, out, w, h, (boxes[2]-1)/2);
    }

    /**
     * depthMask, input and output must each hold at least w*h bytes. input holds the original
     * pixels and output holds the blurred ones, which are replaced in place and returned. Mask
     * values above MAX_DISTANCE leave the blurred value as it is.
     */
    public static byte[] maskBytes(byte[] depthMask, byte[] input, byte[] output, int w, int h){
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                final int cameraPixelIndex = y * w + x;
                int depthValue = depthMask[cameraPixelIndex] & 0xFF;
                int minDistance = MIN_DISTANCE;
                int maxDistance = MAX_DISTANCE;

                if (depthValue <= minDistance){
                    output[cameraPixelIndex] = input[cameraPixelIndex];
                } else if (depthValue <= maxDistance && depthValue > minDistance){
                    // Weight of the blurred value rises linearly across the band. Example: mask 18
                    // gives (18-5)/25 = 0.52, so the result is 52% blurred and 48% original.
                    output[cameraPixelIndex] = averageValues(output[cameraPixelIndex],
                            input[cameraPixelIndex],
                            (float) (depthValue - minDistance)/(maxDistance-minDistance));
                }
            }
        }
        return output;
    }

    /**
     * Returns scale*first + (1-scale)*second, both read unsigned and rounded; a scale at or below
     * 0, or above 1, returns the first argument unchanged.
     */
    public static byte averageValues(byte depthValue, byte blurredY, float scale){
        if (scale<=0){
            return depthValue;
        }
        if (scale>1){
            return depthValue;
        }

        int d = depthValue &0xFF;
        int b = blurredY &0xFF;

        float f = (1-scale)*b + scale*d;
        int i = Math.round(f);
        return (byte) i;
    }

    /**
     * The Y plane, and the U and V buffers built below, are treated as tightly packed (w*h and
     * uvSize bytes), and w and h must be multiples of 4 so the half-size chroma can be halved
     * again. Example: 640x480 gives a Y plane of 307200 bytes, chroma of 320x240 and uvSize 76800.
     */
    public static Image fastBlur(android.media.Image image, MaskProvider maskProvider) {

        Long t0 = System.currentTimeMillis();

        final int w = image.getWidth();
        final int h = image.getHeight();
        final int wD = w / 2;
        final int hD = h / 2;
        final int imageSize = w * h;
        final int uvSize = imageSize / 4;

        final int yRadius = 12;
        final ByteBuffer yBuffer = image.getPlanes()[0].getBuffer();
        final ByteBuffer yBlurredBuffer = blurBufferWithDownScale(yBuffer, w, h, yRadius);

        Long t1 = System.currentTimeMillis();
        timeDiff("Time taken to blur Y Plane:", t0, t1);
        byte[] buffer = new byte[yBlurredBuffer.capacity()];
        ((Buffer) yBuffer).rewind();
        yBuffer.get(buffer);

        byte[] outputBuffer = new byte[yBlurredBuffer.capacity()];
        ((Buffer) yBlurredBuffer).rewind();
        yBlurredBuffer.get(outputBuffer);
        // The full-size mask is used for Y; a half-size mask is requested again below for the
        // chroma planes.
        byte[] depthMask = maskProvider.getMask(w, h);

        Long t2 = System.currentTimeMillis();
        timeDiff("Time taken to blur get Depth Mask Y:", t1, t2);

        ByteBuffer yBytesMasked = ByteBuffer.allocateDirect(outputBuffer.length);
        yBytesMasked.put(maskBytes(depthMask, buffer, outputBuffer, w, h));
        ((Buffer) yBytesMasked).rewind();

        ByteBuffer buffU = ByteBuffer.allocateDirect(uvSize);
        ByteBuffer buffV = ByteBuffer.allocateDirect(uvSize);
        byte temp;
        final ByteBuffer uvBuffer = image.getPlanes()[1].getBuffer();
        ((Buffer) uvBuffer).rewind();
        // Reads plane 1 as interleaved pairs, the first byte of each pair to U and the second to
        // V. A plane of 2*uvSize-1 bytes gives uvSize-1 pairs plus one lone byte, which goes into
        // both buffers so each reaches uvSize.
        while (uvBuffer.remaining() > 1){
            buffU.put(uvBuffer.get());
            buffV.put(uvBuffer.get());
        }
        temp = uvBuffer.get();
        buffU.put(temp);
        buffV.put(temp);

        Long t3 = System.currentTimeMillis();
        timeDiff("Time taken to get UV de-interleave:", t2, t3);

        // After the halving in blurBufferWithDownScale this becomes sigma 3, which gives box radii
        // 2, 3 and 3.
        final int uvRadius = 6;

        final ByteBuffer uBlurredBuffer = blurBufferWithDownScale(buffU, wD, hD, uvRadius);
        final ByteBuffer vBlurredBuffer = blurBufferWithDownScale(buffV, wD, hD, uvRadius);

        Long t4 = System.currentTimeMillis();
        timeDiff("Time taken to blur UV Planes:", t3, t4);
        
        byte[] buffer2 = new byte[buffU.capacity()];
        byte[] buffer3 = new byte[buffV.capacity()];
        ((Buffer) uBlurredBuffer).rewind();
        uBlurredBuffer.get(buffer2);
        ((Buffer) vBlurredBuffer).rewind();
        vBlurredBuffer.get(buffer3);

        byte[] buffer4 = new byte[buffU.capacity()];
        byte[] buffer5 = new byte[buffV.capacity()];
        ((Buffer) buffU).rewind();
        // buffU and buffV are rewound to recover the unblurred chroma as masking input for
        // maskBytes.
        buffU.get(buffer4);
        ((Buffer) buffV).rewind();
        buffV.get(buffer5);

        ByteBuffer uBytesMasked = ByteBuffer.allocateDirect(buffer2.length);
        ByteBuffer vBytesMasked = ByteBuffer.allocateDirect(buffer3.length);

        depthMask = maskProvider.getMask(wD, hD);

        Long t5 = System.currentTimeMillis();
        timeDiff("Time taken to blur get Depth Mask UV:", t4, t5);

        uBytesMasked.put(maskBytes(depthMask, buffer4, buffer2, wD, hD));
        vBytesMasked.put(maskBytes(depthMask, buffer5, buffer3, wD, hD));

        ((Buffer) uBytesMasked).rewind();
        ((Buffer) vBytesMasked).rewind();


        return new Image(yBytesMasked, uBytesMasked, vBytesMasked, w, wD, 1, w, h, ImageFormat.YUV_420_888);
    }

    public static void timeDiff(String label, long t0, long t1){
    }

    /**
     * Averages each 2x2 block with truncation, so w and h must be even. Example: 10, 20, 30 and 41
     * give 101/4 = 25.
     */
    public static byte[] scaleDown(byte[] input, int w, int h){
        Long t0 = System.currentTimeMillis();
        int newSize = (int)(input.length/4);
        int wNew = w/2;
        byte[] buffer = new byte[newSize];

        for (int y = 0; y < h; y+=2) {
            for (int x = 0; x < w; x+=2) {
                int n = y/2 * (wNew) + x/2;
                int o = y*w + x;
                byte px1 = input[o];
                byte px2 = input[o+1];
                byte px3 = input[o+w];
                byte px4 = input[o+w+1];
                int px1u  = px1&0xFF;
                int px2u  = px2&0xFF;
                int px3u  = px3&0xFF;
                int px4u  = px4&0xFF;
                int pxav = (px1u + px2u + px3u + px4u)/4;
                byte pxNew = (byte)pxav;
                buffer[n] = pxNew;
            }
        }
        Long t1 = System.currentTimeMillis();
        timeDiff("Time taken to downScale:", t0, t1);
        return buffer;
    }

    /**
     * Places each source pixel at the even row and column of a 2x-sized output, then fills the
     * three odd positions around it in a second pass.
     */
    public static byte[] scaleUp(byte[] input, int w, int h){
        Long t0 = System.currentTimeMillis();
        int newSize = (int)(input.length*4);
        byte[] output = new byte[newSize];
        int wNew = w*2;
        int hNew = h*2;
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                int dstPos = j*2 + i * wNew*2;
                int srcPos = j + i * w;
                output[dstPos] = input[srcPos];
            }
        }
        // Odd positions take the mean of the pixel with its neighbour two steps to the right, two
        // rows down or diagonally. Example: a pixel of 100 with 50 to its right gives 75 between
        // them.
        for (int y = 0; y < hNew; y+=2) {
            for (int x = 0; x < wNew; x+=2) {
                int o = y * wNew + x;
                // Neighbouring source pixels: right, below and diagonal
                int o1 = o + 2;
                int o0 = o + wNew*2;
                int o2 = o0 + 2;
                // On the last source column or row, neighbours that would be off the grid fall
                // back to the pixel itself, so the final output row and column repeat their pixel.
                if (x >= wNew - 2) {
                    o1 = o;
                    o2 = o1;
                }
                if (y >= hNew - 2) {
                    o0 = o;
                    o2 = o0;
                }
                int px1 = output[o] & 0xFF;
                int px2 = output[o1] & 0xFF;
                int px3 = output[o0] & 0xFF;
                int px4 = output[o2] & 0xFF;

                int cM1 = (px3 + px1)/2;
                int cM2 = (px2 + px1)/2;
                int cM3 = (px1 + px4)/2;

                output[o+1] = (byte)cM2;
                output[o+wNew] = (byte)cM1;
                output[o+wNew+1] = (byte)cM3;
            }
        }
        Long t1 = System.currentTimeMillis();
        timeDiff("Time taken to upScale:", t0, t1);
        return output;
    }
}
