/*
 * Reports the device maker and model straight from the platform's Build constants, with no caching
 * or formatting.
 */
package com.pelvatix.messaging.core.impl

import android.os.Build
import com.pelvatix.messaging.core.auth.DeviceInfoProvider

class DeviceInfoProviderImpl : DeviceInfoProvider {

    override fun deviceManufacturer(): String {
        return Build.MANUFACTURER
    }

    override fun deviceModelName(): String {
        return Build.MODEL
    }
}
