/*
 * Two-state result marking edited user input as valid or invalid.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.editprofile

sealed class UserInputViewUIState {
    object Valid: UserInputViewUIState()
    object Invalid: UserInputViewUIState()
}
