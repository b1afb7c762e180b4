/*
 * Forwards four notification streams from the notification manager into separate LiveData for
 * banners. Each notification is switched to the UI scheduler, parsed into a message and set on its
 * own LiveData. All four subscriptions are added to the disposable given to BaseViewModel.
 */
package com.pelrarex.Base.presentationlogic.meeting.notification

import android.content.Context
import android.provider.Settings
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.notification.model.BJNotification
import com.ralnoren.core.businesslogic.notification.AppNotificationMessage
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.notification.AppNotificationObservableManager
import com.pelrarex.Base.presentationlogic.notification.NotificationMessageParser
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/**
 * Turns the in-meeting notification streams (raise hand, roster joins/leaves, general and sticky
 * notifications) into banner messages for the meeting screen.
 */
class InAppNotificationBannerViewModel(
    private val client: RalnoRenClient,
    disposable: CompositeDisposable,
    notificationManager: AppNotificationObservableManager,
    private val parser: NotificationMessageParser,
    context: Context
) : BaseViewModel(disposable) {

    /** False when the user turned animations off in the system settings. */
    val isAnimatorEnabled: Boolean = Settings.Global.getFloat(
        context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f
    ) != 0f

    /**
     * One mutable/read-only pair per stream, so a banner of one kind never replaces another kind.
     */
    private val raiseHandMutable = MutableLiveData<AppNotificationMessage>()
    private val rosterMutable = MutableLiveData<AppNotificationMessage>()
    private val generalMutable = MutableLiveData<AppNotificationMessage>()
    private val stickyMutable = MutableLiveData<AppNotificationMessage>()

    val raiseHandNotification: LiveData<AppNotificationMessage> = raiseHandMutable
    val rosterNotification: LiveData<AppNotificationMessage> = rosterMutable
    val generalNotification: LiveData<AppNotificationMessage> = generalMutable
    val stickyNotification: LiveData<AppNotificationMessage> = stickyMutable

    /**
     * The four streams are independent; an error in one ends only that subscription.
     */
    init {
        disposable += forward(notificationManager.raiseHandNotifications, raiseHandMutable)
        disposable += forward(notificationManager.rosterNotifications, rosterMutable)
        disposable += forward(notificationManager.generalNotifications, generalMutable)
        disposable += forward(notificationManager.stickyNotifications, stickyMutable)
    }

    /**
     * A notification the parser turns into null is dropped and the LiveData keeps its last
     * message. value is set directly rather than posted, which LiveData allows only on the main
     * thread.
     */
    private fun forward(
        source: Observable<BJNotification>,
        target: MutableLiveData<AppNotificationMessage>
    ) = source
        .compose(client.bjnScheduler.applyUIScheduler())
        .subscribe({ notification ->
            parser.parseNotificationMessage(notification)?.let { target.value = it }
        }, { Timber.tag("InAppNotificationBannerViewModel").e(it) })
}
