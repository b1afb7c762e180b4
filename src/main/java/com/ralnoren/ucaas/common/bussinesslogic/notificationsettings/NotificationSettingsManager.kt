/*
 * Keeps the sound and vibration preferences for calls, messages and upcoming meetings, and plays a
 * short preview of them. Each chosen tone is saved in DataStore and mirrored into an observable
 * variable, which the class exposes read-only so the UI can follow changes. On construction, any
 * empty tone slot is filled from the device's default ringtone or notification sound. The play
 * methods first check do-not-disturb through the client's notification manager and the system
 * ringer mode before they play a tone or vibrate. Update methods write DataStore before the
 * observable, and messaging toggles also send an analytics event.
 */
package com.ralnoren.ucaas.common.bussinesslogic.notificationsettings

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.VibrationAttributes
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import com.rensatia.RalnoRenClient
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.analytics.AnalyticsManager
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.soundsetting.SoundSetting
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.notificationsetting.SoundOption
import timber.log.Timber

/**
 * Needs an Android Context for system services and ringtone lookup, DataStore for persistence, the
 * client for the do-not-disturb check, and the analytics manager for messaging toggle events.
 */
class NotificationSettingsManager(
    private val context: Context,
    private val dataStore: DataStore,
    private val ralnoRenClient: RalnoRenClient,
    private val analyticsManager: AnalyticsManager,
) {

    /**
     * Property initializers run before the init block, so this variable starts from whatever is
     * stored, which may be null on first run, until init assigns a default.
     */
    private val ringtoneSetting =
        ObservableVariableWithOptional<SoundSetting>(dataStore.ringtone, false)
    private val messageToneSetting: ObservableVariableWithOptional<SoundSetting> =
        ObservableVariableWithOptional<SoundSetting>(dataStore.messageNotificationTone, false)
    private val meetingToneSetting: ObservableVariableWithOptional<SoundSetting> =
        ObservableVariableWithOptional<SoundSetting>(
            dataStore.upcomingMeetingNotificationTone,
            false,
        )
    /**
     * Read-only views of the three variables; they change only through init and
     * onSoundSettingUpdate.
     */
    val selectedRingtone: ObservableValueWithOptional<SoundSetting> =
        ringtoneSetting.readonly()
    val selectedMessageNotificationTone: ObservableValueWithOptional<SoundSetting> =
        messageToneSetting.readonly()
    val selectedMeetingNotificationTone: ObservableValueWithOptional<SoundSetting> =
        meetingToneSetting.readonly()

    init {
        // Seeding happens only when nothing is stored. A silent default is saved as a non-null
        // SoundSetting with a null uri, so it also counts as stored and is not replaced on later
        // construction.
        if (dataStore.ringtone == null) {
            val defaultUri =
                RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE)

            val mRingtone = RingtoneManager.getRingtone(context, defaultUri)
            // The title is read before the null check, so even the silent case records a title.
            val defaultRingtoneTitle = mRingtone.getTitle(context)

            dataStore.ringtone =
                if (defaultUri != null) {
                    Timber.tag("NotificationSettingsManager").i("Default Uri {$defaultUri}")
                    SoundSetting(defaultRingtoneTitle, defaultUri.toString())
                } else {
                    /* SilentMode selected. */
                    Timber.tag("NotificationSettingsManager")
                        .i("Default Uri null, Silent mode selected}")
                    SoundSetting(defaultRingtoneTitle, null)
                }

            // Needed because ringtoneSetting was built from the stored value before this block ran
            // and would otherwise still hold the empty value.
            ringtoneSetting.value = dataStore.ringtone
        }

        if (dataStore.messageNotificationTone == null) {
            // Message and meeting slots use the same helper, so on first run both start with the
            // same system notification sound.
            dataStore.messageNotificationTone = createDefaultNotificationTone()
            messageToneSetting.value = dataStore.messageNotificationTone
        }

        if (dataStore.upcomingMeetingNotificationTone == null) {
            dataStore.upcomingMeetingNotificationTone = createDefaultNotificationTone()
            meetingToneSetting.value = dataStore.upcomingMeetingNotificationTone
        }
    }

    /**
     * Follows the same steps as the ringtone default in init, but looks up the notification sound
     * type instead of the ringtone type.
     */
    private fun createDefaultNotificationTone(): SoundSetting {
        val defaultUri =
            RingtoneManager.getActualDefaultRingtoneUri(
                context,
                RingtoneManager.TYPE_NOTIFICATION,
            )

        val mRingtone = RingtoneManager.getRingtone(context, defaultUri)
        val defaultNotificationToneTitle = mRingtone.getTitle(context)

        return if (defaultUri != null) {
            Timber.tag("NotificationSettingsManager").i("Default Uri {$defaultUri}")
            SoundSetting(defaultNotificationToneTitle, defaultUri.toString())
        } else {
            /* SilentMode selected. */
            Timber.tag("NotificationSettingsManager").i("Default Uri null, Silent mode selected}")
            SoundSetting(defaultNotificationToneTitle, null)
        }
    }

    /**
     * On API 31 and later the default vibrator comes from VibratorManager, and on older versions
     * from the legacy vibrator service. A failed cast leaves the vibrator null, and each vibrate
     * call is then skipped through the safe call. Both branches request a 500 ms one-shot at
     * default amplitude with alarm usage. On API 33 and later this usage goes through
     * VibrationAttributes, and earlier through AudioAttributes.
     */
    @Suppress("DEPRECATION")
    private fun vibrateDevice() {
        val vibrator =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val vibratorManager =
                    context.getSystemService(
                        Context.VIBRATOR_MANAGER_SERVICE,
                    ) as? VibratorManager
                val defaultVibrator = vibratorManager?.defaultVibrator
                defaultVibrator
            } else {
                context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            }

        // hasVibrator is only logged here; the vibrate calls below run whether it is true or
        // false.
        Timber.tag("NotificationSettingsManager").d("Device has vibrator:" + vibrator?.hasVibrator())

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val vibrationAttributes =
                VibrationAttributes.createForUsage(VibrationAttributes.USAGE_ALARM)
            vibrator?.vibrate(
                VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE),
                vibrationAttributes,
            )
        } else {
            val vibrationAttributes =
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build()
            vibrator?.vibrate(
                VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE),
                vibrationAttributes,
            )
        }
    }

    /**
     * Stores the app-level on/off switch for one category. Calling changes nothing, and only
     * messaging reports to analytics.
     */
    fun onAppLevelSettingsUpdate(
        appLevelToggleSettings: Boolean,
        soundOptionType: SoundOption,
    ) {
        when (soundOptionType) {
            SoundOption.Calling -> {
                // no implementation now but scope is available
            }

            SoundOption.MEETING -> {
                dataStore.upcomingMeetingNotificationSettings = appLevelToggleSettings
            }

            SoundOption.MESSAGING -> {
                dataStore.messagesSettings = appLevelToggleSettings
                // The flag is turned into text for the event, so false sends notificationStatus
                // "Off" and true sends "On".
                var status = "On"
                if (!appLevelToggleSettings)
                    status = "Off"
                analyticsManager.trackEvent(
                    AnalyticsEvent(
                    "ucaasMessageNotificationChange",
                    mapOf("notificationStatus" to status)
                ))
            }
        }
    }

    /**
     * Previews the chosen tone. Nothing plays when do-not-disturb is on, when the audio service is
     * unavailable, or when the ringer is silent.
     */
    fun onPlayNotificationTone(soundOptionType: SoundOption) {
        if (ralnoRenClient.bjNotificationManager.isDndEnabled()) {
            return
        }

        (context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.let { audioManager ->
            Timber.tag("NotificationSettingsManager").d("Ringer Mode:{" + audioManager.ringerMode + "}")
            when (audioManager.ringerMode) {
                /**
                 * Silent mode. Both sound and vibration are disabled.
                 */
                AudioManager.RINGER_MODE_SILENT -> {
                    Timber.tag("NotificationSettingsManager").d("Do not apply vibrator")
                }

                /** Vibrate mode for both ringtone and notifications.
                 *  This mode is handled the same way as RINGER_MODE_NORMAL.
                 * */

                /**
                 * Normal ringer mode. Ringtone, notifications and other sounds are allowed.
                 */
                AudioManager.RINGER_MODE_VIBRATE,
                AudioManager.RINGER_MODE_NORMAL,
                -> {
                    // The tone stays null for Calling, and also when the stored setting has a null
                    // uri, as with a silent default. The safe calls below then neither set a
                    // volume nor play anything.
                    var ringtone: Ringtone? = null

                    when (soundOptionType) {
                        SoundOption.Calling -> {
                            // no implementation now but scope is available
                        }

                        SoundOption.MEETING -> {
                            ringtone =
                                dataStore.upcomingMeetingNotificationTone?.uri?.let {
                                    RingtoneManager.getRingtone(context, Uri.parse(it))
                                }
                        }

                        SoundOption.MESSAGING -> {
                            ringtone =
                                dataStore.messageNotificationTone?.uri?.let {
                                    RingtoneManager.getRingtone(context, Uri.parse(it))
                                }
                        }
                    }

                    // On API 28 and later the current notification stream index becomes the tone
                    // volume as a float, so an index of 5 becomes 5.0f.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // Properties of ringtone like volume, should be set only once available.
                        ringtone?.volume =
                            audioManager.getStreamVolume(
                                AudioManager.STREAM_NOTIFICATION,
                            ).toFloat()
                    }

                    ringtone?.play()
                }

                else -> {
                    // Any ringer mode other than silent, vibrate or normal is only logged.
                    Timber.tag("NotificationSettingsManager").i("Ringer Mode Not Handled:" + audioManager.ringerMode)
                }
            }
        }
    }

    /**
     * Vibrates for the category when its stored vibration flag is on. The two empty branches mean
     * do-not-disturb or a silent ringer produce no vibration. If the audio service is unavailable,
     * the ringer check is skipped and the stored flag alone decides. This runs apart from
     * onPlayNotificationTone, so in vibrate ringer mode a tone and a vibration can both happen.
     */
    fun onPlayVibration(soundOptionType: SoundOption) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        when {
            ralnoRenClient.bjNotificationManager.isDndEnabled() -> {
            }

            audioManager != null && audioManager.ringerMode == AudioManager.RINGER_MODE_SILENT -> {
            }

            else -> {
                when (soundOptionType) {
                    SoundOption.Calling -> {
                        // no implementation now but scope is available
                    }

                    SoundOption.MEETING -> {
                        Timber.tag("NotificationSettingsManager").d("Vibrator settings:" + (dataStore.upcomingMeetingNotificationVibrationSettings))
                        if (dataStore.upcomingMeetingNotificationVibrationSettings) {
                            vibrateDevice()
                        }
                    }

                    SoundOption.MESSAGING -> {
                        Timber.tag("NotificationSettingsManager").d("Vibrator settings:" + (dataStore.messageVibrationSettings))
                        if (dataStore.messageVibrationSettings) {
                            vibrateDevice()
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike the other update methods, Calling is handled here and replaces the stored ringtone.
     * The store is written before the observable, so a subscriber that reads DataStore on change
     * already sees the new value.
     */
    fun onSoundSettingUpdate(
        soundSetting: SoundSetting,
        soundOption: SoundOption,
    ) {
        when (soundOption) {
            SoundOption.Calling -> {
                dataStore.ringtone = soundSetting
                ringtoneSetting.value = soundSetting
            }

            SoundOption.MESSAGING -> {
                dataStore.messageNotificationTone = soundSetting
                messageToneSetting.value = soundSetting
            }

            SoundOption.MEETING -> {
                dataStore.upcomingMeetingNotificationTone = soundSetting
                meetingToneSetting.value = soundSetting
            }
        }
    }

    /**
     * Saves the vibration flags that onPlayVibration later reads. Messaging also reports "On" or
     * "Off" as vibrationStatus, and Calling stores nothing.
     */
    fun onVibrationSettingUpdate(
        vibrationToggle: Boolean,
        soundOption: SoundOption,
    ) {
        when (soundOption) {
            SoundOption.Calling -> {
                // no implementation now but scope is available
            }

            SoundOption.MESSAGING -> {
                dataStore.messageVibrationSettings = vibrationToggle
                var status = "On"
                if (!vibrationToggle) { status = "Off" }
                analyticsManager.trackEvent(
                AnalyticsEvent(
                    "ucaasMessageNotificationVibration",
                    mapOf("vibrationStatus" to status)))
            }

            SoundOption.MEETING -> {
                dataStore.upcomingMeetingNotificationVibrationSettings = vibrationToggle
            }
        }
    }

    companion object
}
