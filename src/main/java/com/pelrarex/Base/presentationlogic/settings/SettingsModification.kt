/*
 * Settings-change signals: Name shows the save button, Clear hides it, None changes nothing.
 */
package com.pelrarex.Base.presentationlogic.settings

sealed class SettingsModification {
    object Name : SettingsModification()
    object Clear : SettingsModification()
    object None : SettingsModification()
}
