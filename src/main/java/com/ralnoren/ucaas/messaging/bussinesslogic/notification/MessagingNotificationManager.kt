/*
 * Receives new-message events from MessageSdkManager, decides whether to notify, and posts Android
 * notifications built by MessagingNotificationUtil through UcaasNotificationManager. The init
 * block wires three subscriptions into the caller's CompositeDisposable, so they live as long as
 * that container. Incoming data goes first through the join-mode gate, then through
 * handleNotification, which branches on message type and chat type. Chat messages end in
 * showNotification, and meeting invites end in showMeetingInvite. A set of chat ids with invites
 * is filled by showMeetingInvite and emptied by the lifecycle and remove-stack streams.
 */
package com.ralnoren.ucaas.messaging.bussinesslogic.notification

import android.app.Notification
import androidx.core.app.NotificationCompat
import com.rensatia.RalnoRenClient
import com.rensatia.join.JoinMode
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.bussinesslogic.notificationsettings.NotificationSettingsManager
import com.ralnoren.ucaas.common.presentationlogic.notification.UcaasNotificationManager
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.notificationsetting.SoundOption
import com.ralnoren.ucaas.messaging.bussinesslogic.sdkmanager.MessageSdkManager
import com.ralnoren.ucaas.messaging.bussinesslogic.sdkmanager.NotificationData
import com.pelvatix.messaging.core.common.ConversationType
import com.pelvatix.messaging.core.common.MessageType
import com.pelvatix.messaging.sdk.api.NotificationType
import com.pelvatix.messaging.sdk.api.contact.IContact
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

class MessagingNotificationManager(
    private val ucaasNotificationManager: UcaasNotificationManager,
    private val messageSdkManager: MessageSdkManager,
    compositeDisposable: CompositeDisposable,
    private val dataStore: DataStore,
    private val messagingNotificationUtil: MessagingNotificationUtil,
    private val notificationSettingsManager: NotificationSettingsManager
) {
    /**
     * The client is read once at construction, and the builder, the subscriptions and every
     * notification path below use it.
     */
    private val ralnoRenClient: RalnoRenClient = ucaasNotificationManager.bjnClient
    /**
     * Chat ids are added only in showMeetingInvite, and being a set, a chat is counted once. In
     * this class the set is read only to log its size.
     */
    private val receivedOnDemandMeetingInviteFromChats =
        mutableSetOf<Long>()

    /**
     * Built once and reused for every invite. It is an ongoing group summary under the key
     * "KEY_MEETING_INVITE" on the "HeadsUpId" channel, and it is reposted each time an invite is
     * shown.
     */
    private val groupSummaryBuilder =  NotificationCompat.Builder(ralnoRenClient.ralnoRenContext.context, "HeadsUpId").setSmallIcon(R.drawable.notification_icon)
        .setCategory(NotificationCompat.CATEGORY_MESSAGE)
        .setGroup("KEY_MEETING_INVITE")
        .setOngoing(true)
        .setStyle(NotificationCompat.BigTextStyle().setSummaryText(ralnoRenClient.ralnoRenContext.context.getString(R.string.meeting_invitation)))
        .setGroupSummary(true)
        .setShowWhen(false)

    init {
        // Any lifecycle state emission clears the invite set. The emitted state value itself is
        // ignored.
        compositeDisposable += ralnoRenClient.lifecycleStateManager.getLifecycleState()
            .subscribe(ralnoRenClient.bjnScheduler.applyScheduler(),
                { receivedOnDemandMeetingInviteFromChats.clear() },
                { throwable -> Timber.tag("MessagingNotificationManager").e(throwable) })

        // newMessgeReceived is nullable, so when it is null no subscription is made. Events with a
        // null contact are dropped without notifying.
        messageSdkManager.newMessgeReceived?.applyApiScheduler(ralnoRenClient)
            ?.subscribe({ notificationData ->
                notificationData.contact?.let { contact ->
                    // While a meeting join mode is set, the join mode decides whether to notify
                    if (dataStore.joinMode != null) {
                        handleNotificationSendForJoinMode(contact, notificationData)
                    } else {
                        handleReceivedNotification(contact, notificationData)
                    }
                }
            }, { throwable -> Timber.tag("MessagingNotificationManager").e(throwable) })
            ?.addTo(compositeDisposable)

        messageSdkManager.removeMeetingNotificationStack.applyApiScheduler(ralnoRenClient)
            .subscribe({ receivedOnDemandMeetingInviteFromChats.clear() },
                { throwable -> Timber.tag("MessagingNotificationManager").e(throwable) })
            .addTo(compositeDisposable)

    }

    private fun handleNotificationSendForJoinMode(contact: IContact, notificationData: NotificationData) {
        Timber.tag("MessagingNotificationManager").i("Join Mode: ${dataStore.joinMode}")
        // Only AudioOnly suppresses notifications. Any other non-null join mode goes on to
        // handleNotification.
        if (dataStore.joinMode == JoinMode.AudioOnly) {
            Timber.tag("MessagingNotificationManager").i("Do not allow Notification for commute mode")
        } else {
            handleNotification(notificationData, contact)
        }
    }

    /**
     * Has the same effect as calling handleNotification directly, with the arguments in the other
     * order.
     */
    private fun handleReceivedNotification(contact: IContact, notificationData: NotificationData) {
        handleNotification(notificationData, contact)
    }

    /**
     * Handle notification object.
     * @param notificationData
     */
    fun handleNotification(notificationData: NotificationData, contact: IContact) {
        // Text and media messages become chat notifications, and meeting invites get their own
        // path. Every other message type is only logged.
        when (notificationData.notification.messageType) {
            MessageType.TextMessage, MessageType.MediaMessage -> {
                Timber.tag("MessagingNotificationManager").d("Send Chat")
                // With priority notifications enabled the "GeneralId" channel is used. Otherwise
                // the "HeadsUpId" channel is used.
                val priorityChannelID =
                    if (ucaasNotificationManager.isPriorityNotificationEnabled) {
                        "GeneralId"
                    } else {
                        "HeadsUpId"
                    }
                val builder = messagingNotificationUtil.getChatMessageBuilder(
                    notificationData, contact,
                    ralnoRenClient.ralnoRenContext.context,
                    notificationData.notification.mimeType, priorityChannelID
                )
                Timber.tag("MessagingNotificationManager")
                    .d("Unread Message Count:{${messageSdkManager.unreadMessageCount.value.toInt()}}")
                // The badge number is the unread count at build time, read from
                // unreadMessageCount.value.
                builder.setNumber(messageSdkManager.unreadMessageCount.value.toInt())
                // The notification is built before the settings and silent checks below, so it may
                // be built and then discarded.
                val notificationObject = builder.setDefaults(NotificationCompat.DEFAULT_ALL).build()

                Timber.tag("MessagingNotificationManager")
                        .d("Silent notification received:${dataStore.messagesSettings}, NotificationType:${notificationData.notificationType}")
                // Both chat-type groups apply the same rule: show only when messagesSettings is
                // true and the type is not SILENT. Any other conversation type is only logged.
                when (notificationData.notification.chatType) {
                    ConversationType.DIRECT_MESSAGING, ConversationType.GROUP_DIRECT_MESSAGING -> {
                        if (dataStore.messagesSettings && notificationData.notificationType != NotificationType.SILENT) {
                            showNotification(notificationObject, notificationData)
                        }
                    }
                    ConversationType.PUBLIC_CHANNEL, ConversationType.PRIVATE_CHANNEL -> {
                        if (dataStore.messagesSettings && notificationData.notificationType != NotificationType.SILENT) {
                            showNotification(notificationObject, notificationData)
                        }
                    }
                    else -> {
                        Timber.tag("MessagingNotificationManager").i("Not handled")
                    }
                }
            }
            MessageType.MeetingInvite -> {
                Timber.tag("MessagingNotificationManager")
                    .d("Send Meeting Invite:${notificationData.notification.chatId.toInt()}")
                // Same gate as chat messages. A blocked invite is logged with the settings flag
                // and notification type instead of being shown.
                when (notificationData.notification.chatType) {
                    ConversationType.DIRECT_MESSAGING, ConversationType.GROUP_DIRECT_MESSAGING -> {
                        Timber.tag("MessagingNotificationManager").d("Messaging settings:{${dataStore.messagesSettings}")
                        if (dataStore.messagesSettings && notificationData.notificationType != NotificationType.SILENT) {
                            showMeetingInvite(notificationData, contact)
                        } else {
                            Timber.tag("MessagingNotificationManager")
                                    .d("Silent notification received:{${dataStore.messagesSettings}, NotificationType:{${notificationData.notificationType}}")
                        }
                    }
                    ConversationType.PUBLIC_CHANNEL, ConversationType.PRIVATE_CHANNEL -> {
                        if (dataStore.messagesSettings && notificationData.notificationType != NotificationType.SILENT) {
                            showMeetingInvite(notificationData, contact)
                        } else {
                            Timber.tag("MessagingNotificationManager")
                                    .d("Silent notification received:{${dataStore.messagesSettings}, NotificationType:{${notificationData.notificationType}}")
                        }
                    }
                    else -> {
                        Timber.tag("MessagingNotificationManager").i("Not Handled")
                    }
                }
            }
            else -> {
                Timber.tag("MessagingNotificationManager").i("Message Type not handled")
            }
        }
    }

    private fun showNotification(
        notificationObject: Notification?,
        notificationData: NotificationData
    ) {
        // SILENT is checked again here even though handleNotification already filters it, so this
        // method is gated on its own if called from elsewhere.
        when (notificationData.notificationType) {
            NotificationType.SILENT -> {
                Timber.tag("MessagingNotificationManager").d("Silent notification received")
            }
            else -> {
                // Every chat message is passed the same fixed id, 1009.
                ucaasNotificationManager.sendAndroidNotification(notificationObject,
                        1009)
                // Tone and vibration play only when areNotificationsEnabled returns true; the
                // notification above is sent either way.
                if (ralnoRenClient.bjNotificationManager.areNotificationsEnabled()) {
                    notificationSettingsManager.onPlayNotificationTone(SoundOption.MESSAGING)
                    notificationSettingsManager.onPlayVibration(SoundOption.MESSAGING)
                }
            }
        }
    }

    private fun showMeetingInvite(notificationData: NotificationData, contact: IContact) {

        // Records the chat before anything is posted. The set is cleared later by the lifecycle or
        // remove-stack streams.
        receivedOnDemandMeetingInviteFromChats.add(notificationData.notification.chatId)
        Timber.tag("MessagingNotificationManager").d("Meeting Invite:${receivedOnDemandMeetingInviteFromChats.size}, chat id:{${notificationData.notification.chatId}")
        ucaasNotificationManager.onUpdateHighPriorityNotificationActiveOnScreen(true)
        val builder = messagingNotificationUtil.getMeetingInviteBuilder(notificationData, contact)

        // The group summary is sent with id 1010 before the child invite, through the overload
        // that takes a summary notification.
        ucaasNotificationManager.sendAndroidNotification(null, null,1010,groupSummaryBuilder.build())
        Timber.tag("MessagingNotificationManager")
                .d("Unread Message Count:{${messageSdkManager.unreadMessageCount.value.toInt()}}")
        builder.setNumber(messageSdkManager.unreadMessageCount.value.toInt())

        // Each chat gets its own invite notification id from chatId.toInt(). toInt keeps only the
        // low 32 bits of the Long, so ids beyond Int range are narrowed.
        ucaasNotificationManager.sendAndroidNotification(builder.build(), notificationData.notification.chatId.toInt())
        if (ralnoRenClient.bjNotificationManager.areNotificationsEnabled()) {
            notificationSettingsManager.onPlayNotificationTone(SoundOption.MESSAGING)
            notificationSettingsManager.onPlayVibration(SoundOption.MESSAGING)
        }
    }
}
