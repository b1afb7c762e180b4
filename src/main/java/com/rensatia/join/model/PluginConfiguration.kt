/*
 * Carries a plugin's id, name, priority, color, base file name and URL, and its current and
 * minimum versions, both overall and for Linux, OSX and Windows. Every field is nullable.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PluginConfiguration(
    val baseFilename: String?,
    val baseURL: String?,
    val color: String?,
    val currentVersion: String?,
    val currentVersionLinux: String?,
    val currentVersionOsx: String?,
    val currentVersionWindows: String?,
    val id: Int?,
    val minimumVersion: String?,
    val minimumVersionLinux: String?,
    val minimumVersionOsx: String?,
    val minimumVersionWindows: String?,
    val pluginName: String?,
    val priority: String?
)
