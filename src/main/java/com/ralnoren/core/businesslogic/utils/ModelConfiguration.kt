/*
 * Moshi-serialized settings holding the supported model configuration and a portal camera check
 * device list.
 */
package com.ralnoren.core.businesslogic.utils

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelConfiguration(
    val supportedModelsConfiguration: SupportedModelsConfiguration,
    val portalCameraCheckDevices: List<String>
)
