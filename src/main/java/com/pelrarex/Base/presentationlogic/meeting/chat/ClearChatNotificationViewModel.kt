/*
 * Relays clear-chat banner signals from the client's chat manager to observers. Init subscribes
 * once, drops false values, applies the client's scheduler transformer and posts each remaining
 * value to the private MutableLiveData, which is exposed read-only as updateClearChatBanner. The
 * subscription joins the CompositeDisposable shared with BaseViewModel, and errors are only
 * logged.
 */
package com.pelrarex.Base.presentationlogic.meeting.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.ui.util.LiveEvent
import com.rensatia.ui.util.extensions.postEvent
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

class ClearChatNotificationViewModel(
    val ralnoRenClient: RalnoRenClient,
    val compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    private val updateClearChatBannerLiveData = MutableLiveData<LiveEvent<Boolean>>()
    val updateClearChatBanner: LiveData<LiveEvent<Boolean>> = updateClearChatBannerLiveData

    init {
        // A null chatManager skips the subscription, so the banner LiveData never emits.
        ralnoRenClient.chatManager?.updateClearChatBanner
            ?.filter { it }
            ?.compose(ralnoRenClient.bjnScheduler.applyScheduler())
            ?.subscribe({
                // Always true here, because of the filter above.
                updateClearChatBannerLiveData.postEvent(it)
            }, { throwable ->
                Timber.tag("ClearChatNotificationViewModel")
                    .e("Error occurred in update cleared chat banner. $throwable")
            })
            ?.addTo(compositeDisposable)

    }
}
