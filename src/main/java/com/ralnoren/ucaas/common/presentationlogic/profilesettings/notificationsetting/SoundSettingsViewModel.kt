/*
 * Holds the Compose state for the sound and vibration settings screen. Each tone and vibration
 * state is read from DataStore once, when the view model is built. User changes are passed to
 * NotificationSettingsManager, and the matching state is set so the screen redraws. Calls on this
 * class are the only thing that change these states afterwards.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.notificationsetting

import androidx.compose.runtime.mutableStateOf

import com.rensatia.analytics.AnalyticsManager
import com.rensatia.ui.base.BaseViewModel
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.soundsetting.SoundSetting
import com.ralnoren.ucaas.common.bussinesslogic.notificationsettings.NotificationSettingsManager

import io.reactivex.rxjava3.disposables.CompositeDisposable

import timber.log.Timber

class SoundSettingsViewModel(
    private val notificationSettingsManager: NotificationSettingsManager,
    dataStore: DataStore,
    private val analyticsManager: AnalyticsManager,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    companion object {
        const val TAG = "SoundSettingsViewModel"
    }

    /**
     * A null value means no tone is set. Nothing here re-reads DataStore, so a change saved
     * elsewhere is not shown until a new view model is built.
     */
    val currentCallingRingtone = mutableStateOf<SoundSetting?>(dataStore.ringtone)
    val currentMessageNotificationTone =
        mutableStateOf<SoundSetting?>(dataStore.messageNotificationTone)

    /**
     * Only messaging and meetings have a vibration state; calling has none, which is why
     * onVibrationToggleUpdate ignores Calling.
     */
    val messageVibrationSettingState =
        mutableStateOf(dataStore.messageVibrationSettings)

    val currentMeetingNotificationTone =
        mutableStateOf<SoundSetting?>(dataStore.upcomingMeetingNotificationTone)
    val upcomingMeetingVibrationState =
        mutableStateOf(dataStore.upcomingMeetingNotificationSettings)

    init {
        Timber.tag(TAG)
            .d("CurrentRingtone:{${currentCallingRingtone.value}},CurrentNotificationTone:{${currentMessageNotificationTone.value}} ")
    }

    fun onAnalyticEventForNotificationSettingClick() {
        analyticsManager.trackEvent("ucaasNotificationSettingsClicked")
    }

    /**
     * The manager is told first, and then the state for the option is replaced. An option other
     * than Calling, MESSAGING or MEETING still reaches the manager but changes no state.
     */
    fun onUserSelection(soundSetting: SoundSetting, soundOption: SoundOption) {
        notificationSettingsManager.onSoundSettingUpdate(soundSetting, soundOption)

        if (soundOption == SoundOption.Calling) {
            currentCallingRingtone.value = soundSetting
        } else if (soundOption == SoundOption.MESSAGING) {
            currentMessageNotificationTone.value = soundSetting
        } else if (soundOption == SoundOption.MEETING) {
            currentMeetingNotificationTone.value = soundSetting
        }
    }

    /**
     * Calling returns without calling the manager. Unlike onUserSelection, the state is set before
     * the manager is told.
     */
    fun onVibrationToggleUpdate(vibrate: Boolean, soundOption: SoundOption) {
        if (soundOption != SoundOption.Calling) {
            if (soundOption == SoundOption.MEETING) {
                upcomingMeetingVibrationState.value = vibrate
                notificationSettingsManager.onVibrationSettingUpdate(vibrate, SoundOption.MEETING)
            } else if (soundOption == SoundOption.MESSAGING) {
                messageVibrationSettingState.value = vibrate
                notificationSettingsManager.onVibrationSettingUpdate(vibrate, SoundOption.MESSAGING)
            }
        }
    }
}
