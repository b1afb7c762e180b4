package com.ralnoren.ucaas.common.presentationlogic.profilesettings.editprofile

/**
 * To describe the outcome of an Edit action. Being sealed, a `when` expression over it must cover
 * all four states.
 */
sealed class EditActionUIState {
    /**
     * To describe if the Edit action was successful.
     */
    object EditUpdateSuccess : EditActionUIState()

    /**
     * To describe if the Edit action was an error.
     */
    object EditUpdateError : EditActionUIState()

    /**
     * To describe if there is no network during the Edit action
     */
    object NoNetwork : EditActionUIState()

    /**
     * To describe if the Edit action is currently in loading state
     */
    object EditUpdateLoading : EditActionUIState()
}
