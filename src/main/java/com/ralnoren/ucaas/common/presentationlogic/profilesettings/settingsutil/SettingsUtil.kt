/*
 * Converts an optional string to a Uri; null input returns null.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.settingsutil

import android.net.Uri

object SettingsUtil {
    fun parseUriString(uri: String?): Uri? = uri?.let { Uri.parse(it) }
}
