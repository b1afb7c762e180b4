/*
 * Stores the app's settings and session data in two Android SharedPreferences files: a plain one
 * and one created with EncryptedSharedPreferences under a keystore-held master key. Each property
 * maps to one key in one of the two files. Its getter reads the entry with a fixed default, and
 * its setter writes it, with no in-memory cache. Structured values are stored as JSON text through
 * the toJson and fromJson helpers, two of them with their own Moshi setup. Writes mix apply, which
 * returns before the data reaches disk, and commit, which blocks until it does, property by
 * property.
 */
package com.ralnoren.core.businesslogic.datastore

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.rensatia.constants.Cluster
import com.rensatia.constants.ClusterType
import com.rensatia.events.join.model.EventAccessTokenResponse
import com.rensatia.media.VideoEffect
import com.rensatia.media.VideoEffectConfig
import com.rensatia.presence.model.PresenceToken
import com.rensatia.token.model.UserToken
import com.ralnoren.core.R
import com.ralnoren.core.businesslogic.calendar.model.CalendarInfo
import com.ralnoren.core.businesslogic.datastore.model.CallMeRequestParam
import com.ralnoren.core.businesslogic.datastore.model.ReorderMenu
import com.ralnoren.core.businesslogic.joinmeeting.LastEnteredMeetingDetails
import com.ralnoren.core.businesslogic.login.model.AccountFeatures
import com.ralnoren.core.businesslogic.login.model.BillingDetails
import com.ralnoren.core.businesslogic.login.model.BrandInfo
import com.ralnoren.core.businesslogic.login.model.BrandValue
import com.ralnoren.core.businesslogic.login.model.PersonalMeetingRoom
import com.ralnoren.core.businesslogic.login.model.UserInfo
import com.ralnoren.core.businesslogic.login.model.UserProfile
import com.ralnoren.core.businesslogic.soundsetting.SoundSetting
import com.ralnoren.core.businesslogic.sync.model.FeatureProvisioningStatus
import com.ralnoren.core.businesslogic.upcomingschedule.model.JoinPreferences
import com.ralnoren.core.businesslogic.upcomingschedule.model.OutOfMeetingPreference
import com.ralnoren.core.businesslogic.utils.AppSignature
import com.ralnoren.core.businesslogic.utils.JoinViaPhone
import com.ralnoren.core.businesslogic.utils.fromJson
import com.ralnoren.core.businesslogic.utils.toJson
import com.ralnoren.core.businesslogic.utils.joinViaPhoneMoshiBuilder
import com.ralnoren.core.businesslogic.utils.videoEffectMoshiBuilder
import com.ralnoren.core.businesslogic.utils.extensions.set
import com.ralnoren.core.businesslogic.utils.firebase.TrialExpiredLinks
import java.io.BufferedReader
import java.io.InputStreamReader

const val CONTACT_US = "https://www.videoconf.example/contact-us"
const val SEE_PLANS = "https://shop.videoconf.example/"

class SharedPreferenceManager(val context: Context) {
    /**
     * This is the plain file, opened in private mode, and it holds every key not routed to
     * encryptedPreferences.
     */
    val appPreferences: SharedPreferences
    /**
     * This is the encrypted file; its key names and values are both stored encrypted.
     */
    val encryptedPreferences: SharedPreferences

    init {
        // The master key uses the default alias with AES256_GCM. Building it, or creating the
        // encrypted file, can throw, and such a failure propagates out of this constructor.
        val masterKey = MasterKey.Builder(context, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        appPreferences = context.getSharedPreferences(APP_SHARED_PREF, Context.MODE_PRIVATE)
        // Key names use AES256_SIV, which is deterministic, so the same name always maps to the
        // same stored entry and lookups work. Values use AES256_GCM.
        encryptedPreferences = EncryptedSharedPreferences.create(
            context,
            ENCRYPTED_SHARED_PREF,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * These strings are the actual stored keys and mirror the public constants in
     * SharedPreferenceKeys. Changing one detaches existing data.
     */
    private companion object {
        const val APP_SHARED_PREF = "appPreferences"
        const val ENCRYPTED_SHARED_PREF = "encryptedAppPreferences"
        const val PREF_ENVIRONMENT = "environment"

        const val DEFAULT_ENVIRONMENT = "prod"

        const val PREF_DEVICE_DETAILS = "deviceModelConfiguration"

        const val PREF_USER_TOKEN = "authToken"
        const val PREF_MD5_FINGERPRINT = "md5FingerPrint"
        const val PREF_LOGGED_IN = "loggedIn"
        const val PREF_USER_PROFILE = "userProfile"
        const val PREF_JOIN_VIA_PHONE = "joinViaPhone"
        const val PREF_FEATURE_PROVISIONING_STATUS = "featureProvisioningStatus"
        const val PREF_GOOGLE_CLIENT_ID = "googleClientId"
        const val PREF_ENTERPRISE_ID = "enterpriseId"
        const val PREF_USER_INFO = "userInfo"
        const val PREF_LOGIN_PROVIDER = "loginProvider"
        const val PREF_CALENDAR_INFO = "calenderInfo"
        const val PREF_PERSONAL_MEETING_ROOM = "personalMeetingRoom"
        const val PREF_BIG_SUR_UPGRADE_COMPLETED = "bigSurUpgradeCompleted"
        const val PREF_PRESENCE_TOKEN = "presenceToken"
        const val PREF_IS_PASSWORD_EXPIRED = "isPasswordExpired"
        const val PREF_BJN_CLUSTER_TYPE = "bjnClusterType"
        const val PREF_APP_CLUSTER_LIST = "cluster"
        const val PREF_JOIN_CLUSTER_LIST = "joinMeetingCluster"
        const val PREF_LOGGED_IN_CLUSTER = "loggedInCluster"
        const val PREF_LAST_ENTERED_MEETING_DETAILS = "lastEnteredMeetingDetails"
        const val PREF_MEETING_JOIN_PREFERENCES = "meetingJoinPreferences"
        const val PREF_ENTERPRISE_ACCESS_KEY = "enterpriseAccessKey"
        const val PREF_FAQ_PORTAL_BASE_URL = "faqPortalUrl"
        const val PREF_FAQ_URL = "faqUrl"
        const val PREF_LOG_UPLOAD_URL = "logUploadUrl"
        const val PREF_FCM_TOKEN = "fcmToken"

        const val PREF_DND_STATUS = "dndStatus"
        const val PREF_FRONT_CAMERA_ID = "frontCameraId"
        const val PREF_BACK_CAMERA_ID = "backCameraId"
        /**
         * This holds the last selected camera id, backing lastSelectedCameraId.
         */
        const val PREF_LAST_CAMERA_INDEX = "lastCameraId"
        const val PREF_DNR_ENABLED = "dnrEnabled"
        const val PREF_HD_ENABLED = "hdEnabled"
        /**
         * This key backs dnrFeatureEnabled.
         */
        const val PREF_DNR_ALLOWED = "dnrFeatureEnabled"
        const val PREF_SEND_READ_RECEIPTS = "sendReadReceipts"
        const val PREF_USER_JWT_TOKEN = "userJWTToken"
        const val PREF_LOGGED_OUT_NAME = "loggedOutName"
        const val PREF_LOGGED_OUT_EMAIL_ID = "loggedOutEmailID"
        const val PREF_SIGN_UP_URL = "signUpUrl"
        const val PREF_UPCOMING_MEETING_SOUND_SETTING = "upcomingMeetingNotificationSoundSetting"
        const val PREF_SELECTED_MESSAGE_SOUND_SETING = "selectedMessageSoundSetting"
        const val PREF_ACCOUNT_FEATURES = "accountFeatures"
        const val PREF_OUT_OF_MEETING_JOIN_PREFERENCES = "OutOfMeetingJoinPreferences"
        const val PREF_INAPP_REVIEW_DURATION = "inAppReviewDuration"
        const val PREF_IS_FTUX_COMPLETED = "isFtuxCompleted"
        const val PREF_IS_PERMISSION_FTUX_COMPLETED = "isPermissionFtuxCompleted"
        const val PREF_IS_LOGIN_ENABLED_ON_ROOTED_DEVICE = "isLoginEnabledOnRootedDevice"
        const val PREF_UPCOMING_MEETING_TOGGLE_SETTINGS = "upcomingNotificationMeetingToggleSettings"
        const val PREF_MEETING_VIBRATION_TOGGLE_SETTINGS = "meetingVibrationToggleSettings"
        const val PREF_MESSAGE_VIBRATION_TOGGLE_SETTINGS = "messageVibrationToggleSettings"
        const val PREF_SELECTED_RINGTONE_SETTING = "selectedRingtoneSetting"
        const val PREF_CONFIG_XML_VERSION_CODE = "configXMLVersionCode"
        const val PREF_BRAND_INFO = "brandInfo"
        const val PREF_SHOW_MESSAGE_LINK_IN_PREVIEW = "showMessageLinkInPreview"
        const val PREF_BRAND_VALUE = "brandValue"
        const val PREF_SHOW_SIGN_UP = "showSignUpOption"
        const val PREF_SHOULD_ENABLE_NEW_SIGN_UP_TEXT = "shouldEnableNewSignUpText"
        const val PREF_SHOULD_ENABLE_GSAM = "shouldEnableGsam"
        const val PREF_SHOULD_DISABLE_ANALYTICS_TRACKING = "shouldDisableAnalyticsTracking"
        const val PREF_VIDEO_EFFECT_PREFERENCE = "videoEffectPreference"
        const val PREF_TRIAL_EXPIRED_LINKS = "trialExpiredLinks"
        const val PREF_UPSELL_PROMO_DISPLAY_TIMESTAMP = "upsellPromoDisplayTimestamp"
        const val PREF_LAST_IN_APP_REVIEW_REQUESTED_TIME_STAMP = "lastInAppReviewRequest"
        const val PREF_LAST_MEETING_RATING = "lastMeetingRating"
        /**
         * This key backs messagesSettings.
         */
        const val PREF_MEETINGS_SETTING = "MessagesToggle"
        const val PREF_SMART_CAMERA_MODE = "smartCameraMode"
        const val PREF_IS_WIDGET_ENABLED = "isWidgetEnabled"
        const val PREF_EVENT_TOKEN = "eventToken"
        const val PREF_LAST_CONTACT_SYNC_TIME = "lastContactSyncTime"
        const val PREF_REORDERMENU = "reorderMenu"
        const val PREF_IS_LBM_PREF_ENABLED = "isLBMPrefEnabled"
        const val PREF_LBM_TYPE = "preferenceTypeLBM"
        const val PREF_USER_PROFILE_PICTURE_URL = "profilePictureUrl"
        const val PREF_CALL_ME_REQUEST_PARAM = "callMeRequestParam"
        const val PREF_BILLING_DETAILS = "billingDetails"
        const val PREF_ASK_FOR_ALARM_PERMISSION = "askForAlarmPermission"
    }

    /**
     * When the entry is missing, or fromJson returns null, the getter returns a built-in pair of
     * links instead of null.
     */
    var trialExpiredLinks: TrialExpiredLinks
        get() {
            val json = appPreferences.getString(PREF_TRIAL_EXPIRED_LINKS, null)
            val trialExpiredLinks = json?.fromJson<TrialExpiredLinks>()
            return trialExpiredLinks ?: TrialExpiredLinks(
                "https://www.vendor.example/contact-us",
                "https://shop.vendor.example/"
            )
        }
        set(value) {
            // commit = true makes the write synchronous, so it is on disk when the setter returns.
            appPreferences.edit(commit = true) {
                val json = value.toJson()
                putString(PREF_TRIAL_EXPIRED_LINKS, json)
            }
        }

    /**
     * Defaults to true when unset.
     */
    var isWidgetEnabled: Boolean
        get() = appPreferences.getBoolean(PREF_IS_WIDGET_ENABLED, true)
        set(value) {
            appPreferences[PREF_IS_WIDGET_ENABLED] = value
        }

    var upsellPromoDisplayTimestamp: Long
        get() = appPreferences.getLong(PREF_UPSELL_PROMO_DISPLAY_TIMESTAMP, 0)
        set(value) {
            appPreferences[PREF_UPSELL_PROMO_DISPLAY_TIMESTAMP] = value
        }

    /**
     * Defaults to "desk" when unset.
     */
    var smartCameraMode: String?
        get() = appPreferences.getString(PREF_SMART_CAMERA_MODE, "desk")
        set(value) {
            appPreferences.edit(commit = true) {
                putString(PREF_SMART_CAMERA_MODE, value)
            }
        }

    var lastInAppReviewRequestedTimeStamp: Long
        get() = appPreferences.getLong(PREF_LAST_IN_APP_REVIEW_REQUESTED_TIME_STAMP, 0)
        set(value) {
            // apply() queues the write and returns at once; an immediate read still sees the new
            // value in memory.
            val editor = appPreferences.edit()
            editor.putLong(PREF_LAST_IN_APP_REVIEW_REQUESTED_TIME_STAMP, value)
            editor.apply()
        }

    var lastMeetingRating: Int
        get() = appPreferences.getInt(PREF_LAST_MEETING_RATING, 0)
        set(value) {
            val editor = appPreferences.edit()
            editor.putInt(PREF_LAST_MEETING_RATING, value)
            editor.apply()
        }

    var environment: String?
        get() = appPreferences.getString(PREF_ENVIRONMENT, DEFAULT_ENVIRONMENT)
        set(value) {
            appPreferences[PREF_ENVIRONMENT] = value
        }

    /**
     * The whole bundled resource is read on every get, even when a stored value exists, because
     * the default argument is built before getString runs.
     */
    var deviceModelConfiguration: String?
        get() {
            // The bundled supported-models configuration is the default value
            val reader = BufferedReader(
                InputStreamReader(
                    context.resources.openRawResource(R.raw.supported_models_configuration)
                )
            )
            val sb = StringBuilder()
            var line = reader.readLine()
            // readLine strips line endings, so the lines are joined with no separators. For
            // example, lines "a" and "b" become "ab".
            while (line != null) {
                sb.append(line)
                line = reader.readLine()
            }
            reader.close()
            // A stored string always wins over the bundled text.
            return appPreferences.getString(PREF_DEVICE_DETAILS, sb.toString())
        }
        set(value) {
            appPreferences[PREF_DEVICE_DETAILS] = value
        }

    /**
     * Stored as JSON in the encrypted file, and the write is queued with apply().
     */
    var authToken: UserToken?
        get() = encryptedPreferences.getString(PREF_USER_TOKEN, null)?.fromJson()
        set(value) {
            encryptedPreferences.edit().putString(PREF_USER_TOKEN, value.toJson()).apply()
        }

    /**
     * Stored encrypted under the md5FingerPrint key.
     */
    var appSignature: AppSignature?
        get() = encryptedPreferences.getString(PREF_MD5_FINGERPRINT, null)?.fromJson()
        set(value) {
            encryptedPreferences.edit { putString(PREF_MD5_FINGERPRINT, value.toJson()) }
        }

    var loggedOutName: String?
        get() = appPreferences.getString(PREF_LOGGED_OUT_NAME, null)
        set(value) {
            appPreferences[PREF_LOGGED_OUT_NAME] = value
        }

    var loggedOutEmail:String?
        get() = appPreferences.getString(PREF_LOGGED_OUT_EMAIL_ID, null)
        set(value) {
            appPreferences[PREF_LOGGED_OUT_EMAIL_ID] = value
        }

    /**
     * Defaults to false; this seeds DataStore.isUserLoggedIn.
     */
    var isLoggedIn: Boolean
        get() = appPreferences.getBoolean(PREF_LOGGED_IN, false)
        set(value) {
            appPreferences[PREF_LOGGED_IN] = value
        }

    /**
     * Stored encrypted as JSON; DataStore's userProfile observable writes here.
     */
    var userProfile: UserProfile?
        get() = encryptedPreferences.getString(PREF_USER_PROFILE, null)?.fromJson()
        set(value) {
            encryptedPreferences.edit { putString(PREF_USER_PROFILE, value.toJson()) }
        }

    /**
     * Both directions build a fresh Moshi from joinViaPhoneMoshiBuilder on each access, because
     * JoinViaPhone needs that custom setup rather than the default helpers.
     */
    var joinViaPhone: JoinViaPhone?
        get() = appPreferences.getString(PREF_JOIN_VIA_PHONE, null)?.fromJson(
            joinViaPhoneMoshiBuilder.build()
        )
        set(value) {
            appPreferences.edit {
                putString(PREF_JOIN_VIA_PHONE, value.toJson(joinViaPhoneMoshiBuilder.build()))
            }
        }

    var featureProvisioningStatus: FeatureProvisioningStatus?
        get() = appPreferences.getString(PREF_FEATURE_PROVISIONING_STATUS, null)?.fromJson()
        set(value) {
            appPreferences.edit { putString(PREF_FEATURE_PROVISIONING_STATUS, value.toJson()) }
        }

    /**
     * A missing entry yields the fixed default string, and the setter accepts only non-null text.
     */
    var googleClientId:String
        get() = encryptedPreferences.getString(
            PREF_GOOGLE_CLIENT_ID,
            "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com"
        )!!
        set(value) {
            encryptedPreferences.edit { putString(PREF_GOOGLE_CLIENT_ID, value) }
        }

    /**
     * The write is synchronous. putString with null removes the key, so after logoutUser the
     * getter returns null.
     */
    var enterpriseId:String?
        get() = encryptedPreferences.getString(PREF_ENTERPRISE_ID, null)
        set(value) {
            encryptedPreferences.edit(commit = true) {
                putString(PREF_ENTERPRISE_ID, value)
            }
        }

    var userInfo: UserInfo?
        get() = encryptedPreferences.getString(PREF_USER_INFO, null)?.fromJson()
        set(value) {
            encryptedPreferences.edit { putString(PREF_USER_INFO, value.toJson()) }
        }

    var loginProviderName: String?
        get() = appPreferences.getString(PREF_LOGIN_PROVIDER, null)
        set(value) {
            appPreferences[PREF_LOGIN_PROVIDER] = value
        }

    /**
     * Stored encrypted as JSON, under the key spelled "calenderInfo".
     */
    var calendarInfo: CalendarInfo?
        get() = encryptedPreferences.getString(PREF_CALENDAR_INFO, null)?.fromJson()
        set(value) {
            encryptedPreferences.edit().putString(PREF_CALENDAR_INFO, value.toJson()).apply()
        }

    /**
     * Stored as JSON in the plain file; logoutUser clears it through DataStore.
     */
    var loggedInCluster: Cluster?
        get() = appPreferences.getString(PREF_LOGGED_IN_CLUSTER , null)?.fromJson()
        set(value) {
            appPreferences.edit().putString(PREF_LOGGED_IN_CLUSTER, value.toJson()).apply()
        }

    var joinMeetingCluster: Cluster?
        get() = appPreferences.getString(PREF_JOIN_CLUSTER_LIST, null)?.fromJson()
        set(value) {
            appPreferences.edit().putString(PREF_JOIN_CLUSTER_LIST, value.toJson()).apply()
        }

    var lastEnteredMeetingDetails: LastEnteredMeetingDetails?
        get() = appPreferences.getString(PREF_LAST_ENTERED_MEETING_DETAILS, null)
            ?.fromJson()
        set(value) {
            appPreferences.edit(commit = true) {
                putString(PREF_LAST_ENTERED_MEETING_DETAILS, value.toJson())
            }
        }

    /**
     * This apply is Kotlin's scope function, not SharedPreferences.apply. The actual write inside
     * it is a synchronous commit.
     */
    var joinPreferences: JoinPreferences?
        get() = appPreferences.getString(PREF_MEETING_JOIN_PREFERENCES, null)?.fromJson()
        set(value) {
            appPreferences.apply {
                edit(commit = true) { putString(PREF_MEETING_JOIN_PREFERENCES, value.toJson()) }
            }
        }

    /**
     * When the entry is missing, the default is joinPreferences serialised to JSON. That read
     * happens on every get, even when the entry exists. If joinPreferences is null, calling
     * toString() on the null gives the text "null", which is then passed to fromJson.
     */
    var outOfMeetingPreference: OutOfMeetingPreference?
        get() = appPreferences.getString(PREF_OUT_OF_MEETING_JOIN_PREFERENCES, joinPreferences?.toJson().toString())?.fromJson()
        set(value) {
            appPreferences.apply {
                edit(commit = true) { putString(PREF_OUT_OF_MEETING_JOIN_PREFERENCES, value.toJson()) }
            }
        }

    var bigSurUpgradeCompleted: Boolean
        get() = appPreferences.getBoolean(PREF_BIG_SUR_UPGRADE_COMPLETED, false)
        set(value) {
            appPreferences[PREF_BIG_SUR_UPGRADE_COMPLETED] = value
        }

    var personalMeetingRoom: PersonalMeetingRoom?
        get() = appPreferences.getString(PREF_PERSONAL_MEETING_ROOM, null)?.fromJson()
        set(value) {
            appPreferences.edit { putString(PREF_PERSONAL_MEETING_ROOM, value.toJson()) }
        }

    var presenceToken: PresenceToken?
        get() = appPreferences.getString(PREF_PRESENCE_TOKEN, null)?.fromJson()
        set(value) {
            appPreferences.edit().putString(PREF_PRESENCE_TOKEN, value.toJson()).apply()
        }

    /**
     * The default is COMMERCIAL serialised to JSON, so an unset entry still parses to COMMERCIAL
     * rather than null.
     */
    var bjnClusterType: ClusterType?
        get() {
            val clusterType = appPreferences.getString(
                PREF_BJN_CLUSTER_TYPE,
                ClusterType.COMMERCIAL.toJson()
            )?.fromJson<ClusterType>()
            return clusterType
        }
        set(value) {
            val json = value.toJson()
            appPreferences.edit().putString(PREF_BJN_CLUSTER_TYPE, json).apply()
        }

    /**
     * Stored as JSON in the plain file with apply(); it is null until first written.
     */
    var cluster: Cluster?
        get() {
            val bjnCluster = appPreferences.getString(PREF_APP_CLUSTER_LIST, null)
                ?.fromJson<Cluster>()
            return bjnCluster
        }
        set(value) {
            val json = value.toJson()
            appPreferences.edit().putString(PREF_APP_CLUSTER_LIST, json).apply()
        }

    /**
     * Stored encrypted as plain text, without JSON.
     */
    var enterpriseAccessKey:String?
        get() {
            return encryptedPreferences.getString(PREF_ENTERPRISE_ACCESS_KEY, null)
        }
        set(value) {
            encryptedPreferences[PREF_ENTERPRISE_ACCESS_KEY] = value
        }

    /**
     * Falls back to a built-in upload address when unset.
     */
    var logUploadUrl:String?
        get() {
            return appPreferences.getString(
                PREF_LOG_UPLOAD_URL,
                "https://clientlogsupload.vendor.example/logupload"
            )
        }
        set(value) {
            appPreferences[PREF_LOG_UPLOAD_URL] = value
        }


    var fcmToken: String?
        get() = appPreferences.getString(PREF_FCM_TOKEN, null)
        set(value) {
            appPreferences[PREF_FCM_TOKEN] = value
        }

    var faqPortalUrl: String?
        get() = appPreferences.getString(PREF_FAQ_PORTAL_BASE_URL, null)
        set(value) {
            appPreferences[PREF_FAQ_PORTAL_BASE_URL] = value
        }

    var faqUrl: String?
        get() = appPreferences.getString(PREF_FAQ_URL, null)
        set(value) {
            appPreferences[PREF_FAQ_URL] = value
        }

    var isLoginEnabledOnRootedDevice: Boolean
        get() {
            return appPreferences.getBoolean(PREF_IS_LOGIN_ENABLED_ON_ROOTED_DEVICE, false)
        }
        set(value) {
            val editor = appPreferences.edit()
            editor.putBoolean(PREF_IS_LOGIN_ENABLED_ON_ROOTED_DEVICE, value)
            editor.apply()
        }

    var isPasswordExpired: Boolean
        get() = appPreferences.getBoolean(PREF_IS_PASSWORD_EXPIRED, false)
        set(value) {
            appPreferences[PREF_IS_PASSWORD_EXPIRED] = value
        }

    var isStatusDND: Boolean
        get() = appPreferences.getBoolean(PREF_DND_STATUS, false)
        set(value) {
            val editor = appPreferences.edit()
            editor.putBoolean(PREF_DND_STATUS, value)
            editor.apply()
        }

    /**
     * Both camera ids default to null. CameraDeviceSelector treats null as no saved choice.
     */
    var frontCameraId: String?
        get() = appPreferences.getString(PREF_FRONT_CAMERA_ID, null)
        set(value) {
            appPreferences[PREF_FRONT_CAMERA_ID] = value
        }

    var backCameraId: String?
        get() = appPreferences.getString(PREF_BACK_CAMERA_ID, null)
        set(value) {
            appPreferences[PREF_BACK_CAMERA_ID] = value
        }

    /**
     * Defaults to true, but DataStore.dnrEnabled also requires dnrFeatureEnabled, which defaults
     * to false.
     */
    var dnrEnabled: Boolean
        get() = appPreferences.getBoolean(PREF_DNR_ENABLED, true)
        set(value) {
            appPreferences[PREF_DNR_ENABLED] = value
        }

    /**
     * Defaults to false, so HD starts off until it is toggled.
     */
    var hdEnabled: Boolean
        get() = appPreferences.getBoolean(PREF_HD_ENABLED, false)
        set(value) {
            appPreferences[PREF_HD_ENABLED] = value
        }

    /**
     * Defaults to 5 when unset; the write is queued with apply().
     */
    var inAppReviewIntervalDuration: Int
        get() = appPreferences.getInt(PREF_INAPP_REVIEW_DURATION, 5)
        set(value) {
            val editor = appPreferences.edit()
            editor.putInt(PREF_INAPP_REVIEW_DURATION, value)
            editor.apply()
        }

    var lastSelectedCameraId: String?
        get() {
            return appPreferences.getString(PREF_LAST_CAMERA_INDEX, null)
        }
        set(value) {
            appPreferences[PREF_LAST_CAMERA_INDEX] = value
        }

    var dnrFeatureEnabled: Boolean
        get() {
            return appPreferences.getBoolean(PREF_DNR_ALLOWED, false)
        }
        set(value) {
            appPreferences[PREF_DNR_ALLOWED] = value
        }

    var sendReadReceipts: Boolean
        get() = appPreferences.getBoolean(PREF_SEND_READ_RECEIPTS, false)
        set(sendReadReceipts) {
            appPreferences[PREF_SEND_READ_RECEIPTS] = sendReadReceipts
        }

    var isFTUXCompleted: Boolean
        get() {
            return appPreferences!!.getBoolean(PREF_IS_FTUX_COMPLETED, false)
        }
        set(value) {
            appPreferences[PREF_IS_FTUX_COMPLETED] = value
        }

    var isPermissionFTUXCompleted: Boolean
        get() {
            return appPreferences!!.getBoolean(
                PREF_IS_PERMISSION_FTUX_COMPLETED,
                false
            )
        }
        set(value) {
            appPreferences[PREF_IS_PERMISSION_FTUX_COMPLETED] = value
        }

    /**
     * Returns null when no ringtone has been stored; otherwise it parses the stored JSON.
     */
    var ringtone: SoundSetting?
        get() {
            val json = appPreferences.getString(PREF_SELECTED_RINGTONE_SETTING, null)
            json ?: return null
            return json.fromJson()
        }
        set(soundSetting) {
            this.appPreferences.edit {
                val json = soundSetting.toJson()
                putString(PREF_SELECTED_RINGTONE_SETTING, json)
            }
        }

    /**
     * Returns null when unset; the write is queued with apply().
     */
    var brandInfo: BrandInfo?
        get() {
            val json = appPreferences!!.getString(PREF_BRAND_INFO, null) ?: return null
            return json.fromJson()
        }
        set(brandInfo) {
            val editor = appPreferences.edit()
            editor.putString(PREF_BRAND_INFO, brandInfo.toJson())
            editor.apply()
        }

    var brandValue: BrandValue?
        get() {
            val json = appPreferences.getString(PREF_BRAND_VALUE, null) ?: return null
            return json.fromJson()
        }
        set(brandValue) {
            val editor = appPreferences.edit()
            editor.putString(PREF_BRAND_VALUE, brandValue.toJson())
            editor.apply()
        }

    var configVersionCode: Int
        get() {
            return appPreferences!!.getInt(PREF_CONFIG_XML_VERSION_CODE, 0)
        }
        set(value) {
            appPreferences[PREF_CONFIG_XML_VERSION_CODE] = value
        }

    var showMessagingLinkInPreview: Boolean
        get() {
            return appPreferences!!.getBoolean(PREF_SHOW_MESSAGE_LINK_IN_PREVIEW, true)
        }
        set(value) {
            appPreferences[PREF_SHOW_MESSAGE_LINK_IN_PREVIEW] = value
        }

    /**
     * This setter and the next three use commit(), which blocks until written. The boolean result
     * is ignored.
     */
    var showSignUp: Boolean
        get() {
            return appPreferences!!.getBoolean(PREF_SHOW_SIGN_UP, false)
        }
        set(value) {
            val editor = appPreferences.edit()
            editor.putBoolean(PREF_SHOW_SIGN_UP, value)
            editor.commit()
        }

    var userJwtToken: String?
        get() {
           return encryptedPreferences.getString(PREF_USER_JWT_TOKEN, null)
        }
        set(value) {
            encryptedPreferences[PREF_USER_JWT_TOKEN] = value
        }

    var signUpUrl: String?
        get() {
            return appPreferences!!.getString(PREF_SIGN_UP_URL, null)
        }
        set(value) {
            val editor = appPreferences.edit()
            editor.putString(PREF_SIGN_UP_URL, value)
            editor.commit()
        }

    var shouldEnableNewSignUpText: Boolean
        get() {
            return appPreferences!!.getBoolean(PREF_SHOULD_ENABLE_NEW_SIGN_UP_TEXT, false)
        }
        set(value) {
            val editor = appPreferences.edit()
            editor.putBoolean(PREF_SHOULD_ENABLE_NEW_SIGN_UP_TEXT, value)
            editor.commit()
        }

    var shouldEnableGsam: Boolean
        get() {
            return appPreferences!!.getBoolean(PREF_SHOULD_ENABLE_GSAM, false)
        }
        set(value) {
            val editor = appPreferences.edit()
            editor.putBoolean(PREF_SHOULD_ENABLE_GSAM, value)
            editor.commit()
        }

    /**
     * The getter never returns null despite the nullable type, because the stored boolean defaults
     * to false.
     */
    var shouldDisableAnalyticsTracking: Boolean?
        get() {
            return appPreferences.getBoolean(PREF_SHOULD_DISABLE_ANALYTICS_TRACKING, false)
        }
        set(value) {
            appPreferences[PREF_SHOULD_DISABLE_ANALYTICS_TRACKING] = value
        }

    var accountFeatures: AccountFeatures?
        get() {
            val json = appPreferences.getString(PREF_ACCOUNT_FEATURES, null)
            return json?.fromJson()
        }
        set(accountFeatures) {
            val editor = appPreferences.edit()
            editor.putString(PREF_ACCOUNT_FEATURES, accountFeatures.toJson())
            editor.apply()
        }

    /**
     * Stored encrypted as JSON.
     */
    var billingDetails: BillingDetails?
        get() {
            return encryptedPreferences.getString(            PREF_BILLING_DETAILS,        null        )?.fromJson()
        }
        set(billingDetails) {
             encryptedPreferences.edit { putString(PREF_BILLING_DETAILS, billingDetails.toJson()) }
        }

    var messageNotificationTone: SoundSetting?
        get() {
            val json = appPreferences.getString(PREF_SELECTED_MESSAGE_SOUND_SETING, null)
            return json?.fromJson()
        }
        set(soundSetting) {
            this.appPreferences.edit {
                val json = soundSetting.toJson()
                putString(PREF_SELECTED_MESSAGE_SOUND_SETING, json)
            }
        }

    /**
     * This shares its key with meetingNotificationTone below, so both properties read and write
     * the same entry.
     */
    var upcomingNotificationTone: SoundSetting?
        get() {
            val json =
                appPreferences.getString(PREF_UPCOMING_MEETING_SOUND_SETTING, null)
            return json?.fromJson()
        }
        set(soundSetting) {
            appPreferences.edit {
                val json = soundSetting.toJson()
                putString(PREF_UPCOMING_MEETING_SOUND_SETTING, json)
            }
        }

    /**
     * All four notification toggles below default to true, the same value logoutUser restores.
     */
    var meetingVibrationSettings: Boolean
        get() {
            return appPreferences.getBoolean(PREF_MEETING_VIBRATION_TOGGLE_SETTINGS, true)
        }
        set(isEnabled) {
            appPreferences.set(PREF_MEETING_VIBRATION_TOGGLE_SETTINGS, isEnabled)
        }

    var messageVibrationSettings: Boolean
        get() {
            return appPreferences.getBoolean(PREF_MESSAGE_VIBRATION_TOGGLE_SETTINGS, true)
        }
        set(isEnabled) {
            appPreferences.set(PREF_MESSAGE_VIBRATION_TOGGLE_SETTINGS, isEnabled)
        }

    var upcomingMeetingNotificationSetting: Boolean
        get() {
            return appPreferences.getBoolean(PREF_UPCOMING_MEETING_TOGGLE_SETTINGS, true)
        }
        set(isEnabled) {
            appPreferences.set(PREF_UPCOMING_MEETING_TOGGLE_SETTINGS, isEnabled)
        }

    var messagesSettings: Boolean
        get() {
            return appPreferences.getBoolean(PREF_MEETINGS_SETTING, true)
        }
        set(isEnabled) {
            appPreferences.set(PREF_MEETINGS_SETTING, isEnabled)
        }

    /**
     * Reads 0 when never written.
     */
    var askForAlarmPermission: Int
        get() = appPreferences.getInt(PREF_ASK_FOR_ALARM_PERMISSION, 0)
        set(value) {
            appPreferences[PREF_ASK_FOR_ALARM_PERMISSION] = value
        }

    /**
     * Reads 0 when no sync time has been stored.
     */
    var contactSyncedAt: Long
        get() = appPreferences.getLong(PREF_LAST_CONTACT_SYNC_TIME, 0)
        set(value) {
            appPreferences[PREF_LAST_CONTACT_SYNC_TIME] = value
        }

    /**
     * Stored encrypted as JSON.
     */
    var eventAccessToken: EventAccessTokenResponse?
        get() = encryptedPreferences.getString(PREF_EVENT_TOKEN, null)?.fromJson()
        set(value) {
            encryptedPreferences.edit { putString(PREF_EVENT_TOKEN, value.toJson()) }
        }

    /**
     * The write is synchronous via commit = true.
     */
    var lastCallMeRequestParam: CallMeRequestParam?
        get() = appPreferences.getString(PREF_CALL_ME_REQUEST_PARAM, null)?.fromJson()
        set(value) {
            appPreferences.edit(commit = true) {
                putString(PREF_CALL_ME_REQUEST_PARAM, value.toJson())
            }
        }

    /**
     * Defaults to "never", the same value DataStore forces when the LBM preference is off.
     */
    var lbmPreferenceType: String?
        get() = appPreferences.getString(PREF_LBM_TYPE, "never")
        set(value) {
            appPreferences[PREF_LBM_TYPE] = value
        }

    /**
     * Defaults to false. On a fresh install this makes DataStore write "never" as the LBM type at
     * construction.
     */
    var isLBMPreferenceEnabled: Boolean
        get() = appPreferences.getBoolean(PREF_IS_LBM_PREF_ENABLED, false)
        set(value) {
            appPreferences[PREF_IS_LBM_PREF_ENABLED] = value
        }

    /**
     * This uses the same key as upcomingNotificationTone, so a change through either property is
     * visible through the other.
     */
    var meetingNotificationTone: SoundSetting?
        get() = appPreferences.getString(PREF_UPCOMING_MEETING_SOUND_SETTING, null)?.fromJson()
        set(value) {
            appPreferences.edit { putString(PREF_UPCOMING_MEETING_SOUND_SETTING, value.toJson()) }
        }

    /**
     * Stored encrypted as a plain string, not JSON.
     */
    var profilePictureUrl: String?
        get() = encryptedPreferences.getString(PREF_USER_PROFILE_PICTURE_URL, null)
        set(value) {
            encryptedPreferences.edit { putString(PREF_USER_PROFILE_PICTURE_URL, value) }
        }

    /**
     * Stored encrypted as JSON; logoutUser sets it to null.
     */
    var reorderMenu: ReorderMenu?
        get() = encryptedPreferences.getString(PREF_REORDERMENU, null)?.fromJson()
        set(value) {
            encryptedPreferences.edit { putString(PREF_REORDERMENU, value.toJson()) }
        }

    /**
     * Parsed with the custom Moshi from videoEffectMoshiBuilder. A missing or unparseable entry
     * falls back to VideoEffect.None, so the property is never null.
     */
    var videoEffectPreference: VideoEffect<VideoEffectConfig>
        get() = appPreferences.getString(PREF_VIDEO_EFFECT_PREFERENCE, null)
            ?.fromJson<VideoEffect<VideoEffectConfig>>(videoEffectMoshiBuilder.build())
            ?: VideoEffect.None()
        set(value) {
            // The write is synchronous and uses the same custom Moshi setup as the getter, so both
            // sides agree on the JSON shape.
            appPreferences.edit(commit = true) {
                putString(PREF_VIDEO_EFFECT_PREFERENCE, value.toJson(videoEffectMoshiBuilder.build()))
            }
        }
}
