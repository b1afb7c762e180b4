package com.ralnoren.ucaas.common.presentationlogic.profilesettings.editprofilestatus

import androidx.annotation.StringRes

/**
 * @param status: Resource ID of the status text, without emoji text.
 * @param emoji: emoji text in unicode for eg: U+1F534
 */
data class Status(@StringRes val status: Int, val emoji: String, val isSelected: Boolean = false)
