/*
 * Gives the app one place to read and write persisted settings and session values, all backed by
 * SharedPreferenceManager. A handful of values are observable variables seeded from storage at
 * construction. The init block subscribes to each one and writes every emitted value back, so
 * setting the observable is enough to persist it. Most other properties are pass-throughs that
 * call SharedPreferenceManager on every get and set, with no cache and no notification. userName
 * and userEmail are derived from the login flag, the logged-out values and the profile, and
 * logoutUser resets the session entries together.
 */
package com.ralnoren.core.businesslogic.datastore

import com.rensatia.constants.Cluster
import com.rensatia.constants.ClusterType
import com.rensatia.events.join.model.EventAccessTokenResponse
import com.rensatia.join.JoinMode
import com.rensatia.media.VideoEffect
import com.rensatia.media.VideoEffectConfig
import com.rensatia.presence.model.PresenceToken
import com.rensatia.token.model.UserToken
import com.ralnoren.core.businesslogic.calendar.model.CalendarInfo
import com.ralnoren.core.businesslogic.datastore.model.CallMeRequestParam
import com.ralnoren.core.businesslogic.datastore.model.ReorderMenu
import com.ralnoren.core.businesslogic.joinmeeting.LastEnteredMeetingDetails
import com.ralnoren.core.businesslogic.login.model.AccountFeatures
import com.ralnoren.core.businesslogic.login.model.BillingDetails
import com.ralnoren.core.businesslogic.login.model.BrandInfo
import com.ralnoren.core.businesslogic.login.model.BrandValue
import com.ralnoren.core.businesslogic.login.model.UserInfo
import com.ralnoren.core.businesslogic.login.model.UserProfile
import com.ralnoren.core.businesslogic.soundsetting.SoundSetting
import com.ralnoren.core.businesslogic.sync.model.FeatureProvisioningStatus
import com.ralnoren.core.businesslogic.upcomingschedule.model.JoinPreferences
import com.ralnoren.core.businesslogic.upcomingschedule.model.OutOfMeetingPreference
import com.ralnoren.core.businesslogic.utils.AppSignature
import com.ralnoren.core.businesslogic.utils.JoinViaPhone
import com.ralnoren.core.businesslogic.utils.firebase.TrialExpiredLinks
import com.ralnoren.rxextensions.ObservableComputedWithOptional
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.Optional
import com.ralnoren.rxextensions.utils.applyIOScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

/**
 * These are environment names. ENVIRONMENT_PROD has the same value SharedPreferenceManager returns
 * for environment when nothing is stored.
 */
const val ENVIRONMENT_PROD = "prod"
const val ENVIRONMENT_STAGE = "stage"
const val ENVIRONMENT_CARGO_LAB = "cargoLab"
const val ENVIRONMENT_GSAM = "gsam"
const val ENVIRONMENT_GSAM_STAGE = "gsamStage"

/**
 * Log upload endpoints, a GOV and a plain variant for each of prod and stage.
 */
const val PROD_LOG_UPLOAD_GOV_URL = "https://clientlogsupload.videoconfgov.example/logupload"
const val PROD_LOG_UPLOAD_URL = "https://clientlogsupload.videoconf.example/logupload"

const val STAGE_LOG_UPLOAD_GOV_URL = "https://clientlogsupload.stage-videoconfgov.example/logupload"
const val STAGE_LOG_UPLOAD_URL = "https://clientlogsupload.a.videoconf.example/logupload"

/**
 * compositeDisposable owns every write-back subscription and both computed values. Once it is
 * disposed, changes to the observable fields stay in memory only and userName and userEmail stop
 * tracking their inputs.
 */
class DataStore(
    val sharedPreferenceManager: SharedPreferenceManager,
    compositeDisposable: CompositeDisposable
) {

    /**
     * Each observable is seeded once, when DataStore is built. A later write made directly through
     * SharedPreferenceManager is not reflected in it.
     */
    val loggedOutName = ObservableVariableWithOptional<String?>(sharedPreferenceManager.loggedOutName)
    val loggedOutEmail = ObservableVariableWithOptional<String?>(sharedPreferenceManager.loggedOutEmail)
    /**
     * This flag selects whether userName and userEmail come from the profile or from the
     * logged-out values.
     */
    val isUserLoggedIn = ObservableVariable<Boolean>(sharedPreferenceManager.isLoggedIn)
    /**
     * CameraDeviceSelector.setCameraSize flips this flag, and the subscription in init persists
     * it.
     */
    val hdEnable = ObservableVariable<Boolean>(sharedPreferenceManager.hdEnabled)
    /**
     * userProfile and the other var observables are subscribed once in init. Replacing one with a
     * new instance would leave persistence attached to the old object, so change its value
     * instead.
     */
    var userProfile = ObservableVariableWithOptional<UserProfile?>(sharedPreferenceManager.userProfile)
    var isLBMPreferenceEnabled = ObservableVariable<Boolean>(sharedPreferenceManager.isLBMPreferenceEnabled)
    /**
     * When the LBM preference is off, building DataStore writes "never" to storage and seeds the
     * observable with it, whatever type was stored. For example, enabled=false with a stored "x"
     * gives "never" both in memory and on disk. When it is on, the stored type is used, and that
     * itself defaults to "never".
     */
    var lbmPreferenceType = ObservableVariableWithOptional<String?>(
        if (sharedPreferenceManager.isLBMPreferenceEnabled) {
            sharedPreferenceManager.lbmPreferenceType
        } else {
            sharedPreferenceManager.lbmPreferenceType = "never"
            "never"

        }
    )
    var joinViaPhone = ObservableVariableWithOptional<JoinViaPhone?>(sharedPreferenceManager.joinViaPhone)
    var logUploadUrl = ObservableVariableWithOptional<String?>(sharedPreferenceManager.logUploadUrl)
    var shouldDisableAnalyticsTracking = ObservableVariableWithOptional<Boolean?>(sharedPreferenceManager.shouldDisableAnalyticsTracking, false)
    /**
     * joinMode and the three flags below live only in memory. They start at these values for each
     * DataStore instance and are never written to storage.
     */
    var joinMode: JoinMode = JoinMode.AudioVideoContent
    var isLBMDisabledForCurrentMeeting = false
    var is720pCapableFromConfig = false
    var isBlurCapableFromConfig = false

    /**
     * Kotlin initialises properties and init blocks in textual order, so this block must stay
     * below the observables it subscribes to. Each subscription writes the emitted value back to
     * the matching SharedPreferenceManager property through applyIOScheduler. Optional-wrapped
     * fields pass it.value, which may be null. An error is only logged, and it ends that single
     * subscription, after which changes to that field are no longer persisted.
     */
    init {
        loggedOutName.rxObservable.applyIOScheduler().subscribe( {sharedPreferenceManager.loggedOutName = it.value}, {
            Timber.tag("DataStore").e("Error occurred in loggedOutName.rxObservable $it")
        }).addTo(compositeDisposable)

        loggedOutEmail.rxObservable.applyIOScheduler().subscribe( {sharedPreferenceManager.loggedOutEmail = it.value}, {
            Timber.tag("DataStore").e("Error occurred in loggedOutEmail.rxObservable $it")
        }).addTo(compositeDisposable)

        isUserLoggedIn.rxObservable.applyIOScheduler().subscribe( {sharedPreferenceManager.isLoggedIn = it}, {
            Timber.tag("DataStore").e("Error occurred in isUserLoggedIn.rxObservable $it")
        }).addTo(compositeDisposable)

        userProfile.rxObservable.applyIOScheduler().subscribe( {sharedPreferenceManager.userProfile = it.value}, {
            Timber.tag("DataStore").e("Error occurred in userProfile rxObservable $it")
        }).addTo(compositeDisposable)

        hdEnable.rxObservable.applyIOScheduler().subscribe( {sharedPreferenceManager.hdEnabled = it}, {
            Timber.tag("DataStore").e("Error occurred in hdEnable rxObservable $it")
        }).addTo(compositeDisposable)

        isLBMPreferenceEnabled.rxObservable.applyIOScheduler().subscribe( {sharedPreferenceManager.isLBMPreferenceEnabled = it}, {
            Timber.tag("DataStore").e("Error occurred in isLBMPreferenceEnabled rxObservable $it")
        }).addTo(compositeDisposable)

        lbmPreferenceType.rxObservable.applyIOScheduler().subscribe( {sharedPreferenceManager.lbmPreferenceType = it.value}, {
            Timber.tag("DataStore").e("Error occurred in lbmPreferenceType1 rxObservable $it")
        }).addTo(compositeDisposable)

        joinViaPhone.rxObservable.applyIOScheduler().subscribe( {sharedPreferenceManager.joinViaPhone = it.value}, {
            Timber.tag("DataStore").e("Error occurred in joinViaPhone rxObservable $it")
        }).addTo(compositeDisposable)

        logUploadUrl.rxObservable.applyIOScheduler().subscribe( {sharedPreferenceManager.logUploadUrl = it.value}, {
            Timber.tag("DataStore").e("Error occurred in logUploadUrl rxObservable $it")
        }).addTo(compositeDisposable)

        shouldDisableAnalyticsTracking.rxObservable.applyIOScheduler()
            .subscribe( {sharedPreferenceManager.shouldDisableAnalyticsTracking = it.value}, {
            Timber.tag("DataStore").e("Error occurred in shouldDisableAnalyticsTracking rxObservable $it")
        }).addTo(compositeDisposable)
    }

    /**
     * From here on, each property reads and writes SharedPreferenceManager directly on every
     * access. A get returns what is stored at that moment, and a set notifies no observer.
     */
    var loggedInCluster: Cluster?
        get() {
            return sharedPreferenceManager.loggedInCluster
        }
        set(value) {
            sharedPreferenceManager.loggedInCluster = value
        }

    var fcmToken: String?
        get() {
            return sharedPreferenceManager.fcmToken
        }
        set(value) {
            sharedPreferenceManager.fcmToken = value
        }

    /**
     * Reads fall back to "prod" when no environment has been stored.
     */
    var environment: String?
        get() {
            return sharedPreferenceManager.environment
        }
        set(value) {
            sharedPreferenceManager.environment = value
        }

    var cluster: Cluster?
        get() {
            return sharedPreferenceManager.cluster
        }
        set(value) {
            sharedPreferenceManager.cluster = value
        }

    var lastCallMeRequestParam: CallMeRequestParam?
        get() {
            return sharedPreferenceManager.lastCallMeRequestParam
        }
        set(value) {
            sharedPreferenceManager.lastCallMeRequestParam = value
        }

    /**
     * This is backed by the lastSelectedCameraId entry. CameraDeviceSelector.updateSelectedCamera
     * writes it on every camera choice.
     */
    var lastSelected: String?
        get() {
            return sharedPreferenceManager.lastSelectedCameraId
        }
        set(value) {
            sharedPreferenceManager.lastSelectedCameraId = value
        }

    var enterpriseId: String?
        get() {
            return sharedPreferenceManager.enterpriseId
        }
        set(value) {
            sharedPreferenceManager.enterpriseId = value
        }

    var upsellPromoDisplayTimestamp: Long
        get() {
            return sharedPreferenceManager.upsellPromoDisplayTimestamp
        }
        set(value) {
            sharedPreferenceManager.upsellPromoDisplayTimestamp = value
        }
    /**
     * Never null: a missing entry yields SharedPreferenceManager's fixed default string.
     */
    var googleClientId: String
        get() {
            return sharedPreferenceManager.googleClientId
        }
        set(value) {
            sharedPreferenceManager.googleClientId = value
        }

    var enterpriseAccessKey: String?
        get() {
            return sharedPreferenceManager.enterpriseAccessKey
        }
        set(value) {
            sharedPreferenceManager.enterpriseAccessKey = value
        }

    var faqPortalUrl: String?
        get() {
            return sharedPreferenceManager.faqPortalUrl
        }
        set(value) {
            sharedPreferenceManager.faqPortalUrl = value
        }

    var faqUrl: String?
        get() {
            return sharedPreferenceManager.faqUrl
        }
        set(value) {
            sharedPreferenceManager.faqUrl = value
        }

    /**
     * This is stored as JSON in the encrypted preference file under the authToken key.
     */
    var userToken: UserToken?
        get() {
            return sharedPreferenceManager.authToken
        }
        set(token) {
            sharedPreferenceManager.authToken = token
        }

    /**
     * Like userToken, this lives in the encrypted file; logoutUser sets both to null.
     */
    var userJwtToken: String?
        get() {
            return sharedPreferenceManager.userJwtToken
        }
        set(token) {
            sharedPreferenceManager.userJwtToken = token
        }

    var loginProviderName: String?
        get() {
            return sharedPreferenceManager.loginProviderName
        }
        set(value) {
            sharedPreferenceManager.loginProviderName = value
        }

    /**
     * When logged in, the result is the profile's first, middle and last names joined by spaces,
     * with double spaces collapsed and then trimmed. For example, first "Ann", middle null and
     * last "Lee" gives "Ann  Lee", then "Ann Lee". All three null gives "  ", then " ", then "",
     * which becomes null through ifEmpty. A null profile also yields null.
     */
    val userName = ObservableComputedWithOptional.create<String?, Boolean, String?, UserProfile?>(
        isUserLoggedIn.readonly(),
        loggedOutName.readonly(),
        userProfile.readonly(),
        compositeDisposable
    ) { loggedIn, loggedOutName, userProfile ->
        Optional(
            if (loggedIn) {
                "${userProfile.value?.firstName ?: ""} ${userProfile.value?.middleName ?: ""} ${userProfile.value?.lastName ?: ""}"
                    .replace("  ", " ")
                    .trim().ifEmpty { null }
            } else {
                // When logged out, the stored logged-out name is returned as it is, with no
                // trimming.
                loggedOutName.value
            }
        )
    }

    /**
     * The value is chosen the same way as userName: the profile when logged in, the logged-out
     * value otherwise.
     */
    val userEmail = ObservableComputedWithOptional.create<String?, Boolean, String?, UserProfile?> (
        isUserLoggedIn.readonly(),
        loggedOutEmail.readonly(),
        userProfile.readonly(),
        compositeDisposable
    ) { loggedIn, loggedOutEmail, userProfile ->
        Optional(
            if (loggedIn) {
                // Only the profile email is trimmed. The result is null when the profile or its
                // emailId is missing, while the logged-out email is returned untouched.
                userProfile.value?.emailId?.trim()
            } else {
                loggedOutEmail.value
            }
        )
    }

    /**
     * Clears both tokens, the enterprise id, the logged-in cluster and the reorder menu, and
     * resets the four notification toggles to true, which are also their storage defaults.
     * userProfile, cluster, the camera ids and every other entry are left as they are.
     */
    fun logoutUser() {
        userToken = null
        userJwtToken = null
        // Setting this through the observable lets its init subscription persist false, and it
        // switches userName and userEmail to the logged-out values.
        isUserLoggedIn.setValue(false)
        enterpriseId = null
        loggedInCluster = null
        reorderMenu = null
        messagesSettings = true
        messageVibrationSettings = true
        upcomingMeetingNotificationVibrationSettings = true
        upcomingMeetingNotificationSettings = true
    }

    var smartCameraMode: String?
        get() {
            return sharedPreferenceManager.smartCameraMode
        }
        set(value) {
            sharedPreferenceManager.smartCameraMode = value
        }

    var signUpUrl: String?
        get() {
            return sharedPreferenceManager.signUpUrl
        }
        set(value) {
            sharedPreferenceManager.signUpUrl = value
        }

    var deviceModelConfiguration: String?
        get() {
            return sharedPreferenceManager.deviceModelConfiguration
        }
        set(value) {
            sharedPreferenceManager.deviceModelConfiguration = value
        }

    /**
     * CameraDeviceSelector.processCameraDevices reads these ids. A null id makes it pick the first
     * camera found on that side and store its id here.
     */
    var backCameraId: String?
        get() {
            return sharedPreferenceManager.backCameraId
        }
        set(value) {
            sharedPreferenceManager.backCameraId = value
        }

    var frontCameraId: String?
        get() {
            return sharedPreferenceManager.frontCameraId
        }
        set(value) {
            sharedPreferenceManager.frontCameraId = value
        }

    var profilePictureURL: String?
        get() {
            return sharedPreferenceManager.profilePictureUrl
        }
        set(value) {
            sharedPreferenceManager.profilePictureUrl = value
        }

    var messageNotificationTone: SoundSetting?
        get() {
            return sharedPreferenceManager.messageNotificationTone
        }
        set(value) {
            sharedPreferenceManager.messageNotificationTone = value
        }

    var ringtone: SoundSetting?
        get() {
            return sharedPreferenceManager.ringtone
        }
        set(value) {
            sharedPreferenceManager.ringtone = value
        }

    var calendarInfo: CalendarInfo?
        get() {
            return sharedPreferenceManager.calendarInfo
        }
        set(value) {
            sharedPreferenceManager.calendarInfo = value
        }

    /**
     * Defaults to false until set.
     */
    var isFTUXCompleted: Boolean
        get() {
            return sharedPreferenceManager.isFTUXCompleted
        }
        set(value) {
            sharedPreferenceManager.isFTUXCompleted = value
        }

    var isPermissionFTUXCompleted: Boolean
        get() {
            return sharedPreferenceManager.isPermissionFTUXCompleted
        }
        set(value) {
            sharedPreferenceManager.isPermissionFTUXCompleted = value
        }

    var upcomingMeetingNotificationSettings: Boolean
        get() {
            return sharedPreferenceManager.upcomingMeetingNotificationSetting
        }
        set(value) {
            sharedPreferenceManager.upcomingMeetingNotificationSetting = value
        }

    /**
     * Backed by meetingVibrationSettings in SharedPreferenceManager; logoutUser resets it to true.
     */
    var upcomingMeetingNotificationVibrationSettings: Boolean
        get() {
            return sharedPreferenceManager.meetingVibrationSettings
        }
        set(value) {
            sharedPreferenceManager.meetingVibrationSettings = value
        }

    /**
     * Backed by upcomingNotificationTone, which shares its storage key with
     * SharedPreferenceManager.meetingNotificationTone, so writing either property changes both.
     */
    var upcomingMeetingNotificationTone: SoundSetting?
        get() {
            return sharedPreferenceManager.upcomingNotificationTone
        }
        set(value) {
            sharedPreferenceManager.upcomingNotificationTone = value
        }

    var dnrFeatureEnabled: Boolean
        get() {
            return sharedPreferenceManager.dnrFeatureEnabled
        }
        set(value) {
            sharedPreferenceManager.dnrFeatureEnabled = value
        }

    /**
     * The getter returns true only when both the feature flag and the user preference are true,
     * while the setter writes only the preference. For example, with dnrFeatureEnabled false,
     * setting this to true stores true but still reads back false. With nothing stored, reads give
     * false, because the feature flag defaults to false.
     */
    var dnrEnabled: Boolean
        get() {
            return dnrFeatureEnabled && sharedPreferenceManager.dnrEnabled
        }
        set(value) {
            sharedPreferenceManager.dnrEnabled = value
        }

    /**
     * Backed by the entry under the key "MessagesToggle"; logoutUser resets it to true.
     */
    var messagesSettings: Boolean
        get() {
            return sharedPreferenceManager.messagesSettings
        }
        set(value) {
            sharedPreferenceManager.messagesSettings = value
        }

    var messageVibrationSettings: Boolean
        get() {
            return sharedPreferenceManager.messageVibrationSettings
        }
        set(value) {
            sharedPreferenceManager.messageVibrationSettings = value
        }

    var joinMeetingCluster: Cluster?
        get() {
            return sharedPreferenceManager.joinMeetingCluster
        }
        set(value) {
            sharedPreferenceManager.joinMeetingCluster = value
        }

    var sendReadReceipts: Boolean
        get() {
            return sharedPreferenceManager.sendReadReceipts
        }
        set(value) {
            sharedPreferenceManager.sendReadReceipts = value
        }

    var isWidgetEnabled: Boolean
        get() {
            return sharedPreferenceManager.isWidgetEnabled
        }
        set(value) {
            sharedPreferenceManager.isWidgetEnabled = value
        }

    var isStatusDND: Boolean
        get() {
            return sharedPreferenceManager.isStatusDND
        }
        set(isDND) {
            sharedPreferenceManager.isStatusDND = isDND
        }

    var presenceToken: PresenceToken?
        get() {
            return sharedPreferenceManager.presenceToken
        }
        set(token) {
            sharedPreferenceManager.presenceToken = token
        }

    var userInfo: UserInfo?
        get() {
            return sharedPreferenceManager.userInfo
        }
        set(userInfo) {
            sharedPreferenceManager.userInfo = userInfo
        }

    var showMessagingLinkInPreview: Boolean
        get() {
            return sharedPreferenceManager.showMessagingLinkInPreview
        }
        set(value) {
            sharedPreferenceManager.showMessagingLinkInPreview = value
        }

    var bigSurUpgradeCompleted: Boolean
        get() {
            return sharedPreferenceManager.bigSurUpgradeCompleted
        }
        set(value) {
            sharedPreferenceManager.bigSurUpgradeCompleted = value
        }

    /**
     * Never null: SharedPreferenceManager falls back to VideoEffect.None when nothing usable is
     * stored.
     */
    var videoEffectPreference: VideoEffect<VideoEffectConfig>
        get() {
            return sharedPreferenceManager.videoEffectPreference
        }
        set(value) {
            sharedPreferenceManager.videoEffectPreference = value
        }

    var shouldEnableNewSignUpText: Boolean
        get() {
            return sharedPreferenceManager.shouldEnableNewSignUpText
        }
        set(value) {
            sharedPreferenceManager.shouldEnableNewSignUpText = value
        }

    var showSignUp: Boolean
        get() {
            return sharedPreferenceManager.showSignUp
        }
        set(value) {
            sharedPreferenceManager.showSignUp = value
        }

    var configVersionCode: Int
        get() {
            return sharedPreferenceManager.configVersionCode
        }
        set(value) {
            sharedPreferenceManager.configVersionCode = value
        }

    var contactSyncedAt: Long
        get() {
            return sharedPreferenceManager.contactSyncedAt
        }
        set(value) {
            sharedPreferenceManager.contactSyncedAt = value
        }

    var eventAccessToken: EventAccessTokenResponse?
        get() {
            return sharedPreferenceManager.eventAccessToken
        }
        set(value) {
            sharedPreferenceManager.eventAccessToken = value
        }

    var isPasswordExpired: Boolean
        get() {
            return sharedPreferenceManager.isPasswordExpired
        }
        set(value) {
            sharedPreferenceManager.isPasswordExpired = value
        }

    var inAppReviewIntervalDuration: Int
        get() {
            return sharedPreferenceManager.inAppReviewIntervalDuration
        }
        set(value) {
            sharedPreferenceManager.inAppReviewIntervalDuration = value
        }

    var lastInAppReviewTimeStamp: Long
        get() {
            return sharedPreferenceManager.lastInAppReviewRequestedTimeStamp
        }
        set(value) {
            sharedPreferenceManager.lastInAppReviewRequestedTimeStamp = value
        }

    var lastMeetingRating: Int
        get() {
            return sharedPreferenceManager.lastMeetingRating
        }
        set(value) {
            sharedPreferenceManager.lastMeetingRating = value
        }

    var bjnClusterType: ClusterType?
        get() {
            return sharedPreferenceManager.bjnClusterType
        }
        set(value) {
            sharedPreferenceManager.bjnClusterType = value
        }

    var isLoginEnabledOnRootedDevice: Boolean
        get() {
            return sharedPreferenceManager.isLoginEnabledOnRootedDevice
        }
        set(value) {
            sharedPreferenceManager.isLoginEnabledOnRootedDevice = value
        }

    var accountFeatures: AccountFeatures?
        get() {
            return sharedPreferenceManager.accountFeatures
        }
        set(value) {
            sharedPreferenceManager.accountFeatures = value
        }

    var askForAlarmPermission: Int
        get() {
            return sharedPreferenceManager.askForAlarmPermission
        }
        set(value) {
            sharedPreferenceManager.askForAlarmPermission = value
        }

    var lastEnteredMeetingDetails: LastEnteredMeetingDetails?
        get() {
            return sharedPreferenceManager.lastEnteredMeetingDetails
        }
        set(value) {
            sharedPreferenceManager.lastEnteredMeetingDetails = value
        }

    var billingDetails: BillingDetails?
        get() {
            return sharedPreferenceManager.billingDetails
        }
        set(value) {
            sharedPreferenceManager.billingDetails = value
        }

    var outOfMeetingPreference: OutOfMeetingPreference?
        get() {
            return sharedPreferenceManager.outOfMeetingPreference
        }
        set(value) {
            sharedPreferenceManager.outOfMeetingPreference = value
        }

    /**
     * Never null: a missing or unreadable entry yields a built-in pair of links.
     */
    var trialExpiredLinks: TrialExpiredLinks
        get() {
            return sharedPreferenceManager.trialExpiredLinks
        }
        set(value) {
            sharedPreferenceManager.trialExpiredLinks = value
        }

    var brandValue: BrandValue?
        get() {
            return sharedPreferenceManager.brandValue
        }
        set(value) {
            sharedPreferenceManager.brandValue = value
        }

    var joinPreferences: JoinPreferences?
        get() {
            return sharedPreferenceManager.joinPreferences
        }
        set(value) {
            sharedPreferenceManager.joinPreferences = value
        }

    var brandInfo: BrandInfo?
        get() {
            return sharedPreferenceManager.brandInfo
        }
        set(value) {
            sharedPreferenceManager.brandInfo = value
        }

    /**
     * logoutUser sets this to null.
     */
    var reorderMenu: ReorderMenu?
        get() {
            return sharedPreferenceManager.reorderMenu
        }

        set(value) {
            sharedPreferenceManager.reorderMenu = value
        }

    var appSignature: AppSignature?
        get() {
            return sharedPreferenceManager.appSignature
        }
        set(value) {
            sharedPreferenceManager.appSignature = value
        }

    var featureProvisioningStatus: FeatureProvisioningStatus?
        get() {
            return sharedPreferenceManager.featureProvisioningStatus
        }
        set(value) {
            sharedPreferenceManager.featureProvisioningStatus = value
        }

    var shouldEnableGsam: Boolean
        get() {
            return sharedPreferenceManager.shouldEnableGsam
        }
        set(value) {
            sharedPreferenceManager.shouldEnableGsam = value
        }

    companion object
}
