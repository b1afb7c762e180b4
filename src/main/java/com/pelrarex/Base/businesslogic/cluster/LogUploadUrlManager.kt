/*
 * Subscribes to cluster updates in its constructor. On each update it writes one of four log
 * upload addresses into the data store, chosen by environment and by whether the cluster is
 * government. The subscription is added to the given CompositeDisposable and ends when that
 * container is disposed.
 */
package com.pelrarex.Base.businesslogic.cluster

import com.rensatia.RalnoRenClient
import com.rensatia.constants.ClusterType
import com.rensatia.constants.EnvironmentType
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.datastore.PROD_LOG_UPLOAD_GOV_URL
import com.ralnoren.core.businesslogic.datastore.PROD_LOG_UPLOAD_URL
import com.ralnoren.core.businesslogic.datastore.STAGE_LOG_UPLOAD_GOV_URL
import com.ralnoren.core.businesslogic.datastore.STAGE_LOG_UPLOAD_URL
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/**
 * Keeps the stored log upload address in line with the active cluster: production or stage,
 * government or commercial.
 */
class LogUploadUrlManager(
    private val ralnoRenClient: RalnoRenClient,
    private val dataStore: DataStore,
    bjnClusterManager: BjnClusterManager,
    disposable: CompositeDisposable,
    bjnScheduler: BjnScheduler
) {
    init {
        // After an error, RxJava ends the subscription, so later cluster updates no longer change
        // the stored address.
        disposable += bjnClusterManager.bjnClusterUpdated.rxObservable
            .compose(bjnScheduler.applyScheduler())
            .subscribe({ cluster ->
                val gov = cluster.clusterType == ClusterType.GSAM
                // Only PROD selects the production pair; every other environment falls to the
                // stage pair. Example: a GSAM cluster in PROD stores PROD_LOG_UPLOAD_GOV_URL, the
                // same type in any other environment stores STAGE_LOG_UPLOAD_GOV_URL, and a
                // non-GSAM PROD cluster stores PROD_LOG_UPLOAD_URL.
                dataStore.logUploadUrl.value = when (cluster.environment) {
                    EnvironmentType.PROD -> if (gov) PROD_LOG_UPLOAD_GOV_URL else PROD_LOG_UPLOAD_URL
                    else -> if (gov) STAGE_LOG_UPLOAD_GOV_URL else STAGE_LOG_UPLOAD_URL
                }
            }, { throwable ->
                Timber.tag("LogUploadUrlManager").e("Error observing bjnClusterUpdated ${throwable.stackTraceToString()}")
            })
    }
}
