/*
 * Takes the event Q&A manager's URL value and page-update stream from the client so the fragment
 * can load them into its web view.
 */
package com.pelrarex.Base.presentationlogic.event.settings

import com.rensatia.RalnoRenClient
import com.ralnoren.rxextensions.ObservableValue
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

class EventQnAViewModel(
        ralnoRenClient: RalnoRenClient,
        compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {


        /**
         * Both values are null when ralnoRenClient has no eventQnAManager; callers must handle
         * the null.
         */
        val qnaUrl: ObservableValue<String>? =
                ralnoRenClient.eventQnAManager?.qnaUrl
        /**
         * Both properties are read once at construction, so a manager that appears on the client
         * later is not picked up.
         */
        val  qnaWebUpdates : Observable<String>? = ralnoRenClient.eventQnAManager?.qnaWebPageUpdates
}
