/*
 * Sealed set of settings actions whose one case, saving, is a singleton.
 */
package com.pelrarex.Base.presentationlogic.settings

sealed class SettingsAction {
    object ActionSave : SettingsAction()
}
