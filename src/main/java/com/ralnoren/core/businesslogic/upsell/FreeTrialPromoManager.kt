/*
 * Decides whether the free trial promo may be shown, either in a meeting or outside one. Both
 * checks short-circuit, and both also need more than 24 hours since the stored promo display time
 * (24*3600*1000 = 86,400,000 ms).
 */
package com.ralnoren.core.businesslogic.upsell

import android.text.TextUtils
import com.rensatia.RalnoRenClient
import com.rensatia.meeting.MeetingState
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.login.UserType

class FreeTrialPromoManager(
    private val userManager: UserManager,
    private val ralnoRenClient: RalnoRenClient,
    private val dataStore: DataStore
) {
    /**
     * Needs an in-meeting state, a moderator session and the promo feature flag; a null session or
     * null feature set gives false.
     */
    fun shouldShowFreeTrialPromoForThisMeeting() =
        ralnoRenClient.meetingStateManager.meetingState.value is MeetingState.InMeeting
                && ralnoRenClient.meetingSession?.isModerator == true
                && ralnoRenClient.meetingFeatures?.isFreeTrialPromoEnabled == true
                && System.currentTimeMillis() - dataStore.upsellPromoDisplayTimestamp > 24*3600*1000

    /**
     * A null billingDetails or freeTrialEndDate makes the toString chain null, which
     * TextUtils.isEmpty treats as empty, so the result is false.
     */
    fun shouldShowFreeTrialPromoInOOM() =
        userManager.getUserType().value is UserType.LoggedIn
                && dataStore.billingDetails?.enterpriseBillingType == "ENTERPRISE_TRIAL"
                && !TextUtils.isEmpty(dataStore.billingDetails?.freeTrialEndDate?.toString())
                && System.currentTimeMillis() - dataStore.upsellPromoDisplayTimestamp > 24*3600*1000
}
