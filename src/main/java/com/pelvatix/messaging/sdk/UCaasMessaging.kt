/*
 * Runs the messaging SDK's lifecycle and publishes its state through the sdkState flow. init loads
 * the Koin module built from the configuration, starts the logger, and derives a starting state
 * from permissions, provisioning and token validity. A debounced collector turns settled states
 * into work: READY starts foreground or background sync jobs depending on whether the host app is
 * in the background, RENEW_TOKEN renews the token, and RENEW_TOKEN_FAILED stops all managers. init
 * must run before other calls, since app, sdkFeature, sdkSettings and the injected managers depend
 * on it; logout stops jobs, cancels the shared scope, wipes stored data and unloads the modules
 * under a mutex.
 */
package com.pelvatix.messaging.sdk

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.common.network.NetworkMonitor
import com.pelvatix.messaging.core.AppManager
import com.pelvatix.messaging.core.ScheduleManager
import com.pelvatix.messaging.core.auth.AuthStatus
import com.pelvatix.messaging.core.auth.AuthenticationManager
import com.pelvatix.messaging.core.common.TokenManager
import com.pelvatix.messaging.core.common.TokenRenewState
import com.pelvatix.messaging.core.common.TokenRenewStateListener
import com.pelvatix.messaging.core.config.SdkFeatureImpl
import com.pelvatix.messaging.core.download.DownloadManager
import com.pelvatix.messaging.core.mqtt.MqttManager
import com.pelvatix.messaging.core.restore.RestoreManger
import com.pelvatix.messaging.core.subscriber.SubscriberProfileManager
import com.pelvatix.messaging.core.sync.DeltaSyncManger
import com.pelvatix.messaging.core.upload.UploadManager
import com.pelvatix.messaging.sdk.api.EventMessage
import com.pelvatix.messaging.sdk.api.ExportLogs
import com.pelvatix.messaging.sdk.api.InitConfiguration
import com.pelvatix.messaging.sdk.api.LogLevel
import com.pelvatix.messaging.sdk.api.MessageSetting
import com.pelvatix.messaging.sdk.api.MessagingSdkCallBack
import com.pelvatix.messaging.sdk.api.SdkError
import com.pelvatix.messaging.sdk.api.SdkFailure
import com.pelvatix.messaging.sdk.api.SdkFeature
import com.pelvatix.messaging.sdk.api.SdkResult
import com.pelvatix.messaging.sdk.api.SdkSettings
import com.pelvatix.messaging.sdk.api.SdkState
import com.pelvatix.messaging.sdk.api.SdkState.AUTHENTICATING
import com.pelvatix.messaging.sdk.api.SdkState.AUTHENTICATION_FAILED
import com.pelvatix.messaging.sdk.api.SdkState.AUTH_REQUIRED
import com.pelvatix.messaging.sdk.api.SdkState.INITIALIZATION_FAILED
import com.pelvatix.messaging.sdk.api.SdkState.INITIALIZED
import com.pelvatix.messaging.sdk.api.SdkState.INITIALIZING
import com.pelvatix.messaging.sdk.api.SdkState.LOGGING_OUT
import com.pelvatix.messaging.sdk.api.SdkState.PERMISSION_REQUIRED
import com.pelvatix.messaging.sdk.api.SdkState.READY
import com.pelvatix.messaging.sdk.api.SdkState.RENEW_TOKEN
import com.pelvatix.messaging.sdk.api.SdkState.RENEW_TOKEN_FAILED
import com.pelvatix.messaging.sdk.api.SdkState.TOKEN_EXPIRED
import com.pelvatix.messaging.sdk.api.SdkSuccess
import com.pelvatix.messaging.sdk.api.SendMeetingInvite
import com.pelvatix.messaging.sdk.api.VerizonMessagingSdk
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.api.contact.SdkUserProfile
import com.pelvatix.messaging.sdk.api.search.ChannelSearchResults
import com.pelvatix.messaging.sdk.api.search.FileSearchResults
import com.pelvatix.messaging.sdk.api.search.MessageSearchResults
import com.pelvatix.messaging.sdk.api.search.RemoteChannelSearchResult
import com.pelvatix.messaging.sdk.api.search.RemoteChannelSearchResults
import com.pelvatix.messaging.sdk.repo.ChatRepository
import com.pelvatix.messaging.sdk.repo.ContactRepository
import com.pelvatix.messaging.sdk.repo.impl.DatabaseSyncManagerImpl
import io.objectbox.BoxStore
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.apache.logging.log4j.Level
import org.koin.core.component.inject
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Implementation of the [VerizonMessagingSdk] which manages all the lifecycle of
 * the messaging sdk.
 */
internal class UCaasMessaging internal constructor(internal val context: Context) :
    VerizonMessagingSdk, TokenRenewStateListener, DatabaseSyncManagerImpl() {

    /**
     * Error codes are returned inside SdkError; the two timings are in milliseconds.
     * SDK_COOL_DOWN_TIME is how long the mqtt stop job waits before stopping mqtt in the
     * background, and DEBOUNCE_DELAY is how long sdkState must hold a value before
     * handleSdkStateChanges receives it.
     */
    companion object {
        const val ERROR_SDK_INVALID_STATE = 1500
        const val ERROR_CODE_NOT_INITIALIZED = 1500
        const val ERROR_ALREADY_IN_PROGRESS = 1409
        const val SDK_COOL_DOWN_TIME = 30_000L
        const val DEBOUNCE_DELAY = 600L
    }

    /**
     * The host callback, assigned in init; reading it earlier throws
     * UninitializedPropertyAccessException. It answers isAppInBackground for job selection and
     * supplies credentials for login and push-token updates.
     */
    internal lateinit var app: MessagingSdkCallBack

    /**
     * Each `by inject()` field is a Koin lazy lookup resolved on first access, so first use must
     * come after init has loaded koinModules.
     */
    private val authManger: AuthenticationManager by inject()
    internal val appManager: AppManager by inject()
    internal val restoreManger: RestoreManger by inject()
    internal val mqttSyncManger: MqttManager by inject()
    internal val deltaSync: DeltaSyncManger by inject()
    internal val downloadManager: DownloadManager by inject()
    internal val uploadManager: UploadManager by inject()
    /**
     * The ObjectBox store registered under the vzmSdk qualifier; resetData and logout close it and
     * delete its files.
     */
    private val database: BoxStore by inject(named("vzmSdk"))
    private val chatManager: ChatManager by inject()
    private val chatRepository: ChatRepository by inject()
    private val channelManager: ChannelManager by inject()
    private val tokenManager: TokenManager by inject()
    private val exportLogs: ExportLogs by inject()
    internal val networkMonitor: NetworkMonitor by inject()
    /**
     * The SDK state, starting at UNKNOWN. setState writes it, subscriberStateChanges and state
     * expose it read-only, and the debounced collector started in init reacts to it.
     */
    internal val sdkState = MutableStateFlow(SdkState.UNKNOWN)
    /**
     * Keeps the module built in init so logout can unload exactly what was loaded; each init call
     * appends one more module.
     */
    private val koinModules = mutableListOf<Module>()
    /**
     * Handles to the current background and foreground launchers. startBackgroundTasks and
     * startForegroundTasks return early while their handle is still active, so repeated events do
     * not start duplicate runs.
     */
    private var bgJob: Job? = null
    private var fgJob: Job? = null
    /**
     * The pending delayed mqtt stop, created by startBackgroundTasks and cancelled by
     * startForegroundTasks if the app returns to the foreground within the cool-down.
     */
    private var bgStopJob: Job? = null
    private val scheduleManager: ScheduleManager by inject()

    /**
     * Assigned in init from the configuration's defaults; updateConfiguration and updateSetting
     * change them afterwards.
     */
    internal lateinit var sdkFeature: SdkFeature
    internal lateinit var sdkSettings: SdkSettings

    private val presenceManager: PresenceManager by inject()
    private val contactRepository: ContactRepository by inject()
    private val profileManager: SubscriberProfileManager by inject()

    /**
     * Logs uncaught exceptions from coroutines launched with it, so they do not reach the thread's
     * default handler.
     */
    private val handler = CoroutineExceptionHandler { _, throwable ->
        VZMLogger.error("init: Exception: ${throwable.message}", throwable)
    }

    /**
     * With a SupervisorJob a failing child fails alone without cancelling its siblings or the
     * scope. The scope runs on Dispatchers.IO and is cancelled in logout, after which coroutines
     * launched on it do not run.
     */
    private val supervisor = SupervisorJob()
    private val sdk = CoroutineScope(Dispatchers.IO + supervisor + CoroutineName("SDKScope"))
    private val mutex = Mutex()

    /**
     * Starts the lifecycle and network observers as two children of one coroutine, so both run
     * concurrently for as long as the sdk scope lives.
     */
    private fun addLifeCycleListener() {
        sdk.launch(CoroutineName("AppBackgroundListener") + handler) {
            // Background and Foreground changes.
            launch { observeAppBackgroundChanges() }
            // Network changes.
            launch(CoroutineName("SDKNetworkListener") + handler) {
                observeNetworkChanges()
            }
        }
    }

    /**
     * Waits the cool-down and then stops mqtt, but only if the app is still in the background at
     * that moment; cancelling this job during the delay, as startForegroundTasks does, keeps mqtt
     * running.
     */
    private fun createMqttStopJob() = sdk.launch(CoroutineName("StopBackgroundJob")) {

        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("sdk.init.bg: Background jobs completed.")
        }
        delay(SDK_COOL_DOWN_TIME)
        // Re-checks after the delay: if the app came to the foreground in the meantime, mqtt is
        // left running.
        if (!app.isAppInBackground()) {
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("sdk.init.bg: Mqtt job cancelled.")
            }
            return@launch
        }
        mqttSyncManger.stop()
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("sdk.init.bg: Mqtt job completed.")
        }
    }

    /**
     * Maps the public LogLevel onto a log4j Level; a null level, and any value not listed, falls
     * back to DEBUG.
     */
    private fun getLogLevel(level: LogLevel?): Level {

        val lvl = if (level == null) Level.DEBUG else when (level) {
            LogLevel.OFF -> Level.OFF
            LogLevel.FATAL -> Level.FATAL
            LogLevel.ERROR -> Level.ERROR
            LogLevel.WARN -> Level.WARN
            LogLevel.INFO -> Level.INFO
            LogLevel.DEBUG -> Level.DEBUG
            LogLevel.TRACE -> Level.TRACE
            LogLevel.ALL -> Level.ALL
            else -> Level.DEBUG
        }
        return lvl
    }

    /**
     * Detects background and foreground changes in the application
     * and fire the background/foreground job.
     */
    @VisibleForTesting
    internal suspend fun handleAppBackgroundChanges(background: Boolean) {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("sdk.init: handleAppBackgroundChanges($background)")
        }
        // true routes to the background set (delta sync and mqtt plus a delayed mqtt stop), false
        // to the full foreground set of five managers.
        if (background) {
            startBackgroundTasks()
        } else {
            startForegroundTasks()
        }
    }

    /**
     * Detects network changes and fires all the jobs.
     */
    @VisibleForTesting
    internal suspend fun handleNetworkChanges(connected: Boolean, background: Boolean) {
        // Network changes start work only when the state is READY and the network is connected; a
        // loss of connectivity starts and stops nothing here.
        if (sdkState.value == READY && connected) {
            if (background) {
                startBackgroundTasks()
            } else {
                startForegroundTasks()
            }
        }
    }

    /**
     * Start jobs based SDK states.
     */
    @VisibleForTesting
    internal suspend fun handleSdkStateChanges(state: SdkState) {
        // Called from the debounced collector in init, so it sees only states that held for
        // DEBOUNCE_DELAY and differ from the previous one; collectLatest cancels a running branch
        // when a newer state settles.
        when (state) {
            SdkState.RENEW_TOKEN -> renewToken()

            // Restart background & foreground tasks.
            SdkState.READY -> if (app.isAppInBackground()) startBackgroundTasks()
            else startForegroundTasks()

            SdkState.RENEW_TOKEN_FAILED -> {
                if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("sdk.init: Token renewal failed. stop all")
                // RENEW_TOKEN_FAILED stops all managers but publishes no new state, so a later
                // READY starts the jobs again.
                stop()
            }

            else -> if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("sdk.init: $state change ignored.")
            }
        }
    }

    /**
     * Reads the live value, so a READY still inside the debounce window already counts as ready
     * here.
     */
    internal fun isSdkReady(): Boolean = sdkState.value == READY

    @VisibleForTesting
    internal suspend fun renewToken() {

        if (VZMLogger.IS_INFO_ENABLED) {
            VZMLogger.info("sdk.init: Renew Token (state=${sdkState.value})")
        }

        // The Boolean from tokenManager.renewToken picks the next state: false publishes
        // RENEW_TOKEN_FAILED, which the collector answers with stop(); true publishes READY, which
        // starts jobs again.
        when (tokenManager.renewToken()) {
            false -> {
                setState(SdkState.RENEW_TOKEN_FAILED)
                if (VZMLogger.IS_INFO_ENABLED) {
                    VZMLogger.info("sdk.init: renewToken() failed (state=${sdkState.value})")
                }
            }

            else -> {
                setState(SdkState.READY)
                if (VZMLogger.IS_DEBUG_ENABLED) {
                    VZMLogger.debug("sdk.init: token renewed.")
                }
            }
        }
    }


    /**
     * Wipes local data in order: scheduled work is cancelled first, the store is emptied and
     * closed before its files are deleted, and the app manager is reset before the SDK's
     * directories under filesDir and cacheDir are removed.
     */
    private suspend fun resetData() {
        scheduleManager.cancelAllWork()
        if (VZMLogger.IS_INFO_ENABLED) {
            VZMLogger.info("sdk.logout: resetData isClosed= ${database.isClosed}")
        }

        if (!database.isClosed) {
            database.removeAllObjects()
            database.close()
        }

        // Runs even when the store was already closed, so a store closed earlier still has its
        // files removed.
        database.deleteAllFiles()

        appManager.reset()

        // Errors while deleting directories are logged and swallowed so logout continues;
        // deleteRecursively reports partial failure by returning false, and that result is not
        // checked.
        try {
            // delete files used by sdk.
            val path = File(context.filesDir, "verizon_media")
            if (path.exists()) path.deleteRecursively()
            // delete folders created by sdk.
            val logPath = File(context.cacheDir, "VZMMessagingSdk")
            if (logPath.exists()) {
                logPath.deleteRecursively()
            }
        } catch (e: Exception) {
            if (VZMLogger.IS_ERROR_ENABLED) {
                VZMLogger.error("sdk.logout.reset: failed to delete directory. ${e.message}", e)
            }
        }
    }

    @VisibleForTesting
    internal suspend fun restart(): SdkResult<Boolean, SdkError> {

        // The state is recomputed from stored permissions, provisioning and token validity instead
        // of read from sdkState.
        val state = getCurrentState()

        if (VZMLogger.IS_INFO_ENABLED) {
            VZMLogger.info("sdk.init: restart sdk (state=$state)")
        }
        // Only READY, RENEW_TOKEN and TOKEN_EXPIRED proceed. Any other state returns ERROR_SDK_INVALID_STATE
        // (1500). Because StateFlow ignores a value equal to the current one, setting READY while
        // already READY does not rerun handleSdkStateChanges.
        when (state) {
            RENEW_TOKEN, TOKEN_EXPIRED -> {
                if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("sdk.init: restart() Renewing token")
                // Publishing RENEW_TOKEN makes the collector call renewToken once the debounce
                // delay passes.
                setState(RENEW_TOKEN)
            }

            READY -> {
                if (VZMLogger.IS_DEBUG_ENABLED)
                    VZMLogger.debug("sdk.init: restart() fired sdk start")
                setState(READY)
            }

            else -> {
                if (VZMLogger.IS_DEBUG_ENABLED)
                    VZMLogger.debug("sdk.init: renewToken() state=${sdkState.value}")
                return SdkFailure(SdkError(ERROR_SDK_INVALID_STATE, "invalid state($state)"))
            }
        }
        return SdkSuccess(true)
    }

    /**
     * Checks run in priority order: missing permission outranks missing provisioning, which
     * outranks token validity. Example: a provisioned app with all permissions and an expired
     * token yields TOKEN_EXPIRED; the same app without a mandatory permission yields
     * PERMISSION_REQUIRED.
     */
    private suspend fun getCurrentState(): SdkState {
        return when {
            !appManager.hasMandatoryPermission() -> PERMISSION_REQUIRED
            !appManager.isProvisioned() -> AUTH_REQUIRED
            appManager.isValidAuthToken() -> READY
            else -> TOKEN_EXPIRED
        }
    }

    /**
     * All state writes go through here; collectors receive only the latest value, so quick
     * successive calls can skip intermediate states.
     */
    private suspend fun setState(state: SdkState) {
        sdkState.emit(state)
    }

    /**
     * Starts the background delta sync and mqtt jobs and schedules the mqtt stop job.
     */
    @VisibleForTesting
    internal suspend fun startBackgroundTasks() {

        // A still-active bgJob means a background run is in progress, so a further push or
        // lifecycle event returns without starting another.
        bgJob.let {
            if (it != null && it.isActive) {
                if (VZMLogger.IS_DEBUG_ENABLED) {
                    VZMLogger.debug("sdk.init.bg: Starting background jobs")
                    VZMLogger.debug("sdk.init.bg: Job status isActive=" + it.isActive)
                }
                return
            }
        }

        // The delta and mqtt jobs are launched on the sdk scope rather than as children of bgJob,
        // so bgJob stays active until joinAll sees both finish, and cancelling bgJob alone does
        // not cancel them.
        bgJob = sdk.launch(CoroutineName("BackgroundJob") + handler) {

            val deltaJob = sdk.launch(CoroutineName("BGDeltaJob") + handler) {
                startBackgroundDeltaSync()
            }

            val mqttJob = sdk.launch(CoroutineName("BGMqttJob") + handler) {
                startBackgroundMqttSync()
            }

            // The stop timer starts together with the sync jobs, so the cool-down counts from the
            // start of background work, not from its end.
            bgStopJob = createMqttStopJob()

            joinAll(mqttJob, deltaJob)
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("sdk.init.bg: Background jobs fired.")
            }
        }
    }

    @VisibleForTesting
    internal suspend fun startForegroundTasks() {

        fgJob.let {
            if (it != null && it.isActive) {
                if (VZMLogger.IS_DEBUG_ENABLED) {
                    VZMLogger.debug("sdk.init.fg: Starting foreground jobs")
                    VZMLogger.debug("sdk.init.fg: Job status isActive=" + it.isActive)
                }
                return
            }
        }

        fgJob = sdk.launch(CoroutineName("ForegroundJob") + handler) {

            // Returning to the foreground cancels a pending mqtt stop so the foreground mqtt sync
            // is not cut off when the background cool-down ends.
            if (bgStopJob != null && bgStopJob!!.isActive) {
                if (VZMLogger.IS_DEBUG_ENABLED) {
                    VZMLogger.debug("sdk.init.fg: Mqtt stop job isActive.")
                }
                bgStopJob?.cancel()
            }

            // All five managers start in parallel; fgJob stays active until every one returns,
            // which blocks further foreground starts until then.
            joinAll(
                sdk.launch(CoroutineName("MqttJob") + handler) {
                    startForegroundMqttSync()
                },
                sdk.launch(CoroutineName("DeltaJob") + handler) {
                    startForegroundDeltaSync()
                },
                sdk.launch(CoroutineName("RestoreJob") + handler) {
                    startForegroundRestore()
                },
                sdk.launch(CoroutineName("DownloadJob") + handler) {
                    startForegroundDownload()
                },
                sdk.launch(CoroutineName("UploadJob") + handler) {
                    startForegroundUpload()
                }
            )

            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("sdk.init.fg: Foreground jobs fired.")
            }
        }
    }

    @VisibleForTesting
    internal suspend fun stop() {

        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("sdk.init.stop: Stop all jobs.")
        }

        val mqtt = mqttSyncManger.stop()
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("sdk.init.stop.mqtt: Mqtt job cancelled=$mqtt")
        }

        val sync = deltaSync.stop()
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("sdk.init.stop.sync:: Sync job cancelled=$sync")
        }

        val downloadJob = downloadManager.stop()
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("sdk.init.stop.dm: DownloadManager job cancelled=$downloadJob")
        }

        val uploadJob = uploadManager.stop()
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("sdk.init.stop.um: UploadManger job cancelled=$uploadJob")
        }

        val restoreJob = restoreManger.stop()
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("sdk.init.stop.restore: Restore job cancelled=$restoreJob")
        }
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("sdk.init.stop: All jobs are cancelled.")
        }
    }

    /**
     * Initialize all the modules and start DB and Network state.
     */
    @OptIn(FlowPreview::class)
    override suspend fun init(
        configuration: InitConfiguration,
        callback: MessagingSdkCallBack
    ): SdkResult<SdkState, SdkError> {

        // INITIALIZING is published before anything else so subscribers see initialization begin;
        // app is assigned next because later steps read it.
        setState(INITIALIZING)
        app = callback

        // Feature and setting defaults come from the configuration; a null feature map becomes an
        // empty one.
        sdkFeature = SdkFeatureImpl(context, configuration.defaultFeature.orEmpty())
        sdkSettings = SdkSettings(configuration.defaultSettings.toMutableMap())
        // The module is built from this instance, the configuration and the callback. Loading
        // happens before the try, so an exception while loading propagates to the caller instead
        // of producing INITIALIZATION_FAILED.
        koinModules.add(module { UCaasMessagingKoinModule(this@UCaasMessaging, configuration, callback)(this) })
        // Load all the modules.
        getKoin().loadModules(koinModules)

        return try {
            // Initialize logger
            VZMLogger.init(
                context,
                configuration.logFolderPath,
                getLogLevel(configuration.logLevel),
            )

            if (VZMLogger.IS_INFO_ENABLED) VZMLogger.info("sdk.init: initializing Logger & modules loaded.")

            // React to settled state changes.
            sdk.launch {
                // debounce waits DEBOUNCE_DELAY (600 ms) of quiet, so a quick burst such as
                // INITIALIZED followed by the computed state collapses to the last value;
                // distinctUntilChanged then drops a repeat of the previously handled state.
                sdkState.debounce(DEBOUNCE_DELAY).distinctUntilChanged().collectLatest {
                    handleSdkStateChanges(it)
                }
            }

            // Token renewal outcomes are reported back through onTokenRenewStateChanged.
            tokenManager.setTokenRenewStateListener(this@UCaasMessaging)

            setState(INITIALIZED)

            /**
             * Start network callback
             */
            networkMonitor.registerNetworkCallback()

            /**
             * Register for App lifecycle changes.
             */
            addLifeCycleListener()

            // init ends in READY only when permissions, provisioning and a valid token are all
            // present; READY here makes the collector start jobs.
            val msg = getCurrentState()
            if (VZMLogger.IS_INFO_ENABLED) {
                VZMLogger.info("sdk.init: sdk initialized state = $msg")
            }
            setState(msg)
            SdkSuccess(msg)
        } catch (e: Exception) {
            setState(INITIALIZATION_FAILED)
            if (VZMLogger.IS_ERROR_ENABLED) {
                VZMLogger.error("sdk.init: failed error = ${e.message}", e)
            }
            SdkFailure(SdkError(ERROR_SDK_INVALID_STATE, "Sdk Error ${e.message}"))
        }
    }

    /**
     * Activation means provisioning only; token validity is not checked.
     */
    override suspend fun isActivated(): Boolean {
        return appManager.isProvisioned()
    }

    override suspend fun login(): SdkResult<Boolean, SdkError> {
        try {

            if (VZMLogger.IS_DEBUG_ENABLED) {
                val authToken = ("isValidAuthToken = ${appManager.isValidAuthToken()}")
                val active = "isActivated = ${isActivated()}, $authToken"
                VZMLogger.debug("sdk.login: $active")
            }

            // A valid stored token skips authentication and goes straight to READY. Otherwise the
            // host's credentials create an account; a null credential throws and ends in the catch
            // as AUTHENTICATION_FAILED.
            return if (appManager.isValidAuthToken()) {
                setState(READY)
                SdkSuccess(true)
            } else {
                setState(AUTHENTICATING)
                val msg = authManger.createAccount(app.getAppCredentials()!!)
                when (msg.status) {
                    AuthStatus.SUCCESS -> {
                        if (VZMLogger.IS_INFO_ENABLED) VZMLogger.info("sdk.login: Successfully logged in")
                        setState(READY)
                        SdkSuccess(true)
                    }

                    else -> {
                        if (VZMLogger.IS_INFO_ENABLED) VZMLogger.info("sdk.login: Failed. Error $msg")
                        setState(AUTHENTICATION_FAILED)
                        // The error code is the AuthStatus ordinal, so reordering that enum
                        // changes the codes callers receive.
                        SdkFailure(SdkError(msg.status.ordinal, msg.status.toString()))
                    }
                }
            }
        } catch (e: Exception) {
            setState(AUTHENTICATION_FAILED)
            if (VZMLogger.IS_ERROR_ENABLED) {
                VZMLogger.error("sdk.login: failed ${e.message}", e)
            }
            return SdkFailure(SdkError(ERROR_SDK_INVALID_STATE, "Error : ${e.message}"))
        }
    }

    /**
     * Clear all user data and logout.
     */
    override suspend fun logout(
        reset: Boolean,
        force: Boolean?
    ): SdkResult<Boolean, SdkError> {

        if (VZMLogger.IS_INFO_ENABLED) {
            VZMLogger.info("sdk.logout: Logout (force=$force, reset=$reset)")
        }

        // isLocked is checked before withLock so a concurrent logout returns
        // ERROR_ALREADY_IN_PROGRESS at once instead of waiting for the lock.
        if (mutex.isLocked) {
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("auth.logout: Already in progress. isLocked=${mutex.isLocked}")
            }
            return SdkFailure(SdkError(ERROR_ALREADY_IN_PROGRESS, "Already logout in progress"))
        }

        mutex.withLock {
            // Not registered.
            if (!isActivated()) {
                // An unprovisioned SDK only has its database closed and its files deleted; jobs,
                // the scope and modules are left running and the state is not changed.
                if (!database.isClosed) {
                    database.close()
                }
                val deleted = database.deleteAllFiles()

                if (VZMLogger.IS_INFO_ENABLED) {
                    VZMLogger.info("sdk.logout: Ignored sdk not active. database deleted = $deleted")
                }
            } else {
                // Registered
                try {
                    // LOGGING_OUT is published first. sdk.cancel then ends every coroutine in the
                    // scope, including the state collector and lifecycle observers, before the
                    // network callback and stored data are removed.
                    setState(LOGGING_OUT)
                    // stop all jobs.
                    stop()
                    sdk.cancel()
                    networkMonitor.unregisterNetworkCallback()
                    // clear platform sdk data.
                    resetData()

                    if (VZMLogger.IS_INFO_ENABLED) {
                        VZMLogger.info("sdk.logout: Successfully logged out.")
                    }

                    // clear SDK modules.
                    getKoin().unloadModules(koinModules)

                } catch (e: Throwable) {
                    if (VZMLogger.IS_ERROR_ENABLED) {
                        VZMLogger.error("sdk.logout: failed with ${e.message}", e)
                    }
                }

                // Reached even when a step above threw, so the state returns to UNKNOWN and the
                // call still reports success.
                setState(SdkState.UNKNOWN)
            }
            return SdkSuccess(true)
        }
    }

    override suspend fun updateAuthToken(): SdkResult<Boolean, SdkError> {
        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("sdk.auth: updateAuthToken")
        // Token updates go through restart, so they act only when the recomputed state is READY,
        // RENEW_TOKEN or TOKEN_EXPIRED.
        return restart()
    }

    override fun subscriberStateChanges(): Flow<SdkState> = sdkState.asStateFlow()

    override suspend fun updatePushNotificationToken(token: String): SdkResult<Boolean, SdkError> {
        // Requires the live state to be exactly READY. The device id, push key type and app name
        // from the host's credentials accompany the token; a null credential throws to the caller.
        if (sdkState.value != READY) {
            if (VZMLogger.IS_INFO_ENABLED) {
                VZMLogger.info("sdk.push: update push token failed. state = ${sdkState.value}")
            }
            return SdkFailure(SdkError(ERROR_SDK_INVALID_STATE, "Sdk is yet not initialized"))
        }
        val appCredential = app.getAppCredentials()!!
        return authManger.updateFCMPushToken(
            appCredential.deviceId,
            token,
            appCredential.pushKeyType,
            appCredential.appName,
        )
    }

    override suspend fun handlePushMessage(message: Map<String, Any>)
            : SdkResult<Boolean, SdkError> {

        if (VZMLogger.IS_INFO_ENABLED) {
            VZMLogger.info("sdk.push: handlePushMessage -> $message")
        }

        // A push only triggers the background set, and only when READY; the payload is just
        // logged, and success is returned either way.
        if (isSdkReady()) {
            startBackgroundTasks()
        } else {
            if (VZMLogger.IS_INFO_ENABLED) {
                VZMLogger.info("sdk.push: Ignored sdkState = ${sdkState.value}")
            }
        }

        return SdkSuccess(true)
    }

    override suspend fun updateSetting(key: MessageSetting, value: String): SdkResult<Boolean, SdkError> {

        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("sdk.push: updateSetting -> $key:$value")
        }

        // Passes the key and value to sdkSettings and returns success without checking them.
        sdkSettings.updateSettings(key, value)
        return SdkSuccess(true)
    }

    override suspend fun onTokenRenewStateChanged(state: TokenRenewState) {

        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("sdk.init.renew: onTokenRenewStateChanged($state)")
        }

        // Maps renewal outcomes onto states: RENEWED to READY (starting jobs), FAILED to
        // TOKEN_EXPIRED, EXPIRED to RENEW_TOKEN_FAILED (stopping all managers); other values
        // change nothing.
        when (state) {
            TokenRenewState.RENEWED -> {
                setState(READY)
            }

            TokenRenewState.FAILED -> {
                setState(TOKEN_EXPIRED)
            }

            TokenRenewState.EXPIRED -> setState(RENEW_TOKEN_FAILED)

            else -> {}
        }
    }

    override suspend fun getUserProfile(bjUserId: Long): SdkUserProfile? {
        return chatManager.getUserProfile(bjUserId)
    }

    override fun addEventMessage(message: EventMessage): SdkResult<Long, SdkError> {
        TODO("Not yet implemented")
    }

    override suspend fun searchRemoteChannel(
        term: String,
        limit: Int
    ): SdkResult<RemoteChannelSearchResults, SdkError> {
        return channelManager.searchChannel(term, limit)
    }

    override suspend fun sendMeetingInvite(invite: SendMeetingInvite): SdkResult<Long, SdkError> {
        return chatManager.sendMeetingInvite(invite)
    }

    override suspend fun updateContact(contact: IContact) {

        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("sdk.contact.${contact.id}: updateContact($contact) status = ${contact.presence}")
        }
        // update presence
        presenceManager.updateContact(contact)
        // update messaging enabled.
        profileManager.enableOrDisableMessaging(contact.id, contact.isMessagingEnabled)
        // The contact is cached by id after its presence and messaging-enabled flag have been
        // passed to their managers.
        contactRepository.saveToCache(contact.id, contact)
    }

    override suspend fun updateConfiguration(features: Map<String, Boolean>): SdkResult<Boolean, SdkError> {
        // Passes the feature map to sdkFeature and returns success without checking its result.
        sdkFeature.updateAppFeatures(features)
        return SdkSuccess(true)
    }

    override suspend fun joinChannel(channel: RemoteChannelSearchResult): SdkResult<Long, SdkError> {
        // Only the search result's id is used to join.
        return channelManager.join(channel.id)
    }

    override suspend fun searchLocalMessage(key: String): MessageSearchResults? {
        return chatRepository.searchMessageByKeyword(key)
    }

    override suspend fun searchLocalFile(key: String): FileSearchResults? {
        return chatRepository.searchFilesByKeyword(key)
    }

    override suspend fun searchLocalChannel(key: String): ChannelSearchResults? {
        return chatRepository.searchChannelsByKeyword(key)
    }

    /**
     * Asked of chatManager on every read, with no caching here.
     */
    override val unreadCount: Long
        get() = chatManager.getUnreadMessageCount()

    /**
     * Reads the live value, which can be newer than the state the debounced collector last
     * handled.
     */
    override val state: SdkState
        get() = sdkState.value

    /**
     * Collect SDK logs and send the logs.
     */
    @Throws(IOException::class)
    override suspend fun sendLogsToSdkTeam(context: Context) = exportLogs.sendLogsToSdkTeam(context)
}
