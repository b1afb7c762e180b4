package com.ralnoren.core.businesslogic.utils

/** Property form of getDeviceModel(), read afresh on each access. */
val deviceModel: DeviceModel get() = getDeviceModel()
