/*
 * Carries navigation flags and optional ids between screens as one Parcelable value, with its
 * parceling code generated by @Parcelize. Every field defaults to false or null, so an empty
 * constructor asks for no navigation.
 */
package com.ralnoren.ucaas.common.presentationlogic.moduleUIManager

import android.os.Parcelable
import com.ralnoren.ucaas.common.presentationlogic.contacthome.UserDetails
import kotlinx.parcelize.Parcelize

const val GLOBAL_NAVIGATION = "GlobalNavigation"

@Parcelize
data class GlobalNavigationBundle(
    val navigateToContactDetail: Boolean = false,
    val navigateToMessageDetail: Boolean = false,
    val navigateToMeetingsTab: Boolean = false,
    val contactId: Long? = null,
    val chatId: Long? = null,
    val userDetails: UserDetails? = null,
    val canNavigateHome: Boolean = false
) : Parcelable
