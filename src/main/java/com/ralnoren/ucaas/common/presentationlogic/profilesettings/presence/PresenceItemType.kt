/*
 * Marks a presence item as either the Available kind or the UnAvailable kind.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.presence

sealed class PresenceItemType {

    object Available : PresenceItemType()
    object UnAvailable : PresenceItemType()
}
