package com.pelrarex.Base.presentationlogic.event.settings

import com.rensatia.RalnoRenClient
import com.ralnoren.rxextensions.ObservableValue
import com.pelrarex.Base.presentationlogic.base.BaseViewModel

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Event Poll ViewModel class that reads the poll data from the client and emits
 * the required information to the views to be updated.
 *
 *
 * @constructor Used to create the instance of EventPollViewModel.
 * @param ralnoRenClient The client that provides the event poll manager.
 * @param compositeDisposable The disposable container of the view model.
 */
class EventPollViewModel(
    ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    /**
     * The observable that emits the poll URL to be
     * loaded in the web view.
     */
    val pollUrl: ObservableValue<String>? = ralnoRenClient.eventPollManager?.pollUrl

    /**
     * The observable that emits the poll url update
     * to be reloaded on the poll tab.
     */
    val pollWebUpdates: Observable<String>? = ralnoRenClient.eventPollManager?.pollWebPageUpdates
}
