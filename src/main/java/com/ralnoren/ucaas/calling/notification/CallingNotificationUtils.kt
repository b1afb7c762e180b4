/*
 * Builds the custom notification shown for an incoming call. getNotificationBuilder creates three
 * RemoteViews (collapsed, expanded and heads-up) from one helper. Each view wires an accept button
 * that opens the home activity with the caller's name and picture URL. Each view also wires a
 * reject button that broadcasts to CallingNotificationReceiver with REJECT_CALL set. The builder
 * is returned without being built or posted.
 */
package com.ralnoren.ucaas.calling.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.rensatia.RalnoRenClient
import com.ralnoren.ucaas.common.R
import com.microsoft.intune.mam.client.app.MAMPendingIntent

import timber.log.Timber

const val CHANNEL_ID: String = "CALLING_CHANNEL_ID"

class CallingNotificationUtils constructor(
    val ralnoRenClient: RalnoRenClient,
    val context: Context
) {
    private fun buildCallingRemoteViews(
        layoutId: Int,
        callFrom: String,
        profileUrl: String?,
    ) = RemoteViews(
        ralnoRenClient.ralnoRenContext.context.packageName,
        layoutId
    ).apply {
        // With FLAG_UPDATE_CURRENT and request code 1, every newer notification overwrites the
        // extras of the earlier pending intents. All three views and any older notification then
        // point at the latest caller.
        val flags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT

        // The activity is looked up by name at run time. If the class is missing, the accept
        // button gets a null pending intent and the rest of the view is still built.
        val pendingIntent = try {
            val resultIntent = Intent(
                context,
                Class.forName("com.pelrarex.Base.presentationlogic.home.HomeActivity")
            ).apply {
                action = Intent.ACTION_VIEW
                data = Uri.parse("CALLING_NOTIFICATION_DATA")
                putExtra("CALL_FROM", callFrom)
                putExtra("PROFILE_URL", profileUrl)
            }
            MAMPendingIntent.getActivity(context, 1, resultIntent, flags)
        } catch (e: ClassNotFoundException) {
            Timber.tag("CallingNotificationUtils").e("class not found ${e.stackTraceToString()}")
            null
        }

        setOnClickPendingIntent(
            R.id.iv_accept,
            pendingIntent
        )

        setTextViewText(
            R.id.tvName,
            callFrom
        )

        // The intent names the receiver class explicitly. The receiver reads only the REJECT_CALL
        // extra, not the caller details.
        val rejectCallIntent = Intent(context, CallingNotificationReceiver::class.java).apply {
            putExtra("CALL_FROM", callFrom)
            putExtra("PROFILE_URL", profileUrl)
            putExtra(REJECT_CALL, true)
        }

        setOnClickPendingIntent(
            R.id.iv_reject, MAMPendingIntent.getBroadcast(
                context,
                1,
                rejectCallIntent,
                flags
            )
        )
    }

    fun getNotificationBuilder(name: String, profilePicUrl: String?) = NotificationCompat.Builder(context, CHANNEL_ID).apply {
        setCustomContentView(buildCallingRemoteViews(R.layout.notification_calling, name, profilePicUrl))
        setCustomBigContentView(buildCallingRemoteViews(R.layout.notification_calling_expanded, name, profilePicUrl))
        setCustomHeadsUpContentView(buildCallingRemoteViews(R.layout.notification_calling_headsup, name, profilePicUrl))
        setTicker("Call_STATUS")
        setChannelId(CHANNEL_ID)
        priority = NotificationCompat.PRIORITY_MAX
        setCategory("call")
        setStyle(NotificationCompat.DecoratedCustomViewStyle())
        // The notification is dismissed after 60000 ms, that is one minute, unless something
        // cancels it first.
        setTimeoutAfter(60000)
        color = ContextCompat.getColor(context,
            R.color.white
        )
        setColorized(true)
        setSmallIcon(com.ralnoren.core.R.drawable.notification_icon)
        setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        setShowWhen(false)
    }
}
