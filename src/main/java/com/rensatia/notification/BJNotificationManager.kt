/*
 * Routes app notifications along two paths. In-app notifications are posted to an observable
 * stream that subscribers read through notificationsReceived, and system notifications are posted
 * through MAMNotificationManagement on the Android NotificationManager. Both paths are gated by
 * consumer flags on RalnoRenContext, and the Android path also by the system setting. Construction
 * creates the general channel, so it exists before anything targets BJN_GENERAL_CHANNEL_ID.
 */
package com.rensatia.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.provider.Settings
import android.os.Bundle
import com.rensatia.RalnoRenContext
import com.rensatia.R
import com.rensatia.notification.model.BJNotification
import com.rensatia.notification.model.MessageInfo
import com.ralnoren.rxextensions.ObservableEvent
import com.microsoft.intune.mam.client.app.MAMNotificationManagement
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber

class BJNotificationManager(private val ralnoRenContext: RalnoRenContext) {

    private val inAppNotificationEvent = ObservableEvent<BJNotification>(true)
    private val notificationManager = ralnoRenContext.context.getSystemService(NotificationManager::class.java) as NotificationManager

    val notificationsReceived: Observable<BJNotification> = inAppNotificationEvent.readOnly()

    init {
        createNotificationChannel(
            BJN_GENERAL_CHANNEL_ID,
            NotificationManager.IMPORTANCE_DEFAULT,
            ralnoRenContext.context.getString(R.string.bjn_general_notification_channel)
        )
    }

    fun sendInAppNotification(bjNotification: BJNotification) {
        if (ralnoRenContext.enableInAppNotifications) {
            inAppNotificationEvent.postEvent(bjNotification)
        } else {
            Timber.tag("BJNotificationManager").i("In App Notifications are disabled by consumer ")
        }
    }

    /**
     * Shows an error text to the user as an in-app message.
     */
    fun showErrorNotification(message: String) {
        Timber.tag("BJNotificationManager").e(message)
        // The Bundle key has the same text as BJN_NOTIFICATION_META_DATA_KEY and carries the
        // message as the MessageInfo subtitle. The notification still goes through
        // sendInAppNotification, so it is dropped when in-app notifications are disabled.
        val bundle = Bundle().also { it.putParcelable("BJN_NOTIFICATION_META_DATA", MessageInfo(subTitle = message)) }
        sendInAppNotification(BJNotification(bundle))
    }

    fun sendAndroidNotification(notification: Notification, notificationId: Int?) {
        Timber.tag("BJNotificationManager").i("Send Android Notification on Channel Id:{${notification.channelId}}")
        if(areNotificationsEnabled()){
            // A null notificationId skips posting and only logs; the elvis branch runs only in
            // that case, because notify returns Unit.
            notificationId?.let{
                MAMNotificationManagement.notify(notificationManager, notificationId, notification)
            }?:let{
                Timber.tag("BJNotificationManager").i("Notification Id is Null")
            }
        }else{
            Timber.tag("BJNotificationManager").i("Android Notifications are disabled by consumer ")
        }
    }

    /**
     * With a tag, the platform identifies the notification by the tag and ID pair, so
     * clearAndroidNotificationById, which cancels with a null tag, does not remove a tagged
     * notification.
     */
    fun sendAndroidNotification(notification: Notification, tag:String?,notificationId: Int?) {
        Timber.tag("BJNotificationManager").i("Send Android Notification on Channel Id:{${notification.channelId}}")
        if(areNotificationsEnabled()){
            notificationId?.let{
                MAMNotificationManagement.notify(notificationManager, tag, notificationId, notification)
            }?:let{
                Timber.tag("BJNotificationManager").i("Notification Id is Null")
            }
        }else{
            Timber.tag("BJNotificationManager").i("Android Notifications are disabled by consumer ")
        }
    }

    /**
     * Both the consumer flag and the system-level notification setting must be on.
     */
    fun areNotificationsEnabled(): Boolean =
        ralnoRenContext.enableAndroidNotifications && notificationManager.areNotificationsEnabled()


    fun clearAndroidNotificationById(id: Int) {
        notificationManager.cancel(id)
    }

    fun clearAndroidNotifications() {
        notificationManager.cancelAll()
    }

    /**
     *    Creates a Notification Channel.
     *    If Android notifications are disabled or a channel with the specified ID already exists no action is taken.
     *    A silent channel is created without sound.
     */
    fun createNotificationChannel(notificationChannelId: String, notificationImportance: Int, channelName: String, isChannelSilent:Boolean = false) {
        // An existing channel is left as it is, so a changed name, importance or silent flag for
        // an existing ID has no effect here.
        if(ralnoRenContext.enableAndroidNotifications &&
            notificationManager.getNotificationChannel(notificationChannelId) == null) {
            val channel = NotificationChannel(notificationChannelId, channelName, notificationImportance)
            if (isChannelSilent) {
                channel.setSound(null, null)
            }
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun isDndEnabled(): Boolean {
        // getInt without a default throws Settings.SettingNotFoundException when zen_mode is
        // absent; any value above zero counts as Do Not Disturb on.
        val zenMode = Settings.Global.getInt(ralnoRenContext.context.contentResolver, "zen_mode")
        return zenMode > 0
    }



    companion object{

    }
}
