/*
 * Reads and writes the join-via-phone preference directly on the data store and reports each write
 * to analytics. A write stores the value first, then sends a joinViaPhoneOptionPreference event
 * naming the chosen case.
 */
package com.pelrarex.Base.presentationlogic.settings.joinviaphone

import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.analytics.AnalyticsManager
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.utils.JoinViaPhone
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

class JoinViaPhoneViewModel(
    private val dataStore: DataStore,
    private val analyticsManager: AnalyticsManager,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    /**
     * A null value means no choice is stored, which the settings row shows as "always ask".
     */
    fun getJoinViaPhone(): JoinViaPhone? = dataStore.joinViaPhone.value

    /**
     * Update the join via phone preference
     */
    fun updateJoinViaPhonePreference(joinViaPhone: JoinViaPhone) {
        // The value is stored before tracking, so it is saved even if the analytics call throws.
        dataStore.joinViaPhone.value = joinViaPhone

        // Track analytics
        val selectedOption = when (joinViaPhone) {
            is JoinViaPhone.AlwaysAsk -> "alwaysAsk"
            is JoinViaPhone.CallMe -> "callMe"
            is JoinViaPhone.DialIn -> "dialIn"
        }
        // The when above has no else, so it must stay exhaustive. A new JoinViaPhone subtype stops
        // compilation until it gets an analytics name.
        analyticsManager.trackEvent(
            AnalyticsEvent(
                "joinViaPhoneOptionPreference",
                mapOf("selectedDefaultOption" to selectedOption)
            )
        )
    }
}
