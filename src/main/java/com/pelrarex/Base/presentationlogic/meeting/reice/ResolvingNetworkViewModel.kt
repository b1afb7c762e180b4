/*
 * Maps the call connection's state stream to one boolean for the reconnect banner. It observes on
 * the UI scheduler so the value can be set directly.
 */
package com.pelrarex.Base.presentationlogic.meeting.reice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.CallState
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

/** True while the media connection is being re-established after a network change. */
class ResolvingNetworkViewModel(
    client: RalnoRenClient,
    disposable: CompositeDisposable
) : BaseViewModel(disposable) {

    /**
     * Starts false; without a call connection manager nothing is subscribed and it stays false.
     */
    private val resolvingNetworkMutable = MutableLiveData(false)
    val resolvingNetwork: LiveData<Boolean> = resolvingNetworkMutable

    init {
        // Any state other than Reconnecting clears the flag; an error is only logged and leaves
        // the last value.
        client.callConnectionManager?.callState?.subscribe(
            client.bjnScheduler.applyUIScheduler(),
            { state -> resolvingNetworkMutable.value = state is CallState.Reconnecting },
            { Timber.tag("ResolvingNetworkViewModel").e(it) }
        )?.addTo(disposable)
    }
}
