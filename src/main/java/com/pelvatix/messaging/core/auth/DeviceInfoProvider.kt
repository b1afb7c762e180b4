/*
 * Supplies the device manufacturer and the model name as plain strings.
 */
package com.pelvatix.messaging.core.auth

interface DeviceInfoProvider {
    fun deviceManufacturer(): String
    fun deviceModelName(): String
}
