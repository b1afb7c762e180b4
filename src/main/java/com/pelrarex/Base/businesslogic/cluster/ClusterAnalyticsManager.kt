/*
 * Re-applies analytics settings whenever the active cluster changes or a login result arrives.
 * Both subscriptions are added to the caller's CompositeDisposable and run through the client's
 * bjnScheduler, so disposing that composite stops them. A cluster change reinitialises analytics,
 * resets super properties and recomputes the disable flag. A login result only recomputes the
 * flag.
 */
package com.pelrarex.Base.businesslogic.cluster

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.analytics.util.AnalyticsUtils
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

import timber.log.Timber

class ClusterAnalyticsManager(
    private val ralnoRenClient: RalnoRenClient,
    private val analyticsUtils: AnalyticsUtils,
    private val userManager: UserManager,
    bjnClusterManager: BjnClusterManager,
    private val dataStore: DataStore,
    disposable: CompositeDisposable
) {

    init {
        val bjnScheduler = ralnoRenClient.bjnScheduler
        disposable += bjnClusterManager.bjnClusterUpdated.rxObservable
            .compose(bjnScheduler.applyScheduler())
            .subscribe({
                ralnoRenClient.reInitializeAnalytics()
                analyticsUtils.setAppSuperProperties(userManager, dataStore)
                dataStore.shouldDisableAnalyticsTracking.value =
                    dataStore.accountFeatures?.isMixpanelDisabled == true
            }, { throwable ->

                Timber.tag("AnalyticsManager").e("Error observing bjnClusterTypeUpdated ${throwable.stackTraceToString()}")
            })

        disposable += userManager.loginResult
            .compose(bjnScheduler.applyScheduler())
            .subscribe({
                   // Null account features count as analytics enabled, the same rule
                   // BjnClusterManager applies.
                   dataStore.shouldDisableAnalyticsTracking.value =
                    dataStore.accountFeatures?.isMixpanelDisabled == true
            }, { throwable ->

                Timber.tag("AnalyticsManager").e("Error observing loginResult ${throwable.stackTraceToString()}")
            })


    }

    companion object
}
