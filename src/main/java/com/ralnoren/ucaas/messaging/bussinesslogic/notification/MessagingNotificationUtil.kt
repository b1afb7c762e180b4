/*
 * Builds notification builders for incoming chat messages and meeting invites from
 * NotificationData and the sender contact. Message text comes from MessagingDataParser. A
 * top-level extension applies the client's scheduler to any Observable. The builders are returned
 * unposted, so the caller can add to them before showing them.
 */
package com.ralnoren.ucaas.messaging.bussinesslogic.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.pelvatix.messaging.core.common.ConversationType
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.rensatia.RalnoRenClient
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.notification.UcaasNotificationConstant
import com.ralnoren.ucaas.messaging.bussinesslogic.sdkmanager.NotificationData
import io.reactivex.rxjava3.core.Observable

/** Runs the stream on the client's worker scheduler and delivers on the main thread. */
fun <T : Any> Observable<T>.applyApiScheduler(ralnoRenClient: RalnoRenClient): Observable<T> =
    compose(ralnoRenClient.bjnScheduler.applyScheduler())

/** Builds the chat-message and meeting-invite notifications posted by MessagingNotificationManager. */
class MessagingNotificationUtil(
    private val context: Context,
    private val messagingDataParser: MessagingDataParser
) {
    // The context argument, not the one given to the constructor, is used for both the MIME-type
    // text and the builder; channelId picks the channel the notification is shown on.
    fun getChatMessageBuilder(
        notificationData: NotificationData,
        contact: IContact,
        context: Context,
        mimeType: String?,
        channelId: String
    ): NotificationCompat.Builder {
        val message = notificationData.notification
        // Without a MIME type the body is the parsed message text; with one, the parser describes
        // the attachment from its type and file name.
        val text = if (mimeType.isNullOrEmpty()) {
            messagingDataParser.getMessageText(message.message.orEmpty(), true)
        } else {
            messagingDataParser.parseMimeTypeMessage(mimeType, context, message.fileName)
        }
        // Channel messages are titled as sender at channel, so a sender named Sam in channel
        // general gives "Sam @ general", and a missing channel name leaves "Sam @ ". Any other
        // chat type shows only the sender's name.
        val title = when (message.chatType) {
            ConversationType.PUBLIC_CHANNEL, ConversationType.PRIVATE_CHANNEL ->
                "${contact.name} @ ${message.channelName.orEmpty()}"
            else -> contact.name
        }
        // Auto-cancel removes the notification once it is tapped; no tap intent is set in this
        // builder.
        return NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.notification_icon)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
    }

    fun getMeetingInviteBuilder(notificationData: NotificationData, contact: IContact): NotificationCompat.Builder {
        val message = notificationData.notification
        // The chat id cut to an Int is the request code, so invites from one chat share a
        // PendingIntent and FLAG_UPDATE_CURRENT refreshes its extras. The receiver gets that Int
        // as the invite id and the full id as the chat id.
        val dismissIntent = PendingIntent.getBroadcast(
            context, message.chatId.toInt(),
            Intent(context, DismissMeetingInviteNotificationBroadcastReceiver::class.java)
                .putExtra(UcaasNotificationConstant.MEETING_INVITE_ID, message.chatId.toInt())
                .putExtra(UcaasNotificationConstant.CHAT_ID, message.chatId),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Invites always use the heads-up channel and are grouped under the meeting-invite key.
        // Swiping one away fires the dismiss broadcast built above.
        return NotificationCompat.Builder(context, UcaasNotificationConstant.HEADS_UP_CHANNEL_ID)
            .setSmallIcon(R.drawable.notification_icon)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setGroup(UcaasNotificationConstant.GROUP_KEY_MEETING_INVITE)
            .setContentTitle(context.getString(R.string.meeting_invitation))
            .setContentText("${contact.name}: ${messagingDataParser.getMessageText(message.message.orEmpty())}")
            .setDeleteIntent(dismissIntent)
            .setAutoCancel(true)
    }
}
