/*
 * Defines the user data model, which holds profile and meeting details plus defaulted verification
 * and identity fields, and a set of string keys for features. The class is marked for a generated
 * Moshi adapter. JSON missing userVerified, userId or enterpriseId therefore takes the constructor
 * defaults false, -1 and null.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonClass

/**
 * enterpriseId is a nullable String here, while the basic-detail adapter reads it as a Long, so
 * copying it across needs a conversion.
 */
@JsonClass(generateAdapter = true)
data class UserInfo(
    /**
     * Represents user information related data model - userInfo entity
     *
     * @param userProfile User profile
     * @param personalMeetingInfo Personal meeting info
     * @param personalMeetingRoom Represents a user's personal meeting room
     */
    var userProfile: UserProfile,
    val personalMeetingInfo: PersonalMeeting?,
    var personalMeetingRoom: PersonalMeetingRoom?,
    var userVerified: Boolean = false,
    var userId: Long = -1,
    var enterpriseId: String? = null
)

/**
 * Feature key strings: only FEATURE_UCAAS_MESSAGING_FILE_SHARING and FEATURE_UCAAS_MESSAGING_GIPHY
 * are public, and the rest are visible only inside this file.
 */
private const val UCAAS_FEATURE_MOBILE_ANDROID_MESSAGING =
    "ucaas_mobile_android_messaging_v2"
private const val MOBILE_ANDROID_DOCK = "mobile_android_dock"
private const val UCAAS_ANDROID_VIDEO_CALLING =
    "ucaas_mobile_android_video_calling"
/**
 * Public so that code outside this file can refer to the file-sharing feature by this key.
 */
const val FEATURE_UCAAS_MESSAGING_FILE_SHARING = "ucaas_messaging_file_sharing"
private const val UCAAS_FEATURE_MOBILE_ANDROID_CALLING =
    "ucaas_mobile_android_calling"
const val FEATURE_UCAAS_MESSAGING_GIPHY = "ucaas_messaging_giphy"
private const val UCAAS_FEATURE_MOBILE_ANDROID_VOICE_RECORDING =
    "ucaas_mobile_android_voice_recording"
private const val FEATURE_MOBILE_ANDROID_QRCODE_ENABLED =
    "mobile_android_qrcode_enabled"
private const val FEATURE_MOBILE_ANDROID_AYS_TICKETING =
    "mobile_android_ays_ticketing"
private const val FEATURE_MOBILE_ANDROID_LOGUPLOAD_SHORTCUT =
    "mobile_android_logupload_shortcut"
private const val FEATURE_UCAAS_ANDROID_PRESENCE = "ucaas_mobile_android_presence"
private const val UCAAS_FEATURE_MOBILE_ANDROID_TEAM_MESSAGING =
    "ucaas_mobile_android_team_messaging"
private const val MOBILE_ANDROID_USER_FEEDBACK = "mobile_android_userfeedback"
private const val DISABLE_MIXPANEL = "disable_mixpanel"
private const val UCAAS_FEATURE_MOBILE_ANDROID_VOICE_MAIL_TRANSCRIPTION =
    "ucaas_mobile_android_voicemail_transcription"
private const val UCAAS_FEATURE_MOBILE_ANDROID_EXTENSION_CALLING =
    "ucaas_mobile_android_extension_calling"
private const val UCAAS_FEATURE_MOBILE_ANDROID_PHONE_CALLING =
    "ucaas_mobile_android_phone_calling"
private const val SCREENSHOT_SECURE =
    "screenshot_secure"
private const val UCAAS_FEATURE_MOBILE_ANDROID_SMS_MMS_MESSAGING =
    "ucaas_mobile_android_sms_mms_messaging"
