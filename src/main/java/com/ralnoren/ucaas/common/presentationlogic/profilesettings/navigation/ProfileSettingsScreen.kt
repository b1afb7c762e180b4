/*
 * Defines the fixed set of navigation destinations for the profile settings area, each a singleton
 * object that carries its route string. Code that navigates picks an object and reads its route,
 * so the sealed hierarchy keeps the allowed destinations closed to this list. The twenty route
 * strings shown are all distinct.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.navigation

/**
 * Routes are compared as plain text, so a new object needs a string not already used here, or two
 * destinations would resolve to the same route.
 */
sealed class ProfileSettingsScreen(val route: String) {
    object ProfileSettingsMainPage : ProfileSettingsScreen("ProfileMainScreen")
    object NotificationSettingsPage : ProfileSettingsScreen("NotificationSettingsScreen")

    /**
     * The route text does not always match the object name (here "MeetingSettingScreen" without
     * the s), so match on the string, not the name.
     */
    object MeetingSettingsPage : ProfileSettingsScreen("MeetingSettingScreen")

    object EditProfilePage : ProfileSettingsScreen("EditProfileScreen")
    object PresenceStatusUpdatePage : ProfileSettingsScreen("PresenceStatusScreen")
    object EditProfileStatus : ProfileSettingsScreen("EditProfileStatus")

    object AboutPage : ProfileSettingsScreen("AboutScreen")
    object HelpPage : ProfileSettingsScreen("HelpScreen")
    object ReportAProblem : ProfileSettingsScreen("ReportAProblem")
    object ClearAfterPage : ProfileSettingsScreen("ClearAfterPageScreen")
    object Licenses: ProfileSettingsScreen("Licenses")
    object MessageSettings: ProfileSettingsScreen("MessageSettingsScreen")
    object CallSettings : ProfileSettingsScreen("CallSettingsScreen")
    object CallForwarding : ProfileSettingsScreen("CallForwardingScreen")
    object VoiceMail : ProfileSettingsScreen("VoiceMailScreen")
    object DefaultCallerId: ProfileSettingsScreen("DefaultCallerId")

    object ProfileDetail: ProfileSettingsScreen("ProfileDetail")
    object CameraDevicePage: ProfileSettingsScreen("CameraDevicePage")
    object LowDataModeOptions: ProfileSettingsScreen("LowDataModeOptions")
    object JoinViaPhone : ProfileSettingsScreen("JoinViaPhone")
}
