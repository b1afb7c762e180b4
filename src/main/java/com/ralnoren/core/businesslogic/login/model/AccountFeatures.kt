/*
 * Holds per-account feature switches as mutable booleans that all start false. A caller creates an
 * instance, then passes a list of named features to parseFeatureList. That method matches each
 * entry's name against a fixed set of keys and copies its available flag into the matching
 * property. Moshi can also build the object straight from JSON through a generated adapter.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonClass

/**
 * Moshi generates a JSON adapter for this class; since every parameter defaults to false, a flag
 * missing from the JSON stays false.
 */
@JsonClass(generateAdapter = true)
class AccountFeatures(

    var isScreenshotSecure: Boolean = false,
    var isUserFeedbackEnabled: Boolean = false,
    var isQRCodeEnabled: Boolean = false,
    var isMixpanelDisabled: Boolean = false,
    var showDock: Boolean = false,
    var isMessagingEnabled: Boolean = false,
    var isVoiceCallingEnabled: Boolean = false,
    var isVoiceRecordingEnabled: Boolean = false,
    var isVoiceMailTranscriptionEnabled: Boolean = false,
    var isVideoCallingEnabled: Boolean = false,
    var isLogUploadShortcutEnabled: Boolean = false,
    var isAYSTicketingEnabled: Boolean = false,
    var isExtensionCallingEnabled: Boolean = false,
    var isPhoneCallingEnabled: Boolean = false,
    var isTeamMessagingEnabled: Boolean = false,
    var isSMSMMSEnabled: Boolean = false,
    var isMessagingGiphyEnabled: Boolean = false,
    var isMessagingFileSharingEnabled: Boolean = false,
    var isPresenceEnabled: Boolean = false
    ) {

    /**
     * Entries are applied in list order, so when a name appears twice the last one wins: available
     * true and then false leaves the flag false. Flags whose name is absent keep their current
     * value, and an empty list changes nothing.
     */
    fun parseFeatureList(featuresList: List<UserFeatures>) {
        for (features in featuresList) {
            // Names must match exactly, including case; any other name falls through this when,
            // which has no else branch, and is ignored.
            when (features.name) {
                "mobile_android_dock" -> showDock = features.available
                "ucaas_mobile_android_messaging_v2" -> isMessagingEnabled = features.available
                "ucaas_mobile_android_sms_mms_messaging" -> isSMSMMSEnabled = features.available
                "ucaas_mobile_android_team_messaging" -> isTeamMessagingEnabled = features.available
                "ucaas_messaging_giphy" -> isMessagingGiphyEnabled = features.available
                "ucaas_messaging_file_sharing" -> isMessagingFileSharingEnabled = features.available
                "ucaas_mobile_android_phone_calling" -> isPhoneCallingEnabled = features.available
                "ucaas_mobile_android_calling" -> isVoiceCallingEnabled = features.available
                "ucaas_mobile_android_video_calling" -> isVideoCallingEnabled = features.available
                "mobile_android_qrcode_enabled" -> isQRCodeEnabled = features.available
                "screenshot_secure" -> isScreenshotSecure = features.available
                "mobile_android_userfeedback" -> isUserFeedbackEnabled = features.available
                "disable_mixpanel" -> isMixpanelDisabled = features.available
                "ucaas_mobile_android_voicemail_transcription" -> isVoiceMailTranscriptionEnabled = features.available
                "ucaas_mobile_android_voice_recording" -> isVoiceRecordingEnabled = features.available
                "ucaas_mobile_android_presence" -> isPresenceEnabled = features.available
                "ucaas_mobile_android_extension_calling" -> isExtensionCallingEnabled = features.available
                "mobile_android_ays_ticketing" -> isAYSTicketingEnabled = features.available
                "mobile_android_logupload_shortcut" -> isLogUploadShortcutEnabled = features.available

            }
        }
    }


}
