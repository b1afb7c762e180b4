/*
 * Forwards event status updates from the client's event state manager into a subject that views
 * can observe. The subscription is made once in init and is added to the shared
 * CompositeDisposable. Errors are logged and then passed on, which ends the subject.
 */
package com.pelrarex.Base.presentationlogic.event.banners

import com.rensatia.RalnoRenClient
import com.rensatia.events.inevent.EventStatus
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject
import timber.log.Timber

class EventBannerViewModel(ralnoRenClient: RalnoRenClient,
                           bjnScheduler: BjnScheduler,
                           compositeDisposable: CompositeDisposable
): BaseViewModel(compositeDisposable) {

    /**
     * A PublishSubject replays nothing, so observers only see statuses emitted after they
     * subscribe.
     */
    val eventStatus: PublishSubject<EventStatus> = PublishSubject.create()

    init
    {
        // If eventStateManager is null, no subscription is made and eventStatus never emits.
        ralnoRenClient.eventStateManager?.eventStatus?.subscribe(bjnScheduler.applyScheduler(),
            {
              eventStatus.onNext(it)
            },
            {
                Timber.tag(TAG).i("Error observing eventStatus $it")
                eventStatus.onError(it)
            }
        )?.addTo(compositeDisposable)
    }

    companion object {
        private const val TAG = "EventBannerViewModel"
    }


}
