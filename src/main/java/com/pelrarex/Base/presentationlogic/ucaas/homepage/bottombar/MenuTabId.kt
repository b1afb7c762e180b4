package com.pelrarex.Base.presentationlogic.ucaas.homepage.bottombar

/**
 * Ids of the dock tabs. The ids are stored in the saved tab order (ReorderMenu.tabs), so their
 * values must stay the same across releases.
 */
sealed class MenuTabId(val tabId: Int) {
    object MeetingsTabId : MenuTabId(1)
    object CallsTabId : MenuTabId(2)
    object MessagesTabId : MenuTabId(3)
    object Contacts : MenuTabId(4)
    object FilesTabId : MenuTabId(5)
    object VoiceRecordingTabId : MenuTabId(6)
    object More : MenuTabId(7)
}
