package com.ralnoren.core.businesslogic.utils

/**
 * Result of getDeviceModel: Portal for configured models or the matching manufacturer, otherwise
 * Default.
 */
sealed class DeviceModel {
    object Portal : DeviceModel()
    object Default : DeviceModel()

    companion object {
        /** Whether this device is a Portal, as getDeviceModel decides. */
        val isPortalDevice: Boolean get() = deviceModel is Portal
    }
}
