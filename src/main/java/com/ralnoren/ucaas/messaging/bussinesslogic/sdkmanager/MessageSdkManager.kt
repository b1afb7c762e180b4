/*
 * Bridges the app and the messaging SDK, acting as the SDK's callback. Provisioning emissions
 * trigger start() on an IO coroutine, which initialises the SDK while its state is UNKNOWN and
 * logs in while it is not READY. Login gets its credentials back through getAppCredentials(). Each
 * new-message callback refreshes the unread count from the SDK and posts a NotificationData with
 * the sender from the contact cache. A process lifecycle observer feeds the background flag that
 * the SDK collects through subscribeBackgroundChanges.
 */
package com.ralnoren.ucaas.messaging.bussinesslogic.sdkmanager

import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.model.FEATURE_UCAAS_MESSAGING_FILE_SHARING
import com.ralnoren.core.businesslogic.login.model.FEATURE_UCAAS_MESSAGING_GIPHY
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.pelvatix.messaging.core.config.ClusterType
import com.pelvatix.messaging.sdk.api.AppRenewTokenError
import com.pelvatix.messaging.sdk.api.BJCredentials
import com.pelvatix.messaging.sdk.api.InitConfiguration
import com.pelvatix.messaging.sdk.api.MessagingSdkCallBack
import com.pelvatix.messaging.sdk.api.NotificationMessage
import com.pelvatix.messaging.sdk.api.NotificationType
import com.pelvatix.messaging.sdk.api.PushKeyType
import com.pelvatix.messaging.sdk.api.SdkState
import com.pelvatix.messaging.sdk.api.VerizonMessagingSdk
import com.pelvatix.messaging.sdk.repo.ContactRepository
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.login.UserType
import com.ralnoren.core.businesslogic.sync.ProvisioningStatus
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.ModuleUIEventsManager
import com.rensatia.token.UserTokenManager
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * App side of the messaging SDK: the SDK's callback. It starts the SDK (init, then login with the
 * signed-in user's credentials) once the user is provisioned for messaging, turns the SDK's
 * new-message callbacks into [NotificationData] events (sender looked up in the contact cache) and
 * keeps the unread count for badges.
 */
class MessageSdkManager(
    private val messagingSdk: VerizonMessagingSdk,
    private val contactRepository: ContactRepository,
    moduleUIEventsManager: ModuleUIEventsManager,
    private val context: Context,
    private val userManager: UserManager,
    private val userTokenManager: UserTokenManager,
    userProvisioningManager: UserProvisioningManager,
    private val dataStore: DataStore,
) : MessagingSdkCallBack {
    private val newMessageReceivedInternal = ObservableEvent<NotificationData>(false)
    val newMessgeReceived: Observable<NotificationData>? = newMessageReceivedInternal.readOnly()

    val removeMeetingNotificationStack: Observable<Long> = moduleUIEventsManager.removeMeetingNotificationStack

    /**
     * Mirrors the SDK's unreadCount, but only a new-message callback updates it, so it stays 0
     * until the first one arrives.
     */
    private val unreadMessageCountInternal = ObservableVariable(0L)
    val unreadMessageCount: ObservableValue<Long> = unreadMessageCountInternal.readonly()

    /**
     * SupervisorJob keeps a failed start() from cancelling the scope, so later provisioning
     * emissions can still launch new attempts.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Holds the last computed background flag; as a StateFlow it drops repeated equal values, so
     * collectors only see changes.
     */
    private val background = MutableStateFlow(false)

    init {
        // Observers on ProcessLifecycleOwner must be added on the main thread, and the constructor
        // may run on another thread, so registration is posted to the main looper. Every lifecycle
        // event then recomputes the flag.
        Handler(Looper.getMainLooper()).post {
            ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleEventObserver { _, _ ->
                background.value = isAppInBackground()
            })
        }
        // Every Provisioned emission while the user is logged in launches start() again; start()
        // checks the SDK state itself, so a repeat only does what that state still needs.
        userProvisioningManager.isMessagingProvisioned.subscribe({ status ->
            if (status is ProvisioningStatus.Provisioned && userManager.userType.value is UserType.LoggedIn) {
                scope.launch { start() }
            }
        }, { Timber.tag(TAG).e(it) })
    }

    /** Initialises the SDK once, then signs the user in to messaging. */
    private suspend fun start() {
        if (messagingSdk.state == SdkState.UNKNOWN) {
            // The account's chat features the SDK reads (file sharing, GIFs).
            val features = dataStore.accountFeatures
            // Missing account features turn both flags off, because a null comparison with true is
            // false. This manager passes itself as the SDK's callback.
            messagingSdk.init(InitConfiguration(ClusterType.PROD, defaultFeature = mapOf(
                FEATURE_UCAAS_MESSAGING_FILE_SHARING to (features?.isMessagingFileSharingEnabled == true),
                FEATURE_UCAAS_MESSAGING_GIPHY to (features?.isMessagingGiphyEnabled == true))), this)
        }
        // Also runs right after init in the same call, and again on any later start() while the
        // SDK is not READY; the login result is only logged.
        if (messagingSdk.state != SdkState.READY) {
            Timber.tag(TAG).i("messaging login: ${messagingSdk.login()}")
        }
    }

    override fun handleNewMessageNotification(type: NotificationType, message: NotificationMessage) {
        // The count is refreshed before the event is posted, so subscribers handling the event
        // read the SDK's current count.
        unreadMessageCountInternal.value = messagingSdk.unreadCount
        // contact is null when the cache has no entry for the sender.
        newMessageReceivedInternal.postEvent(
            NotificationData(message, type, contactRepository.getFromCache(message.from))
        )
    }

    override suspend fun publishAnalyticsEvent(event: String, data: Map<String, Any>) {
        Timber.tag(TAG).d("analytics $event")
    }

    override suspend fun getExtension(ralnorenId: Long): String? = null

    /**
     * Supplies login credentials and returns null when there is no user info or no auth token.
     * Only the text after the last space of the token is sent, so "Bearer x1" becomes "x1"; a
     * token with no space is sent whole.
     */
    override suspend fun getAppCredentials(): BJCredentials? {
        val userInfo = userManager.userInfo ?: return null
        val token = userTokenManager.authToken ?: return null
        return BJCredentials(
            deviceName = Build.MODEL,
            enterpriseId = userInfo.enterpriseId ?: "0",
            userId = userInfo.userId.toString(),
            deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "",
            token = token.substringAfterLast(' '),
            devicePushToken = "",
            pushKeyType = PushKeyType.RELEASE,
            appName = BJCredentials.APP_NAME,
        )
    }

    override fun clearNotifications(messageIds: List<Long>) {
        Timber.tag(TAG).d("clear notifications of ${messageIds.size} messages")
    }

    override fun handleInvalidAppAccessToken(error: AppRenewTokenError, errorCode: Int, message: String) {
        Timber.tag(TAG).w("app token refused by messaging: $error $errorCode $message")
    }

    /**
     * Anything below STARTED counts as background, for example CREATED after the last activity has
     * stopped.
     */
    override fun isAppInBackground(): Boolean =
        !ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    override val subscribeBackgroundChanges: Flow<Boolean> = background

    companion object {
        private const val TAG = "MessageSdkManager"
    }
}
