/*
 * Holds two string lists, cobra and portal, read from JSON.
 */
package com.ralnoren.core.businesslogic.utils

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SupportedModelsConfiguration(val cobra: List<String>, val portal: List<String>)
