/*
 * Passes presenter state from the EventPresenterStateManager held in the Koin scope
 * "InEventScopeId" on to the banner fragment. The manager is resolved lazily, but init reads it at
 * once, so that scope must exist when this view model is built. Each state is reposted on
 * presenterStateEvent, and the fragment subscribes to its read-only view.
 */
package com.pelrarex.Base.presentationlogic.event.banners

import com.rensatia.RalnoRenClient
import com.ralnoren.rxextensions.ObservableEvent
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.event.EventPresenterState
import com.pelrarex.Base.presentationlogic.event.EventPresenterStateManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.java.KoinJavaComponent
import timber.log.Timber

class EventPresenterBannerViewModel(ralnoRenClient: RalnoRenClient,
                                    compositeDisposable: CompositeDisposable
): BaseViewModel(compositeDisposable)
{

    private val presenterStateManager: Lazy<EventPresenterStateManager> = lazy {
        KoinJavaComponent.getKoin().getScope("InEventScopeId").get<EventPresenterStateManager>()
    }

    var presenterStateEvent: ObservableEvent<EventPresenterState> = ObservableEvent()

    /**
     * Consumers get a read-only view, so only this view model posts events.
     */
    val presenterStateEventObservable    =   presenterStateEvent.readOnly()

    init
    {
        presenterStateManager.value.eventPresenterState
            .subscribe(ralnoRenClient.bjnScheduler.applyScheduler(),
                {
                    Timber.tag(TAG).d("presenter state $it")
                    presenterStateEvent.postEvent(it)
                }, {
                    // The throwable is not logged and not forwarded; after an error the stream
                    // stops and no more banners are posted.
                    Timber.tag(TAG).e("Error observing presenter state")
                })
            .addTo(compositeDisposable)
    }

    companion object {
        private const val TAG = "EventPresenterBannerViewModel"
    }
}
