/*
 * Handles a dismiss broadcast for a meeting-invite notification. It reads the invite id and chat
 * id from the intent extras, cancels the Android notification by invite id, then asks the UI
 * events manager to remove that chat's invite from its stack.
 */
package com.ralnoren.ucaas.messaging.bussinesslogic.notification

import android.content.Context
import android.content.Intent

import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.ModuleUIEventsManager
import com.ralnoren.ucaas.common.presentationlogic.notification.UcaasNotificationManager
import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber

class DismissMeetingInviteNotificationBroadcastReceiver : MAMBroadcastReceiver(),
    KoinComponent {

    private val notificationManager by inject<UcaasNotificationManager>()
    private val moduleUiEventsManager by inject<ModuleUIEventsManager>()

    override fun onMAMReceive(context: Context?, intent: Intent?) {
        // For a non-null intent, missing extras yield 0. Only a null intent makes id and chatId
        // null.
        val id: Int? = intent?.getIntExtra("MEETING_INVITE_ID", 0)
        val chatId: Long? = intent?.getLongExtra("CHAT_ID", 0L)
        Timber.tag("DismissMeetingInviteNotificationBroadcastReceiver")
            .d("Id:{$id}, chatId:{$chatId}")

        id?.let {
            notificationManager.clearAndroidNotification(it)
        }

        // Runs even when the intent is null, in which case a null chatId is passed.
        moduleUiEventsManager.onRemoveMeetingInviteNotificationFromStack(chatId)
    }
}
