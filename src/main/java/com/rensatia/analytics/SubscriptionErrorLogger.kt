/*
 * Logs shouldDisableAnalytics subscription errors under the AnalyticsManager Timber tag.
 */
package com.rensatia.analytics

import timber.log.Timber

object SubscriptionErrorLogger:(Throwable)->Unit {
    override fun invoke(throwable: Throwable) {
        Timber.tag("AnalyticsManager").e("Error in shouldDisableMixpanelTracking subscription : ${throwable.localizedMessage}")
    }
}
