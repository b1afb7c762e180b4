/*
 * Subscribes the client's content and video share stream managers to orientation changes once,
 * when the view model is created. A null manager is skipped.
 */
package com.pelrarex.Base.presentationlogic.event.media

import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ContentStreamViewModel(
    ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable
    ): BaseViewModel(compositeDisposable){

    init {
        ralnoRenClient.contentStreamManager?.subscribeToOrientationChange()
        ralnoRenClient.videoShareStreamManager?.subscribeToOrientationChange()
    }

}
