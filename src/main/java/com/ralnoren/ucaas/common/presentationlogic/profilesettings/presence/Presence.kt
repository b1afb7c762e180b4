/*
 * Holds one presence option for a list: its label, icon, selection flag, subtitle, item kind and
 * availability status.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.presence

import com.rensatia.presence.AvailabilityStatus

data class Presence(
    val status: String?,
    val drawableId: Int?,
    val isSelected: Boolean = false,
    val subtitle: String? = null,
    val itemType: PresenceItemType,
    val availability: AvailabilityStatus
)
