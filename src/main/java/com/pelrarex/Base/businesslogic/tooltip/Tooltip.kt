/*
 * Lists the known tooltips as singletons, each pairing a string key with a version number,
 * currently 1 for every one.
 */
package com.pelrarex.Base.businesslogic.tooltip

/**
 * Because the class is sealed, a when over Tooltip can cover every case without an else branch.
 */
sealed class Tooltip(val key: String, val version: Int) {

    object VideoPreference : Tooltip(key = "VideoPreference", version = 1)

    object InMeetingVideoPreference : Tooltip(key = "InMeetingVideoPreference", version = 1)

    object JoinWithId : Tooltip(key = "JoinWithId", version = 1)

    object JoinOption : Tooltip(key = "JoinOption", version = 1)

    object MoreOption : Tooltip(key = "MoreOption", version = 1)

    object AYSOption : Tooltip(key = "AYSOption", version = 1)

    object TeleVisit : Tooltip(key = "TeleVisit", version = 1)

    object TeleVisitProvider : Tooltip(key = "TeleVisitProvider", version = 1)

    object ProfileSettings : Tooltip(key = "ProfileSettings", version = 1)

}
