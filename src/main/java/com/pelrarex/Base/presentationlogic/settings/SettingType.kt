/*
 * Lists five singleton settings contexts; the sealed parent lets a when expression over them be
 * exhaustive.
 */
package com.pelrarex.Base.presentationlogic.settings

sealed class SettingType {
    object LoggedOutSettings : SettingType()
    object LoggedInSettings : SettingType()
    object InMeetingSettings : SettingType()
    object InEventPresenterSettings : SettingType()
    object InEventAttendeeSettings : SettingType()
}
