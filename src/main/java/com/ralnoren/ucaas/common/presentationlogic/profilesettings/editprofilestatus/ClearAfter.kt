/*
 * One clear-after choice: a label, an optional timestamp, a selection flag and a custom-entry
 * marker.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.editprofilestatus

data class ClearAfter(
    val label: String,
    val time: Long? = null,
    val isSelected: Boolean = false,
    val isCustomType: Boolean = false
)
