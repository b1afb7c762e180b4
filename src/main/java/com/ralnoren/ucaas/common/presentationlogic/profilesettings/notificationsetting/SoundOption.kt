/*
 * Identifies which tone a sound row edits: messaging, meeting or calling.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.notificationsetting

sealed class SoundOption {
    object MESSAGING : SoundOption()
    object MEETING : SoundOption()
    object Calling : SoundOption()
}
