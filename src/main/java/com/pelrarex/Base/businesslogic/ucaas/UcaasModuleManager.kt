package com.pelrarex.Base.businesslogic.ucaas

import com.rensatia.contact.ContactProvideContext
import com.rensatia.contact.contactprovider.ContactProvider
import com.rensatia.contact.di.contactModule
import com.rensatia.coroutineextension.BjnDispatcher
import com.rensatia.presence.PresenceManager
import com.rensatia.presence.api.PresenceApiManager
import com.rensatia.di.MEET_ME_RETROFIT_WITHOUT_INTERCEPTOR
import com.rensatia.presence.api.PresenceApi
import com.rensatia.presence.di.presenceModule
import com.rensatia.presence.model.PresenceUserInfo
import com.rensatia.token.UserTokenManager
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.utils.deviceId
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.login.UserType
import com.ralnoren.core.businesslogic.notification.FirebaseNotificationManager
import com.ralnoren.core.businesslogic.sync.ProvisioningStatus
import com.ralnoren.core.businesslogic.sync.UcaasModule
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager
import com.ralnoren.core.businesslogic.sync.model.ProvisioningResult
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.ralnoren.ucaas.calling.di.callingClasses
import com.ralnoren.ucaas.calling_core.CallingSDKManager
import com.ralnoren.ucaas.calling_core.di.callingCoreClasses
import com.ralnoren.ucaas.common.bussinesslogic.di.commonCachedModule
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.ModuleUIEventsManager
import com.ralnoren.ucaas.messaging.bussinesslogic.notification.MessagingNotificationManager
import com.pelrarex.Base.businesslogic.cluster.BjnClusterManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import timber.log.Timber

/**
 * Keeps the UCaaS modules (contacts, messaging, calling and their sub-features) in step with the
 * signed-in user's provisioning: loadModules syncs it from the server, modules that were
 * provisioned before and are not any more are published on unprovisionedModule, and onLogout
 * drops all of it. A later login loads the modules again.
 */
class UcaasModuleManager(
    private val userManager: UserManager,
    private val bjnScheduler: BjnScheduler,
    private val bjnDispatcher: BjnDispatcher,
    private val coroutineScope: CoroutineScope,
    private val clusterManager: BjnClusterManager,
    private val userProvisioningManager: UserProvisioningManager,
    private val moduleUIEventsManager: ModuleUIEventsManager,
    private val firebaseNotificationManager: FirebaseNotificationManager,
    compositeDisposable: CompositeDisposable
) {
    private val unprovisionedModuleInternal = ObservableVariable<List<UcaasModule>>(emptyList())
    val unprovisionedModule: ObservableValue<List<UcaasModule>> = unprovisionedModuleInternal.readonly()
    private var contactsLoaded = false
    private var presenceLoaded = false

    /** The app's contact sources (the enterprise directory and the device's contacts) and sync limits. */
    private val contactProvideContext = object : ContactProvideContext {
        override val supportedContactsProvider = listOf(ContactProvider.Ralnoren, ContactProvider.Device)
        override val contactSyncPageSize = 100
        override val maxInitialSyncLimit = 1000
        override val shouldCallRemoteProvisioning = true
    }

    init {
        // The current user type is skipped: HomeActivityHelper loads the modules on start, this
        // only reacts to later logins.
        compositeDisposable += userManager.userType.rxObservable.skip(1)
            .compose(bjnScheduler.applyScheduler())
            .subscribe({ userType ->
                if (userType is UserType.LoggedIn) {
                    coroutineScope.launch { loadModules() }
                }
            }, {
                Timber.tag(TAG).e("Error observing user type: $it")
            })
    }

    /**
     * Fetches the user's provisioning and applies it. Guests have no modules, so nothing is done
     * for them.
     */
    suspend fun loadModules() {
        if (userManager.userType.value !is UserType.LoggedIn) {
            Timber.tag(TAG).i("loadModules: user is not logged in")
            return
        }
        val userInfo = userManager.userInfo ?: return
        clusterManager.alignToLoggedInUserCluster()
        val result = withContext(bjnDispatcher.dispatcher) {
            runCatching {
                userProvisioningManager.getCheckUserProvisioning()
                    .invoke(userInfo.userId, (userInfo.enterpriseId ?: "0").toLong())
                    .blockingGet()
            }
        }
        result.onSuccess(::onProvisioningResult).onFailure {
            Timber.tag(TAG).e("loadModules failed: ${it.stackTraceToString()}")
        }
    }

    /**
     * The list of dropped modules is computed against the stored status before the new status is
     * stored (see UserProvisioningManager.onUpdateModuleUnprovisionedList).
     */
    fun onProvisioningResult(provisioningResult: ProvisioningResult) {
        userProvisioningManager.onCheckAndUpdateProvisioningDetail(provisioningResult)
        val newStatus = userProvisioningManager.getFeatureProvisionedStatus().value
        val unprovisioned = userProvisioningManager.onUpdateModuleUnprovisionedList(newStatus)
        newStatus?.let(userProvisioningManager::onChangeOfProvisioningStatus)
        Timber.tag(TAG).i("Modules loaded, unprovisioned: $unprovisioned")
        if (unprovisioned.isNotEmpty()) {
            unprovisionedModuleInternal.value = unprovisioned
        }
        // Contacts provisioned: the contact store and providers of the user's enterprise (once).
        if (userProvisioningManager.isContactsProvisioned.value is ProvisioningStatus.Provisioned && !contactsLoaded) {
            loadKoinModules(listOf(contactModule(userManager.userInfo?.enterpriseId ?: "0", contactProvideContext), commonCachedModule))
            contactsLoaded = true
        }
        // Messaging provisioned: the chat notifications start with the chat SDK.
        if (userProvisioningManager.isMessagingProvisioned.value is ProvisioningStatus.Provisioned) {
            GlobalContext.get().get<MessagingNotificationManager>()
        }
        // Calling provisioned: the calling singletons and notifications start, and the calling SDK
        // (once) for the user's cluster.
        if (userProvisioningManager.isCallingProvisioned.value is ProvisioningStatus.Provisioned) {
            val koin = GlobalContext.get()
            callingCoreClasses(koin)
            callingClasses(koin)
            koin.get<CallingSDKManager>().init(clusterManager.bjnClusterUpdated.value.environment)
        }
        // Presence provisioned: this device's presence token, then the user's PubNub presence (once).
        if (userProvisioningManager.isPresenceProvisioned.value is ProvisioningStatus.Provisioned && !presenceLoaded) {
            presenceLoaded = true
            startPresence()
        }
    }

    private fun startPresence() {
        val koin = GlobalContext.get()
        val userInfo = userManager.userInfo ?: return
        val device = deviceId(koin.get(), System.currentTimeMillis())
        val api = PresenceApiManager(koin.get<Retrofit>(named(MEET_ME_RETROFIT_WITHOUT_INTERCEPTOR)).create(PresenceApi::class.java), koin.get(), koin.get())
        api.fetchJwtToken(koin.get<UserTokenManager>().userToken?.accessToken)
            .flatMap { api.fetchPubNubDetails(it.token.orEmpty(), device) }
            .compose(bjnScheduler.applySingleScheduler())
            .subscribe({ token ->
                koin.get<DataStore>().presenceToken = token
                loadKoinModules(presenceModule(token))
                koin.get<PresenceManager>().initialize(PresenceUserInfo(userInfo.userId, userInfo.enterpriseId ?: "0", device))
            }, {
                Timber.tag(TAG).e("Presence token failed: $it")
            })
    }

    fun onClearUnprovisionedModule() {
        if (unprovisionedModuleInternal.value.isNotEmpty()) {
            unprovisionedModuleInternal.value = emptyList()
        }
    }

    fun onLogout() {
        Timber.tag(TAG).i("onLogout")
        if (userProvisioningManager.isCallingProvisioned.value is ProvisioningStatus.Provisioned) {
            GlobalContext.get().get<CallingSDKManager>().logout()
        }
        // The user's presence ends with the session; the next login starts it again.
        GlobalContext.get().getOrNull<PresenceManager>()?.disconnect()
        presenceLoaded = false
        contactsLoaded = false
        userProvisioningManager.onLogout()
        unprovisionedModuleInternal.value = emptyList()
        moduleUIEventsManager.onLogout()
    }

    companion object {
        private const val TAG = "UcaasModuleManager"
    }
}
