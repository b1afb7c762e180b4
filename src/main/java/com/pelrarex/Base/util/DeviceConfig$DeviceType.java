package com.pelrarex.Base.util;

/**
 *  Device types (form factors).
 */
public enum DeviceConfig$DeviceType {
    /**
     * Reordering these constants changes their ordinal values.
     */
    NORMAL, LARGE, XLARGE
}
