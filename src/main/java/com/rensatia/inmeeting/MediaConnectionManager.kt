/*
 * Drives one meeting's media call through its lifecycle. joinMeeting builds call parameters from
 * the session's pairing info, subscribes to the media provider's call-state stream and to network
 * status, then places the call. Each call-state event passes through updateMeetingState, which
 * maps it onto the exposed callState; on an error disconnect it starts a reconnect timer and
 * requests fresh SIP pairing details to place a new call. A pending reconnect resumes when the
 * network comes back, and the backoff delay in waitTimeSeconds is shared across retries and reset
 * when a call connects. The timer firing, a non-retryable API error, or a normal or transfer
 * disconnect each end in the Idle state.
 */
package com.rensatia.inmeeting

import com.lanlevio.fbrapp.utils.TurnServInfo
import com.rensatia.inmeeting.model.MeetingFeatures
import com.rensatia.inmeeting.model.SipPairingInfo
import com.rensatia.media.MediaProvider
import com.rensatia.media.events.MediaDisconnectReason
import com.rensatia.media.utils.MakeCallParams
import com.rensatia.network.manager.CommonMeetingApiManager
import com.rensatia.utils.network.NetworkState
import com.rensatia.utils.network.NetworkUtilities
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.subjects.PublishSubject
import retrofit2.HttpException
import timber.log.Timber
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

/**
 * The responsibility of this class is to manage network state during the in-meeting state.
 * It has methods for joining the meeting, leaving the meeting, reconnecting and ending meetings normally
 * etc. This class updates the call state according to various disconnect reasons and network availability.
 */
class MediaConnectionManager(private val meetingSession: MeetingSession,
                             private val meetingFeatures: MeetingFeatures,
                             private val mediaProvider: MediaProvider,
                             private val networkUtilities: NetworkUtilities,
                             private val commonMeetingApiManager: CommonMeetingApiManager,
                             meetingCallGuid: String,
                             private val forceHighFPSContent: Boolean,
                             private val bjnScheduler: BjnScheduler,
                             private val compositeDisposable: CompositeDisposable,
                             private val reconnectTimer: Observable<Long>,
                             private val reconnectTimerDisposable: CompositeDisposable
) {

    private val LOG_TAG: String = "MediaConnectionManager"
    /**
     * Seeded from the session and replaced only when a reconnect pairing response carries a
     * non-null connection GUID.
     */
    private val connectionGuidState = ObservableVariable(meetingSession.connectionGuid)
    /**
     * Holds the GUID passed in at construction until a successful reconnect overwrites it with the
     * pairing response's call GUID.
     */
    private val callGuidState = ObservableVariable(meetingCallGuid)
    private val callStateVariable = ObservableVariable<CallState>(CallState.Idle)
    /**
     * A PublishSubject keeps no value, so subscribers see only participant GUIDs emitted after
     * they subscribe, at most one per successful reconnect.
     */
    private val participantGuidSubject = PublishSubject.create<String>()

    val callGuid: ObservableValue<String> = callGuidState.readonly()
    /**
     * Holds the state callStateVariable had before the latest updateMeetingState call; the
     * Connected branches read it to tell a first connect from a reconnect.
     */
    private var previousCallState: CallState = CallState.Idle
    val callState: ObservableValue<CallState> = callStateVariable.readonly()
    val connectionGuid: ObservableValue<String> = connectionGuidState.readonly()
    val participantGuid: Observable<String> = participantGuidSubject

    /**
     * Connected maps to Connected only after Connecting, and to Reconnected only after
     * Reconnecting. An error disconnect maps to Reconnecting, while normal and transfer
     * disconnects go to Idle. Any other combination, such as a Reconnecting input, only refreshes
     * previousCallState and logs.
     */
    fun updateMeetingState(currentCallState: CallState) {

        Timber.tag(LOG_TAG).i("Call state updated from $previousCallState to $currentCallState ")
        // Captured before any branch writes callStateVariable, so the conditions below compare
        // against the state from before this event.
        previousCallState = callStateVariable.value
        if (currentCallState is CallState.Waiting) {
            callStateVariable.value = CallState.Waiting
        } else if (currentCallState is CallState.Connecting) {
            Timber.tag(LOG_TAG).i("Meeting connecting")
            callStateVariable.value = CallState.Connecting
            waitTimeSeconds = 1 // Reset the wait time seconds to 1 on meeting connecting
        } else if (currentCallState is CallState.Connected &&
                previousCallState is CallState.Connecting) {
            Timber.tag(LOG_TAG).i("Meeting connected")

            callStateVariable.value = CallState.Connected
            waitTimeSeconds = 1 // Reset the wait time seconds to 1 on meeting connected

        }else if(currentCallState is CallState.Disconnected &&
                currentCallState.disconnectReason is MediaDisconnectReason.ErrorDisconnect) {
            callStateVariable.value = CallState.Reconnecting
            Timber.tag(LOG_TAG).i("Meeting reconnecting")
            didMeetingReconnect = true // This is component wide field to check if meeting disconnected and reconnected
            // The timer runs alongside the reconnect attempts; if it emits first the meeting is
            // ended, and only the Reconnected branch clears it.
            reconnectTimer
                .compose(bjnScheduler.applyScheduler())
                .subscribe(
                    { _ ->
                        // The meeting did not reconnect before the timer fired
                        endMeetingOnReconnectionFailure()
                    },
                    { _ ->
                        // Timer error is not expected . If it occurs end the meeting
                        endMeetingNormally()
                    }
                ).let { reconnectTimerDisposable += it }


            Timber.tag(LOG_TAG).i("reconnect timer started")
            // If the network is down now, no attempt is made here; the network subscription in
            // joinMeeting calls reconnectIfNeeded once it comes back.
            if (networkUtilities.networkStatus.value == NetworkState.NetworkConnected) {
                reconnectToMeeting()
            }
        } else if (currentCallState is CallState.Connected &&
                previousCallState is CallState.Reconnecting) {
            callStateVariable.value = CallState.Reconnected
            Timber.tag(LOG_TAG).i("Meeting reconnected")
            // clear disposes the pending timer but keeps the container usable for a later
            // reconnect cycle.
            reconnectTimerDisposable.clear()
            waitTimeSeconds = 1 // Reset the wait time seconds to 1 on meeting reconnected
            Timber.tag(LOG_TAG).i("reconnect timer canceled")

        } else if (currentCallState is CallState.Disconnected &&
                currentCallState.disconnectReason is MediaDisconnectReason.NormalDisconnect){
            endMeetingNormally()
        } else if (currentCallState is CallState.Disconnected &&
                currentCallState.disconnectReason is MediaDisconnectReason.MeetingTransferDisconnect){
            endMeetingNormally()
        } else {
            Timber.tag(LOG_TAG).i("Unhandled state. Previous = $previousCallState and Current = $currentCallState")
        }
    }

    companion object {
        /**
         * Copies each server's hostname into its fqdn, mutating the array elements in place; map
         * is used only for this side effect, and an empty array is left untouched.
         */
        fun setTurnServerFqdns(turnServers: Array<TurnServInfo>) {
            if (turnServers.isNotEmpty()) {
                turnServers.map { it.fqdn = it.hostname }
            }
        }
    }

    /**
     * Add all the required [Disposable] in the list.
     */
    fun joinMeeting(enableSequin:Boolean = true) {

        // Stays null when the aggregator response has no pairing info, in which case nothing below
        // runs: no subscriptions, no call and no state change.
        var makeCallParams: MakeCallParams? = null
        val pairingInfo = meetingSession.aggregatorResponse.pairingInfo

        //CDL feature works only when Sequin is enabled.
        val isSequinEnabled = enableSequin && meetingSession.sequinEnablementInformation.isSequinToBeEnabledForTheMeeting
        // CDL is on only when both Sequin and the feature flag are; for example, Sequin off with
        // the CDL flag on still gives false.
        val isCdlEnabled = isSequinEnabled && meetingFeatures.isCDLEnabled()
        Timber.tag(LOG_TAG).i("Is Sequin Enabled : $isSequinEnabled")
        Timber.tag(LOG_TAG).i("Is CDL Enabled : ${meetingFeatures.isCDLEnabled()}")

        if (pairingInfo != null) {
            makeCallParams = MakeCallParams(
                                                meetingSession.joinInformation.joinName.value,
                                                pairingInfo.uri,
                                                pairingInfo.turnServers.toTypedArray().apply { setTurnServerFqdns(this)},
                                                pairingInfo.sipServerInfo?.address,
                                                meetingSession.enabledFeatures.toTypedArray(),
                                                pairingInfo.forceTurn,
                                                isAudioPermitted = true,
                                                isSequinEnabled,
                                                isCdlEnabled,
                                                forceHighFPSContent,
                                                meetingSession.isXlmMeeting)
        }

        if (null != makeCallParams) {
            // Both subscriptions go into compositeDisposable and are made before makeCall, so they
            // are in place when the call starts.
            compositeDisposable += mediaProvider.callStateChanged
                .compose(bjnScheduler.applyScheduler())
                .subscribe(
                    { currentCallState ->
                        updateMeetingState(currentCallState)
                    },
                    { error: Throwable ->
                        Timber.e("Error while observing media call state ${error.message}")
                    }
                )

            compositeDisposable += networkUtilities.networkStatus.subscribe(
                bjnScheduler.applyScheduler(),
                { networkState ->
                    when (networkState) {
                        NetworkState.NetworkConnected -> {
                            Timber.tag(LOG_TAG).i("network connected ")
                            // Acts only when the call is Reconnecting, so regaining network during
                            // a healthy call does nothing.
                            reconnectIfNeeded()
                        }
                        else ->{
                            //no-op
                        }
                    }
                },
                { throwable ->
                    Timber.tag(LOG_TAG).e("Error while observing network state ${throwable.message}")
                }
            )

            // for normal join - set noise reduction mode prior to join.
            mediaProvider.configureNoiseReductionMode()
            mediaProvider.setNoiseReductionMode(meetingSession.joinInformation.enableDNR)

            mediaProvider.makeCall(makeCallParams)
            // Audio capture mode is the inverse of the DNR flag: enabling noise reduction turns
            // this mode off.
            mediaProvider.setAudioCaptureMode(!meetingSession.joinInformation.enableDNR)
            // Sets Connecting and resets the backoff, so the provider's first Connected event is
            // mapped to Connected.
            updateMeetingState(CallState.Connecting)
        }
    }

    fun leaveMeeting(isMeetingTransferEnd: Boolean = false) {
        Timber.tag(LOG_TAG).i("CallConnectionManager.leaveMeeting called")
        // Only asks the provider to end the call; callState changes when the resulting
        // Disconnected event reaches updateMeetingState.
        mediaProvider.endCall(isMeetingTransferEnd)
    }

    /**
     * Set to true on the first error disconnect and never reset inside this class.
     */
    var didMeetingReconnect: Boolean = false
        private set
    /**
     * Backoff seed shared by all retry chains; getWaitTimeExpiry advances it, and the connect,
     * reconnect and failure paths reset it to 1.
     */
    private var waitTimeSeconds = 1L

    private fun reconnectIfNeeded() {
        if (callStateVariable.value is CallState.Reconnecting) {
            reconnectToMeeting()
        }
    }

    // Network failures and server errors (5xx) are worth retrying
    private fun shouldRetryException(throwable: Throwable): Boolean =
        throwable is UnknownHostException || throwable is ConnectException ||
                throwable is SocketTimeoutException ||
                (throwable is HttpException && throwable.code() >= 500)

    // Doubles the wait time on every call, capped at 16
    private fun getWaitTimeExpiry(): Long {
        // Starting from 1, successive calls return 2, 4, 8, 16 and then 16 every time, because the
        // doubled value is stored back.
        var waitTime = waitTimeSeconds shl 1
        if (waitTime > 16L) {
            waitTime = 16L
        }
        waitTimeSeconds = waitTime
        return waitTime
    }

    private fun endMeetingOnReconnectionFailure() {
        // Ends the media call first, then forces Idle and disposes the timer, then resets the
        // backoff for any later attempt.
        leaveMeeting()
        endMeetingNormally()
        waitTimeSeconds = 1
    }

    private fun reconnectToMeeting() {

        // updateMeetingState has no branch for Reconnecting, so this only refreshes
        // previousCallState and logs.
        updateMeetingState(CallState.Reconnecting)

        commonMeetingApiManager.getSipPairingCode(meetingSession.joinInformation.endPointType,
            meetingSession.joinInformation.joinName.value
        )
            .retryWhen { inputObservable ->
                Timber.tag(LOG_TAG).i("Retry block hit")
                // Pairs each failure with its index. A retryable error waits the next backoff
                // delay before resubscribing; any other error ends the chain and reaches the error
                // handler below.
                inputObservable.zipWith(Flowable.range(0, Int.MAX_VALUE),
                    { throwable: Throwable, retryCount: Int ->
                        Pair(throwable, retryCount)
                    }).flatMap { retryTrigger: Pair<Throwable, Int> ->
                    if (shouldRetryException(retryTrigger.first)) {
                        Flowable.timer(getWaitTimeExpiry(), TimeUnit.SECONDS)
                    } else {
                        Flowable.error<Long>(retryTrigger.first)
                    }
                }
            }
            .compose(bjnScheduler.applySingleScheduler())
            .subscribe(
                { sipPairingInfo ->

                    val makeCallParams = getMakeCallParamsForReconnect(sipPairingInfo)
                    // callGuid is always replaced, while the connection and participant GUIDs
                    // change only when the response includes them.
                    callGuidState.value = sipPairingInfo.callGuid
                    sipPairingInfo.connectionGuid?.let {
                        connectionGuidState.value = it
                    }

                    sipPairingInfo.participantGuid?.let {
                        participantGuidSubject.onNext(it)
                    }

                    // When this call connects, updateMeetingState sees Connected after
                    // Reconnecting, reports Reconnected and cancels the timer.
                    mediaProvider.makeCall(makeCallParams)
                },
                { error: Throwable ->
                    Timber.tag(LOG_TAG)
                        .e("Error while trying to make reconnect api call ${error.message}")
                    // In case of any failure of the api call the meeting is ended
                    endMeetingOnReconnectionFailure()
                }
            ).let { compositeDisposable += it }
    }

    /**
     * Unlike joinMeeting, no enableSequin argument applies here; Sequin and CDL follow the session
     * flags only. A null turn server list is passed on as null.
     */
    private fun getMakeCallParamsForReconnect(sipPairingInfo: SipPairingInfo) = MakeCallParams(
        meetingSession.joinInformation.joinName.value,
        sipPairingInfo.uri,
        sipPairingInfo.turnservers?.toTypedArray()?.apply {
            setTurnServerFqdns(this)
        },
        sipPairingInfo.sipServerInfo?.address,
        meetingSession.enabledFeatures.toTypedArray(),
        sipPairingInfo.forceTurn,
        isAudioPermitted = true,
        meetingSession.sequinEnablementInformation.isSequinToBeEnabledForTheMeeting,
        isCDLEnabled = meetingSession.sequinEnablementInformation.isSequinToBeEnabledForTheMeeting && meetingFeatures.isCDLEnabled(),
        forceHighFPSContent,
        meetingSession.isXlmMeeting)

    /**
     * Forces Idle without ending the media call. Unlike clear, dispose leaves the container
     * disposed, so a timer added to it later is disposed at once.
     */
    fun endMeetingNormally() {
        Timber.tag(LOG_TAG).i("endMeetingNormally()")
        callStateVariable.value = CallState.Idle
        reconnectTimerDisposable.dispose()
    }
}
