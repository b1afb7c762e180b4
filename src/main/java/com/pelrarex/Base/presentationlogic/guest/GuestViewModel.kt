/*
 * Exposes cluster state from BjnClusterManager to GuestFragment. At construction it subscribes to
 * bjnClusterUpdated, and on each emission it recomputes whether the current cluster is a
 * government one and posts the result to LiveData. Errors go to GuestViewModelErrorLogger, and the
 * subscription is held in the disposable given to BaseViewModel.
 */
package com.pelrarex.Base.presentationlogic.guest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.businesslogic.cluster.BjnClusterManager
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

class GuestViewModel(
    private val bjnClusterManager: BjnClusterManager,
    bjnScheduler: BjnScheduler,
    disposable: CompositeDisposable,
) : BaseViewModel(disposable) {

    private val _governmentClusterLiveData =
        MutableLiveData<Boolean>()

    val ralnorenGovernmentClusterLiveData: LiveData<Boolean> =
        _governmentClusterLiveData

    /**
     * The getter asks the manager on every access, with no caching.
     */
    val shouldEnableGsam: Boolean
        get() = bjnClusterManager.shouldEnableGsam

    fun isRalnorenGovernmentClusterEnabled(): Boolean {
        // This reads the stream's current value rather than the emitted item.
        return bjnClusterManager.isGovCluster(bjnClusterManager.bjnClusterUpdated.value.clusterType)
    }

    init {
        // Refresh the government cluster state whenever the cluster changes
        bjnClusterManager.bjnClusterUpdated.rxObservable
            .compose(bjnScheduler.applyScheduler())
            .subscribe(
                {
                    // postValue is safe from any thread, but when several values arrive before the
                    // main thread runs, only the last is delivered.
                    _governmentClusterLiveData.postValue(isRalnorenGovernmentClusterEnabled())
                },
                { GuestViewModelErrorLogger.getInstance().invoke(it) }
            )
            .addTo(disposable)
    }

    companion object
}
