/*
 * The four outcomes a profile-picture update reports to the UI, each a singleton object.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.editprofile

sealed class ProfilePicUpdateUIState {

    object Success : ProfilePicUpdateUIState()
    object Error : ProfilePicUpdateUIState()
    object Updating: ProfilePicUpdateUIState()
    object NoNetwork: ProfilePicUpdateUIState()


}
