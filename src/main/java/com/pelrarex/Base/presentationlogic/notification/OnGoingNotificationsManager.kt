/*
 * Keeps one ongoing notification builder and resends it whenever its text changes.
 * createOnGoingNotificationInstance must run first: it creates the builder with the app title, a
 * launcher-style tap intent and the ongoing flag, then stores it. updateOnGoingNotificationText
 * sets the content text and sends a fresh build, doing nothing if no builder exists yet.
 */
package com.pelrarex.Base.presentationlogic.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.home.HomeActivity
import com.microsoft.intune.mam.client.app.MAMPendingIntent

/**
 * Builds the ongoing notification and updates its text.
 * */
class OnGoingNotificationsManager(
    private val ralnoRenClient: RalnoRenClient,
    private val context: Context
) {

    /**
     * Set only by createOnGoingNotificationInstance, and each call replaces it.
     */
    lateinit var ongoingNotificationBuilder: NotificationCompat.Builder

    fun createOnGoingNotificationInstance(): NotificationCompat.Builder {
        ongoingNotificationBuilder = NotificationCompat.Builder(
            ralnoRenClient.ralnoRenContext.context,
            "bjn_general_channelId"
        )
        val pendingIntent = prepareIntent()

        // setOnlyAlertOnce stops later text updates from alerting again, and setOngoing stops the
        // user from swiping the notification away.
        ongoingNotificationBuilder.setContentTitle(context.getString(R.string.app_name))
            .setContentIntent(pendingIntent)
            .setSmallIcon(R.drawable.notification_icon)
            .setChannelId("bjn_general_channelId")
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .setColor(context.getColor(R.color.blueInputTextColor))
        return ongoingNotificationBuilder
    }

    fun prepareIntent(): PendingIntent {
        val intent = Intent(ralnoRenClient.ralnoRenContext.context, HomeActivity::class.java)
        // ACTION_MAIN with CATEGORY_LAUNCHER matches the way a launcher starts HomeActivity.
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        return MAMPendingIntent.getActivity(
            ralnoRenClient.ralnoRenContext.context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    fun updateOnGoingNotificationText(stringResource: String) {
        // Reading an uninitialized lateinit field would throw, so updates before creation are
        // ignored.
        if (::ongoingNotificationBuilder.isInitialized) {
            ongoingNotificationBuilder.setContentText(stringResource)
            // Each update builds a new notification from the stored builder and sends it under id
            // 1000.
            ralnoRenClient.bjNotificationManager.sendAndroidNotification(
                ongoingNotificationBuilder.build(),
                1000
            )
        }
    }
}
