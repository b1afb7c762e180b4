package com.ralnoren.ucaas.common.presentationlogic.profilesettings.editprofile

/**
 * To describe the state of the Done button.
 */
sealed class DoneButtonVisibility {
    /**
     * To describe if the Done button is enabled.
     */
    object Enable : DoneButtonVisibility()

    /**
     * To describe if the Done button is disabled
     */
    object Disable : DoneButtonVisibility()
}
