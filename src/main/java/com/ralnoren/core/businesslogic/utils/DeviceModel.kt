package com.ralnoren.core.businesslogic.utils

/**
 * Result of getDeviceModel: Portal for configured models or the matching manufacturer, otherwise
 * Default.
 */
sealed class DeviceModel {
    object Portal : DeviceModel()
    object Default : DeviceModel()
}
