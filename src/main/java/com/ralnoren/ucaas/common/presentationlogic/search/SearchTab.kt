/*
 * Defines the fixed set of search tabs as singleton objects, each pairing a constant numeric
 * position with a string resource for its label.
 */
package com.ralnoren.ucaas.common.presentationlogic.search

import androidx.annotation.StringRes
import com.ralnoren.ucaas.common.R

sealed class SearchTab(
    val position: Int,
    @StringRes val tabName: Int
) {
    object All : SearchTab(ALL_TAB, R.string.search_tab_all)
    object Message : SearchTab(MESSAGE_TAB, R.string.search_tab_message)
    object Contacts : SearchTab(CONTACT_TAB, R.string.search_tab_contact)
    object Channels : SearchTab(CHANNEL_TAB, R.string.search_tab_channel)
    object Files : SearchTab(FILE_TAB, R.string.search_tab_file)
    object Meetings : SearchTab(MEETINGS_TAB, R.string.search_tab_meetings)

    companion object {
        /**
         * Positions run 0 to 5 in declaration order and stay fixed per tab even when a tab is left
         * out of a list.
         */
        const val ALL_TAB = 0
        const val MESSAGE_TAB = 1
        const val CONTACT_TAB = 2
        const val CHANNEL_TAB = 3
        const val FILE_TAB = 4
        const val MEETINGS_TAB = 5
    }
}
