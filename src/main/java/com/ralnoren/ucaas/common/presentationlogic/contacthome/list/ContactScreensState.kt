/*
 * Holds the contact screens' selected tab, pager position and pull-to-refresh spinner flag, which
 * is off by default.
 */
package com.ralnoren.ucaas.common.presentationlogic.contacthome.list

import com.ralnoren.ucaas.common.presentationlogic.contacthome.ContactScreenTabs

data class ContactScreensState(
    val selectedTab: ContactScreenTabs,
    val viewPagerPosition: Int,
    val pullToRefreshSpinner: Boolean = false,
)
