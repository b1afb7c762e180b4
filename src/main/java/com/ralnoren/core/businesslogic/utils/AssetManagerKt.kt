@file:JvmName("AssetManagerKt")

package com.ralnoren.core.businesslogic.utils

/**
 * Android asset file name of the bundled config.
 */
internal const val CONFIG_XML = "config.xml"

/**
 * Version of the bundled config.xml file
 */
internal const val DEV_CONFIG_FILE_VERSION_CODE = 7

/**
 * Android asset file name of the device database.
 */
internal const val DEVICE_DATABASE_FILE: String = "DVC_DeviceDatabase_19.3.2.bin"

/**
 * Sent as the client query parameter of the polling webview URI.
 */
internal const val PLATFORM = "android"
