/*
 * Gives the welcome fragment the client's event status stream through a view model.
 */
package com.pelrarex.Base.presentationlogic.event.welcome

import com.rensatia.RalnoRenClient
import com.rensatia.events.inevent.EventStatus
import com.ralnoren.rxextensions.ObservableValue
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Exposes the status of the current event.
 */
class EventWelcomeViewModel(
    ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {
    /**
     * Read once at construction; it is null when the client has no eventStateManager, and the
     * fragment then skips subscribing.
     */
    val eventStatus: ObservableValue<EventStatus>? =
        ralnoRenClient.eventStateManager?.eventStatus
}
