/*
 * Subscribes a caller's callback to the client's presenter join mode and logs each mode under the
 * given tag. The caller's composite disposable owns the subscription.
 */
package com.pelrarex.Base.presentationlogic.event.media

import com.rensatia.RalnoRenClient
import com.rensatia.join.JoinMode
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

object EventJoinModeHelper {

    fun fetchMeetingModeState(
        ralnoRenClient: RalnoRenClient,
        compositeDisposable: CompositeDisposable,
        tag: String,
        action: (JoinMode) -> Unit) {
        // Any null link in this chain means no subscription and no callback. Errors are only
        // logged.
        ralnoRenClient.presenterJoinModeManager?.joinMode?.rxObservable?.compose(ralnoRenClient.bjnScheduler.applyScheduler())?.subscribe(
            {
                Timber.tag(tag).i("Join mode : $it")
                action(it)
            },
            { Timber.tag(tag).e("error in joinMode") }
        )?.addTo(compositeDisposable)
    }
}
