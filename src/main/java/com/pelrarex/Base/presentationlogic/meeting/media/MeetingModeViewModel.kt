/*
 * Exposes whether meeting content is being received, copying each value from the client's content
 * receive stream into an observable variable. The subscription is added to the view model's
 * composite disposable.
 */
package com.pelrarex.Base.presentationlogic.meeting.media

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

/** Meeting-mode screens (low data, content only): whether content is being received. */
class MeetingModeViewModel(
    private val dataStore: DataStore,
    val ralnoRenClient: RalnoRenClient,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    /**
     * Starts false, so screens read "not receiving" until the first value arrives.
     */
    private val presentationStatusVariable = ObservableVariable(false)
    /** Stays false without a content receive manager. */
    val presentationStatus: ObservableValue<Boolean> = presentationStatusVariable.readonly()

    init {
        // If the client has no content receive manager or stream, nothing is subscribed and the
        // status stays false.
        ralnoRenClient.contentReceiveManager?.contentReceive?.subscribe(
            bjnScheduler.applyScheduler(),
            { receiving: Boolean ->
                Timber.tag("MeetingModeViewModel").i("Presentation state changed: $receiving")
                presentationStatusVariable.setValue(receiving)
            },
            { error: Throwable ->
                Timber.tag("MeetingModeViewModel").e("Error observing presentation state $error")
            }
        )?.addTo(compositeDisposable)
    }
}
