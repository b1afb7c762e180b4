/*
 * Public names for the preference keys under which SharedPreferenceManager stores its values, so
 * other code can refer to the same entries. Nearly all values equal the private key constants
 * inside SharedPreferenceManager exactly. BRAND_CUSTOMISATION, MEETING_NOTIFICATION_TONE and
 * RATING_KEY match none of them. Keys are case-sensitive, and the string value is what locates an
 * entry, so changing a value detaches data already stored under the old one.
 */
package com.ralnoren.core.businesslogic.datastore

const val ACCOUNT_FEATURES = "accountFeatures"
/**
 * AUTH_TOKEN, MD5_FINGERPRINT, USER_PROFILE, GOOGLE_CLIENT_ID, ENTERPRISE_ID, USER_INFO,
 * CALENDAR_INFO, ENTERPRISE_ACCESS_KEY, USER_JWT_TOKEN, BILLING_DETAILS, EVENT_TOKEN,
 * PROFILE_PICTURE_URL and REORDER_MENU name entries in the encrypted preference file. All the
 * others live in the plain file, and a key finds its value only in its own file.
 */
const val AUTH_TOKEN = "authToken"
const val BILLING_DETAILS = "billingDetails"
const val BJN_CLUSTER_TYPE = "bjnClusterType"
const val BRAND_CUSTOMISATION = "brandCustomisation"
const val BRAND_INFO = "brandInfo"
const val BRAND_VALUE = "brandValue"
/**
 * The stored spelling differs from the constant's name. The value must stay as it is, or existing
 * calendar data stops being found.
 */
const val CALENDAR_INFO = "calenderInfo"
const val CALL_ME_REQUEST_PARAM = "callMeRequestParam"
const val CLUSTER = "cluster"
const val CONFIGURATION_XML_VERSION_CODE = "configXMLVersionCode"
const val DEVICE_MODEL_CONFIGURATION = "deviceModelConfiguration"
const val DND_STATUS = "dndStatus"
const val DNR_ENABLED = "dnrEnabled"
const val DNR_FEATURE_ENABLED = "dnrFeatureEnabled"
const val ENTERPRISE_ACCESS_KEY = "enterpriseAccessKey"
const val ENTERPRISE_ID = "enterpriseId"
const val ENVIRONMENT = "environment"
const val EVENT_TOKEN = "eventToken"
const val FAQ_URL = "faqUrl"
const val FAQ_PORTAL_URL = "faqPortalUrl"
const val FCM_TOKEN = "fcmToken"
const val FEATURE_PROVISIONING_STATUS = "featureProvisioningStatus"
/**
 * This value and the next one are spelled differently from their constant names, and the stored
 * strings are what must be kept.
 */
const val IN_APP_REVIEW_INTERVAL = "inAppReviewDuration"
const val LAST_IN_APP_REVIEW_REQUEST_TIME_STAMP = "lastInAppReviewRequest"
const val LAST_MEETING_RATING = "lastMeetingRating"
const val LBM_PREFERENCE_TYPE = "preferenceTypeLBM"
const val SEND_READ_RECEIPTS = "sendReadReceipts"
const val SHOW_MESSAGE_LINK_PREVIEW = "showMessageLinkInPreview"
const val JOIN_MEETING_CLUSTER = "joinMeetingCluster"
const val HD_ENABLED = "hdEnabled"
const val LAST_CONTACT_SYNC_TIME = "lastContactSyncTime"
const val MEETING_JOIN_PREFERENCES = "meetingJoinPreferences"
/**
 * SharedPreferenceManager stores both notification tone properties under the value of
 * SELECTED_UPCOMING_MEETING_NOTIFICATION_TONE_SETTING, not under this key.
 */
const val MEETING_NOTIFICATION_TONE = "meetingNotificationTone"
/**
 * The value starts with a capital letter and backs the messagesSettings toggle.
 */
const val MESSAGES_TOGGLE = "MessagesToggle"
const val IS_BIG_SUR_UPGRADE_COMPLETED = "bigSurUpgradeCompleted"
const val IS_FTUX_COMPLETED = "isFtuxCompleted"
const val IS_PERMISSION_FTUX_COMPLETED = "isPermissionFtuxCompleted"
const val ASK_FOR_ALARM_PERMISSION = "askForAlarmPermission"
const val SIGN_UP_URL = "signUpUrl"
const val FRONT_CAMERA_ID = "frontCameraId"
const val BACK_CAMERA_ID = "backCameraId"
/**
 * Backs lastSelectedCameraId, although the stored key string reads differently from this
 * constant's name.
 */
const val LAST_SELECTED_CAMERA_ID = "lastCameraId"
const val LOGGED_IN_USER_CLUSTER = "loggedInCluster"
const val LOGGED_IN = "loggedIn"
const val MD5_FINGERPRINT = "md5FingerPrint"
const val MEETING_VIBRATION_TOGGLE_SETTINGS = "meetingVibrationToggleSettings"
const val MESSAGE_VIBRATION_TOGGLE_SETTINGS = "messageVibrationToggleSettings"
const val OUT_OF_MEETING_JOIN_PREFERENCES = "OutOfMeetingJoinPreferences"
const val PRESENCE_TOKEN = "presenceToken"
const val RATING_KEY = "ratingCount"
const val PERSONAL_MEETING_ROOM = "personalMeetingRoom"
const val PROFILE_PICTURE_URL = "profilePictureUrl"
const val REORDER_MENU = "reorderMenu"
const val SELECTED_MESSAGE_NOTIFICATION_TONE_SETTING = "selectedMessageSoundSetting"
const val SELECTED_RINGTONE_SETTING = "selectedRingtoneSetting"
const val SELECTED_UPCOMING_MEETING_NOTIFICATION_TONE_SETTING = "upcomingMeetingNotificationSoundSetting"
const val SMART_CAMERA_MODE = "smartCameraMode"
const val USER_JWT_TOKEN = "userJWTToken"
const val USER_PROFILE = "userProfile"
const val TRIAL_EXPIRED_LINKS = "trialExpiredLinks"
const val PROVIDER_NAME = "loginProvider"
const val UPCOMING_MEETING_NOTIFICATION_TOGGLE_SETTINGS = "upcomingNotificationMeetingToggleSettings"
const val SHOW_SIGN_UP_OPTION = "showSignUpOption"
const val GOOGLE_CLIENT_ID = "googleClientId"
const val USER_INFO = "userInfo"
const val SHOULD_ENABLE_GSAM = "shouldEnableGsam"
const val SHOULD_ENABLE_NEW_SIGN_UP_TEXT = "shouldEnableNewSignUpText"
const val LOG_UPLOAD_URL = "logUploadUrl"
const val SHOULD_DISABLE_ANALYTICS_TRACKING = "shouldDisableAnalyticsTracking"
const val UPSELL_PROMO_DISPLAYED_TIMESTAMP = "upsellPromoDisplayTimestamp"
const val LAST_ENTERED_MEETING_DETAILS = "lastEnteredMeetingDetails"
const val LOGIN_ENABLED_ON_ROOTED_DEVICE = "isLoginEnabledOnRootedDevice"
const val IS_WIDGET_ENABLED = "isWidgetEnabled"
const val IS_LBM_PREFERENCE_ENABLED = "isLBMPrefEnabled"
const val LOGGED_OUT_NAME = "loggedOutName"
const val LOGGED_OUT_EMAIL_ID = "loggedOutEmailID"
const val IS_PASSWORD_EXPIRED = "isPasswordExpired"
const val VIDEO_EFFECT_PREFERENCE = "videoEffectPreference"
const val JOIN_VIA_PHONE = "joinViaPhone"
