/*
 * Gives the app-level notification settings screen its current values and passes toggle changes
 * on. Reads go straight to the data store and the notification manager on each call, and updates
 * go to the settings manager after a debug log.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.notificationsetting

import com.rensatia.notification.BJNotificationManager
import com.rensatia.ui.base.BaseViewModel
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.ucaas.common.bussinesslogic.notificationsettings.NotificationSettingsManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

class AppLevelNotificationSettingsViewModel(
    private val dataStore: DataStore,
    private val bjNotificationManager: BJNotificationManager,
    private val notificationSettingsManager: NotificationSettingsManager,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {


    /**
     * A getter with no backing field, so every read asks the data store again and never returns a
     * cached value.
     */
    val messageSettings: Boolean
        get() = dataStore.messagesSettings

    val upcomingMeetingNotificationSettings: Boolean
        get() = dataStore.upcomingMeetingNotificationSettings

    /**
     * Checked at call time, so the answer follows any change the user made in system settings
     * while the app was running.
     */
    fun isSystemSettingsEnabled(): Boolean{
        return bjNotificationManager.areNotificationsEnabled()
    }

    /**
     * The log comes before the manager call, so it is written even if that call fails.
     */
    fun onUpdateAppLevelNotificationSettingsToggle(settingToggle: Boolean, soundOption:SoundOption){
        Timber.tag("NotificationSettingsViewModel").d("UpdateAppLevelNotificationSettingsToggle Setting:{${settingToggle}},SoundOption:{${soundOption}}")
        notificationSettingsManager.onAppLevelSettingsUpdate(settingToggle,soundOption)

    }
}
