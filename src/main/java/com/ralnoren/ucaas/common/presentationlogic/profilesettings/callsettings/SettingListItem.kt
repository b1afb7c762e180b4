/*
 * Holds one setting row's label and selected flag, unselected by default.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.callsettings

data class SettingListItem(val textItem: String,
                           val isSelected:Boolean = false)
