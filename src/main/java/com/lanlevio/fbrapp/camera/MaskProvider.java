package com.lanlevio.fbrapp.camera;

/**
 * Implementations produce a fresh mask for each requested size.
 */
public interface MaskProvider {
    /**Get the mask representation of view.
     * @param width The desired width of mask.
     * @param height The desired height of mask.
     *
     * @return mask byte array
     */
    byte[] getMask(int width, int height);
}
