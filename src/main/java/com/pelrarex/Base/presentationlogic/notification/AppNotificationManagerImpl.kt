/*
 * Receives notifications from the client's notification manager and fans them out by category onto
 * separate event streams that UI code observes; it also builds and posts Android notifications
 * from AppNotificationMessage objects. Construction registers the upcoming-meetings channel and
 * starts the routing subscription, whose disposable goes into the injected CompositeDisposable, so
 * clearing that composite stops routing. A selection is published on its own stream and forwarded
 * to ModuleUIEventsManager. One NotificationCompat.Builder is reused across sendNotification
 * calls, so a value set by one call persists into the next unless overwritten.
 */
package com.pelrarex.Base.presentationlogic.notification

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.rensatia.RalnoRenClient
import com.rensatia.notification.model.BJNotification
import com.rensatia.notification.model.BJNotificationCategory
import com.rensatia.notification.model.MessageInfo
import com.rensatia.utils.LifecycleState
import com.ralnoren.core.businesslogic.notification.AppNotificationManager
import com.ralnoren.core.businesslogic.notification.AppNotificationMessage
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.ModuleUIEventsManager
import com.ralnoren.ucaas.common.presentationlogic.notification.Notify
import com.pelrarex.Base.R
import com.pelrarex.Base.businesslogic.meeting.polls.PollNotificationManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

class AppNotificationManagerImpl(
    val compositeDisposable: CompositeDisposable,
    val ralnoRenClient: RalnoRenClient,
    private val pollNotificationManager: PollNotificationManager,
    private val notificationMessageParser: NotificationMessageParser,
    private val moduleUIEventsManager: ModuleUIEventsManager,
    val context: Context) : AppNotificationManager, AppNotificationObservableManager {
    private val logTag = "AppNotificationManagerImpl"
    
    /**
     * Private event sources; outside code sees only the read-only Observables below, so only this
     * class can post to them.
     */
    private val raiseHandNotificationsInternal = ObservableEvent<BJNotification>(false)
    private val rosterNotificationsInternal = ObservableEvent<BJNotification>(false)
    private val generalNotificationsInternal = ObservableEvent<BJNotification>(false)
    private val selectedNotificationInternal = ObservableEvent<Notify>(false)
    private val stickyNotificationsInternal = ObservableEvent<BJNotification>(false)

    /**
     * Publishes the selection to selectedNotification subscribers first, then informs
     * ModuleUIEventsManager.
     */
    override fun notifySelection(data: Notify) {
        selectedNotificationInternal.postEvent(data)
        moduleUIEventsManager.onNotificationsSelected(data)
    }

    override val selectedNotification: Observable<Notify> = selectedNotificationInternal.readOnly()

    override val raiseHandNotifications: Observable<BJNotification> =
        raiseHandNotificationsInternal.readOnly()

    override val rosterNotifications: Observable<BJNotification> = rosterNotificationsInternal.readOnly()
    override val generalNotifications: Observable<BJNotification> =
        generalNotificationsInternal.readOnly()
    override val stickyNotifications =
        stickyNotificationsInternal.readOnly()

    /**
     * Built once with the app name as title, empty text, the notification icon and an accent
     * colour as defaults; sendNotification mutates this same instance on every call.
     */
    private val inAppNotificationBuilder = NotificationCompat.Builder(
        ralnoRenClient.ralnoRenContext.context, GENERAL_CHANNEL_ID)
        .setContentTitle(ralnoRenClient.ralnoRenContext.context.getString(R.string.app_name))
        .setContentText("").setSmallIcon(R.drawable.notification_icon)
        .setColor(context.getColor(R.color.blueInputTextColor))
    init {
        // Registers the upcoming-meetings channel with high importance, using its localized name
        // as the channel label.
        ralnoRenClient.bjNotificationManager.createNotificationChannel(
            UPCOMING_CHANNEL_ID,
            NotificationManagerCompat.IMPORTANCE_HIGH,
            ralnoRenClient.ralnoRenContext.context.resources
                .getString(R.string.channel_upcoming_notification), true)
        // If notificationsReceived is null, the safe calls skip subscribing and nothing is routed.
        // Events arrive on the client's UI scheduler; an error is only logged, and per Rx rules it
        // ends this subscription for good.
        ralnoRenClient.bjNotificationManager.notificationsReceived
            ?.compose(ralnoRenClient.bjnScheduler.applyUIScheduler())
            ?.subscribe({ notification ->
                when (notification.type) {

                    com.rensatia.notification.model.NotificationType.CHAT_NOTIFICATION -> {
                    }

                    com.rensatia.notification.model.NotificationType.CHAT_DISABLE_NOTIFICATION -> {

                    }

                    else -> when (notification.category) {
                        // Non-chat notifications route by category: a ROSTER notification reaches
                        // only rosterNotifications, and every category other than RAISEHAND,
                        // ROSTER and STICKY goes to generalNotifications.
                        BJNotificationCategory.RAISEHAND -> raiseHandNotificationsInternal.postEvent(notification)
                        BJNotificationCategory.ROSTER -> rosterNotificationsInternal.postEvent(notification)
                        BJNotificationCategory.STICKY -> stickyNotificationsInternal.postEvent(notification)
                        else -> generalNotificationsInternal.postEvent(notification)
                    }
                }
            }, { error ->
                Timber.tag(logTag).e(error)
            })
            ?.addTo(compositeDisposable)
    }

    // True while the app is stopped or paused
    private fun getLifecycleState(): Boolean =
        ralnoRenClient.lifecycleStateManager.getLifecycleState().value is LifecycleState.Stopped ||
            ralnoRenClient.lifecycleStateManager.getLifecycleState().value is LifecycleState.Paused

    /**
     * Does nothing unless the message, its description and its Android id are all non-null; a null
     * message fails the first check through the safe call.
     */
    override fun sendNotification(notificationMessage: AppNotificationMessage?) {
        if (notificationMessage?.messageDescription != null &&
            notificationMessage.androidNotificationId != null) {
            val pendingIntent = notificationMessage.pendingIntent ?: null
            // Title and subtitle come from the MessageInfo built from the description; either may
            // be null.
            val messageInfo = MessageInfo(notificationMessage.messageDescription)
            val id = notificationMessage.androidNotificationId
            val channelId = notificationMessage.androidNotificationChannelId
            val autoCancel = notificationMessage.autoCancel            

            // Without a channelId, fall back to the general channel
            if (channelId == null || inAppNotificationBuilder.setChannelId(channelId) == null) {
                inAppNotificationBuilder.setChannelId(GENERAL_CHANNEL_ID)
            }

            // Overwritten only when present, so a message without a subtitle keeps the text left
            // by the previous call on the shared builder, or the empty default on the first call.
            messageInfo.subTitle?.let { inAppNotificationBuilder.setContentText(messageInfo.subTitle) }
            messageInfo.title?.let { inAppNotificationBuilder.setContentTitle(messageInfo.title) }
            // These three are set on every call, replacing whatever the previous message left; a
            // null pendingIntent clears the content intent.
            inAppNotificationBuilder.setOngoing(false)
            inAppNotificationBuilder.setContentIntent(pendingIntent)
            inAppNotificationBuilder.setAutoCancel(autoCancel)
            // build() takes the builder's current settings, which are posted under this message's
            // own id.
            ralnoRenClient.bjNotificationManager
                .sendAndroidNotification(inAppNotificationBuilder.build(), id)
            Timber.tag(logTag).i("android notification:{${notificationMessage.messageDescription}")
        }
    }
}
