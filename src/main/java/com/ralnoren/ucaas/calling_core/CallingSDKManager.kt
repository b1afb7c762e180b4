/*
 * CallingSDKManager connects the app to the calling SDK. init configures the SDK with storage
 * folders, per-environment server addresses and codecs, then logs the user in on a dedicated
 * audio-priority handler thread. Accepting and ending calls are posted to that thread, while
 * makeCall and sendDtmf run on the caller's thread; all of them read and write call state kept in
 * the shared CallingManager (incomingCall, activeCall, activeCallDetails, callType). Nothing
 * posted runs until init has created the handler, and logout tears down the SDK, the thread and
 * the subscriptions, then clears the guard so init can run again.
 */
package com.ralnoren.ucaas.calling_core

import android.os.Handler
import android.os.HandlerThread
import android.os.Process

import com.rensatia.RalnoRenClient
import com.rensatia.constants.EnvironmentType
import com.rensatia.token.UserTokenManager
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.utils.deviceId as deviceIdFunction
import com.ralnoren.core.businesslogic.utils.deviceName as deviceNameFunction
import com.ralnoren.ucaas.calling_core.model.CallType
import com.ralnoren.ucaas.calling_core.model.OnGoingCallDetails
import com.ralnoren.ucaas.calling_core.model.VoiceCallState
import com.pelvatix.calling.sdk.CallingSdk
import com.pelvatix.calling.sdk.core.ApiResult
import com.pelvatix.calling.sdk.core.BjCredentials
import com.pelvatix.calling.sdk.core.LogConfig
import com.pelvatix.calling.sdk.core.SdkConfiguration
import com.pelvatix.calling.sdk.type.CallStateType

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

import timber.log.Timber

class CallingSDKManager(
    private val callingSdk: CallingSdk,
    val userManager: UserManager,
    private val userTokenManager: UserTokenManager,
    private val callingSDKLogger: CallingSDKLogger,
    val callingManager: CallingManager,
    val callingExtensionManager: CallingExtensionManager,
    private val ralnoRenClient: RalnoRenClient,
    private val compositeDisposable: CompositeDisposable
) {
    /**
     * Guards init against running twice; set true at the end of init and back to false at the end
     * of logout.
     */
    private var initialized: Boolean = false
    /**
     * Created in init; while null, postRunnable drops whatever is posted.
     */
    private var handlerThread: HandlerThread? = null
    private var handler: Handler? = null

    /**
     * Accept an incoming call.
     */
    fun acceptCall() {
        // Acts only when an incoming call exists: any active call is put on hold first, then the
        // incoming call is moved into activeCall and incomingCall is cleared before accept(), so a
        // later endCall takes the active-call branch.
        postRunnable {
            callingManager.incomingCall?.let {
                if (callingManager.activeCall != null) {
                    callingSDKLogger.writeAppLog("Put current call on hold")
                    callingManager.activeCall?.setHold(true)
                }
                callingSDKLogger.writeAppLog("Accept incoming call")
                callingManager.activeCall = callingManager.incomingCall
                callingManager.incomingCall = null
                callingManager.activeCall?.accept()
            }
        }
    }

    /**
     * An incoming call takes priority: it is declined and activeCall is left untouched; only with
     * no incoming call is the active call hung up. callType is reset to None even when neither
     * call exists.
     */
    fun endCall() {
        callingManager.let { callingManager ->
            postRunnable {
                callingManager.callType = CallType.None
                callingManager.incomingCall?.let {
                    callingSDKLogger.writeAppLog("End incoming call")
                    it.decline(0)
                    callingManager.incomingCall = null
                    callingManager.activeCallDetails = null
                    Timber.tag(TAG).i("incoming end")
                } ?: run {
                    if (callingManager.activeCall != null) {
                        callingSDKLogger.writeAppLog("End outgoing call")
                        callingManager.activeCall?.hangup()
                        callingManager.activeCall = null
                        callingManager.activeCallDetails = null
                        Timber.tag(TAG).i("outgoing end")
                    }
                }
            }
        }
    }

    /**
     * Initialise Calling SDK
     */
    fun init(environmentType: EnvironmentType) {
        // Repeated calls do nothing until logout resets the flag.
        if (!initialized) {
            callingSDKLogger.setLogMode(23)

            callingSdk.setSessionEventListener(callingManager.sessionListener)

            // The thread must be started before Handler(looper) is built, because its looper
            // exists only after start().
            handlerThread = HandlerThread("PJSIP_MANAGER_THREAD", Process.THREAD_PRIORITY_URGENT_AUDIO)
                .apply {
                    start()
                    handler = Handler(looper)
                }

            // Log, voicemail and call-recording folders all sit in one subfolder of the logger's
            // path.
            val path = ralnoRenClient.ralnoRenContext.loggerInformation.path + "/CallingSdkFiles"

            val config: SdkConfiguration = with(SdkConfiguration()) {
                // SDK log configuration
                log_config = LogConfig().apply {
                    log_folder_path = "$path/log"
                }

                // Voicemail configuration
                vm_config.vm_folder_path = "$path/voicemail"

                // Call recording configuration
                cr_config.cr_folder_path = "$path/callrecording"

                // SIP configuration
                sip_config.apply {

                    // CARGO_LAB and PROD each have their own host, and every other environment
                    // uses the else branch; the Kazoo base URL below follows the same three-way
                    // choice, so the two must be changed together.
                    server_hostname = when (environmentType) {
                        EnvironmentType.CARGO_LAB -> {
                            "sip.voiceucaas.bluejeansdev.com"
                        }

                        EnvironmentType.PROD -> {
                            "api-calling.ralnoren.com"
                        }

                        else -> {
                            "api-calling.a.ralnoren.com"
                        }
                    }

                    port_tcp = 0
                    port_udp = 0
                    port_tls = 0
                    sip_transport = 1

                    // User Agent
                    user_agent = ralnoRenClient.ralnoRenContext.userAgent
                }

                // Media configuration
                media_config.apply {
                    codec_opus = true
                    codec_amr_wb = true
                    codec_amr = true
                    codec_pcmu = true
                    codec_pcma = true
                }

                // Kazoo configuration
                kazoo_config.apply {

                    base_url = when (environmentType) {
                        EnvironmentType.CARGO_LAB -> {
                            "api.voiceucaas.bluejeansdev.com:8443/v2/"
                        }

                        EnvironmentType.PROD -> {
                            "api-calling.ralnoren.com:8443/v2/"
                        }

                        else -> {
                            "api-calling.a.ralnoren.com:8443/v2/"
                        }
                    }
                }
                // with returns its block's last expression, so returning this yields the
                // configured SdkConfiguration.
                this
            }

            callingSDKLogger.writeSdkLog("Initializing Calling SDK")
            // SDK init runs synchronously on the caller's thread; login is queued afterwards on
            // the handler thread, so it always sees an initialised SDK.
            callingSdk.init(ralnoRenClient.ralnoRenContext.context, config, callingManager.sdkCallback)

            // Added to compositeDisposable so the clear() in logout disposes it; emitted values
            // are ignored and errors are only logged.
            compositeDisposable += ralnoRenClient.lifecycleStateManager.getLifecycleState()
                .subscribe(
                    ralnoRenClient.bjnScheduler.applyScheduler(),
                    { },
                    { Timber.tag(TAG).e(it) }
                )

            // Login is posted rather than run inline, so init returns before authentication has
            // happened.
            postRunnable {
                val deviceId: String = deviceIdFunction(
                    ralnoRenClient.ralnoRenContext.context,
                    getUserId()
                )
                val deviceName: String = deviceNameFunction(getUserId())
                val credentials = BjCredentials().apply {
                    this.device_id = deviceId
                    this.device_name = deviceName
                    this.token = getAuthToken()
                    this.user_id = getUserId().toString()
                }
                Timber.tag(TAG)
                    .d(
                        "Credential_Requested for calling: " +
                            "userId:${getUserId()}, " +
                            "device_name:$deviceName, " +
                            "deviceId:$deviceId"
                    )

                callingSDKLogger.writeAppLog("Android ID = ${credentials.device_id}")
                callingSDKLogger.writeAppLog("Initializing Calling SDK")
                val result = callingSdk.login(credentials)
                // A failed login is only logged; the user profile below is read either way.
                if (result.flag) {
                    callingSDKLogger.writeAppLog("Authentication Succeeded: $result")
                } else {
                    callingSDKLogger.writeAppLog("Authentication Failed: $result")
                }

                val userProfile = callingSdk.user.userProfile
                // The extension is stored only when the profile lists at least one.
                if (userProfile.extensions.isNotEmpty()) {
                    callingExtensionManager.setExtension(userProfile)
                    Timber.tag(TAG).d("#UCAAS extension number-- ${userProfile.extensions}")
                }
            }

            // Set before the posted login has run, so initialized means configured, not logged in.
            initialized = true
            callingSDKLogger.writeSdkLog("Calling SDK initialised")
        }
    }

    // Auth token without the "Bearer" prefix, or empty when none is available
    private fun getAuthToken(): String =
        userTokenManager.authToken?.replace("Bearer", "")?.trim().orEmpty()

    /**
     * Falls back to 0L without user info, so the device id, device name and credentials are then
     * built for user "0".
     */
    private fun getUserId(): Long = userManager.userInfo?.userId ?: 0L

    /**
     * True only once a call is active; a ringing incoming call that has not been accepted does not
     * count.
     */
    val isCallInProgress: Boolean get() = callingManager.activeCall != null

    fun logout() {
        // SIP logout comes before shutdown, then posted work is removed and the thread quits after
        // messages already due. Any exception is logged and swallowed, and the flag and
        // subscriptions below are reset even when teardown stops partway.
        try {
            callingSDKLogger.writeAppLog("Unregister User from SIP Server")
            Timber.tag(TAG).i("Calling SDK log out initiated")
            callingSdk.logout()
            callingSdk.shutdown()
            callingManager.reset()
            handler?.removeCallbacksAndMessages(null)
            handlerThread?.quitSafely()
            Timber.tag(TAG).i("Calling SDK log out Completed")
        } catch (e: Exception) {
            Timber.tag(TAG).e("Error occurred in logout callingSDK ${e.stackTraceToString()}")
        }
        initialized = false
        compositeDisposable.clear()
    }

    /**
     * Make call
     * @param callingNumber number to call
     * @param name display name
     * @param profilePicUrl profile picture url
     */
    fun makeCall(callingNumber: String, name: String, profilePicUrl: String?) {
        // Runs on the caller's thread and starts a call only when activated with no active call;
        // otherwise the request is ignored without notice.
        callingManager.let { callingManager ->
            if (callingManager.isActivated && callingManager.activeCall == null) {
                // A Disconnected state left by a previous call is reset to NONE before the new
                // call starts.
                if (callingManager.voiceCallState.value is VoiceCallState.Disconnected) {
                    callingManager.setVoiceCallState(CallStateType.NONE)
                }

                callingSDKLogger.writeAppLog("Make outgoing call")
                // makeCall fills apiResult as an out-parameter; only when its status equals 1 are
                // the call, its details (number, name, 0L, picture URL) and an OutGoing call type
                // recorded, otherwise nothing changes.
                val apiResult = ApiResult()
                val call = callingSdk.session.makeCall(
                    callingNumber,
                    callingManager.callListener,
                    apiResult
                )
                if (apiResult.status == 1) {
                    callingManager.activeCall = call
                    val details = OnGoingCallDetails(callingNumber, name, 0L, profilePicUrl)
                    callingManager.activeCallDetails = details
                    callingManager.callType = CallType.OutGoing(details)
                    Timber.tag(TAG).d("makeCall---$callingNumber")

                }
            }
        }
    }

    /**
     * Before init the handler is null, so the runnable is dropped without running.
     */
    fun postRunnable(runnable: Runnable) {
        handler?.post(runnable)
    }

    /**
     * Send Dual Tone Multi-frequency
     * @param dtmf Tone that denotes a key that is pressed on the keypad
     */
    fun sendDtmf(dtmf: String) {
        // Tones are sent only while a call is connected, directly on the caller's thread.
        if (callingManager.isCallConnected) {
            Timber.tag(TAG).i("sending dtmf $dtmf")
            callingManager.activeCall?.sendDtmf(dtmf)
        }
    }

    companion object {
        private const val TAG = "CallingSDKManager"
    }
}
