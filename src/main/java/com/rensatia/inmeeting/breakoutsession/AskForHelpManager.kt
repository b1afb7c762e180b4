/*
 * Tracks whether this endpoint may ask for help in its breakout room and sends that request to the
 * breakout session API. When the call reaches Connected, it authenticates and fetches session
 * details to learn the room id and its own participant id. askForHelp needs the stored auth
 * response and room id to send anything; without them it only logs. State is first written
 * tentatively through a wrapper, then confirmed on success. On failure it is marked unavailable
 * with an event, or reset. Roster updates re-derive the state from participant metadata, and every
 * subscription is added to the shared compositeDisposable.
 */
package com.rensatia.inmeeting.breakoutsession

import com.rensatia.inmeeting.CallConnectionManager
import com.rensatia.inmeeting.CallState
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.breakoutsession.api.BreakOutRoom
import com.rensatia.inmeeting.breakoutsession.api.BreakOutSessionResponse
import com.rensatia.inmeeting.breakoutsession.api.BreakoutSessionApiManager
import com.rensatia.inmeeting.breakoutsession.model.BreakoutAuthResponse
import com.rensatia.inmeeting.roster.Participant
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.join.model.ErrorBody
import com.rensatia.notification.BJNotificationManager
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.TentativeObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.squareup.moshi.Moshi

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

import retrofit2.HttpException

import timber.log.Timber

class AskForHelpManager(
    private val breakoutSessionApiManager: BreakoutSessionApiManager,
    val bjnScheduler: BjnScheduler,
    val rosterManager: RosterManager,
    val meetingSession: MeetingSession,
    val bjnNotificationManager: BJNotificationManager,
    val callConnectionManager: CallConnectionManager,
    val compositeDisposable: CompositeDisposable
) {

    /**
     * Room this endpoint sits in, set after the session detail fetch; it stays null until then, or
     * becomes null when no room lists this endpoint.
     */
    var breakoutRoomId: String? = null
    /**
     * Kept from authenticate even if the later detail fetch fails; askForHelp reads its session
     * id, participant id and token.
     */
    var breakoutAuthResponse: BreakoutAuthResponse? = null
    /**
     * Id taken from the breakout room listing, later compared against roster participantId values.
     */
    var selfParticipantId: String? = null
    private val moshi = Moshi.Builder().build()
    private val askForHelpStateVariable =
        ObservableVariable<AskForHelpState>(AskForHelpState.AvailableToRequest)
    /**
     * Writes through this wrapper are tentative, writes straight to askForHelpStateVariable are
     * confirmed ones, and the public state below is read from the wrapper.
     */
    private val tentativeAskForHelpStateVariable = TentativeObservableVariable(askForHelpStateVariable , ASK_FOR_HELP_TENTATIVE_TIMEOUT , compositeDisposable)
    val askForHelpRequestState: ObservableValue<AskForHelpState> = tentativeAskForHelpStateVariable.readonly()

    /**
     * Emits true when the server reports a request already exists, so observers can show a notice.
     */
    private val notifyRequestAlreadyInitiatedEvent = ObservableEvent<Boolean>(false)
    val notifyRequestAlreadyInitiated: Observable<Boolean> = notifyRequestAlreadyInitiatedEvent.readOnly()

    init {
        // Every roster emission may move the state; see handleParticipantUpdate.
        compositeDisposable += rosterManager.getParticipants()
            .subscribe(
                bjnScheduler.applyScheduler(),
                { participants -> handleParticipantUpdate(participants) },
                { error -> Timber.tag(ASK_FOR_HELP_TAG).e(error, "participants subscription error") }
            )

        // Once the call is connected, fetch the current ask-for-help state of the breakout session
        compositeDisposable += callConnectionManager.callState.rxObservable
            .compose(bjnScheduler.applyScheduler())
            .filter { it == CallState.Connected }
            .subscribe(
                { requestAskForHelpState() },
                { error -> handleSelfDisconnectionError(error) }
            )
    }

    private fun handleSelfDisconnectionError(error: Throwable) {
        Timber.tag(ASK_FOR_HELP_TAG).e("callConnectionState subscription error: $error")
    }

    private fun requestAskForHelpState() {
        compositeDisposable += breakoutSessionApiManager.authenticate()
            .compose(bjnScheduler.applySingleScheduler())
            .flatMap { authResponse ->
                breakoutAuthResponse = authResponse
                // The auth response is stored before the fetch, so it survives a failed fetch; a
                // null sessionId or token throws inside flatMap and reaches the error logger
                // below.
                breakoutSessionApiManager.fetchBreakOutSessionDetail(authResponse.sessionId!!, authResponse.token!!)
            }
            .subscribe(
                { response -> breakoutRoomId = getSelfBreakoutRoom(response)?.id },
                { error -> Timber.tag(ASK_FOR_HELP_TAG).e(error.toString()) }
            )
    }

    // Finds the room containing this endpoint and remembers the participant id it has there
    private fun getSelfBreakoutRoom(response: BreakOutSessionResponse): BreakOutRoom? {
        // The first room listing this endpoint's guid wins; if none does, selfParticipantId keeps
        // its earlier value and null is returned.
        for (room in response.breakoutRooms) {
            val selfParticipant =
                room.participants.find { participant -> participant.endpointGuid == meetingSession.participantGuid }
            if (selfParticipant != null) {
                selfParticipantId = selfParticipant.id
                return room
            }
        }
        return null
    }

    private fun handleParticipantUpdate(participants: List<Participant>?) {
        // Acts only once the room id is known and the state is anything but
        // UnavailableToRequest(RequestAlreadyInitiated), so roster updates never overwrite that
        // state.
        if (breakoutRoomId != null && errorReasonIsAskForHelpAlreadyRequested())
            getBreakoutRoomEnabledBySelf(participants)
    }

    /**
     * Compares by value, which works because UnavailableToRequest is a data class; true for every
     * other state.
     */
    private fun errorReasonIsAskForHelpAlreadyRequested() =
        askForHelpRequestState.value != AskForHelpState.UnavailableToRequest(AskForHelpDisableReason.RequestAlreadyInitiated)

    private fun getBreakoutRoomEnabledBySelf(participants: List<Participant>?) {
        // A null participants list counts as not found, so the tentative state is reset.
        val selfEnabledToBreakoutRoom =
            participants?.find { participant -> isSelfEnabledToBreakoutRoom(participant) } != null
        if (selfEnabledToBreakoutRoom)
            tentativeAskForHelpStateVariable.setValue(AskForHelpState.RequestedToJoin)
        else
            tentativeAskForHelpStateVariable.reset()
    }

    /**
     * && short-circuits, so metadata is dereferenced only for the participant whose id matches
     * selfParticipantId, and a null metadata there throws. Example: askForHelpEnabledRooms ["r1"]
     * with breakoutRoomId "r1" gives true.
     */
    private fun isSelfEnabledToBreakoutRoom(participant: Participant) =
        participant.participantId == selfParticipantId && !participant.metadata!!.askForHelpEnabledRooms.isNullOrEmpty() && participant.metadata!!.askForHelpEnabledRooms!!.contains(
            breakoutRoomId
        )

    fun askForHelp(enable: Boolean) {
        if (enable) {
            // The tentative value is set first so observers see the choice at once, even when the
            // request below is never sent.
            tentativeAskForHelpStateVariable.setValue(AskForHelpState.RequestedToJoin)
        } else {
            tentativeAskForHelpStateVariable.setValue(AskForHelpState.AvailableToRequest)
        }

        // Both are filled by requestAskForHelpState after the call connects; before that only an
        // error is logged.
        if (breakoutAuthResponse != null && breakoutRoomId != null) {
            val askForHelpRequestCompletable: Completable =
                breakoutSessionApiManager.askForHelp(
                    breakoutAuthResponse!!.sessionId!!,
                    breakoutRoomId!!,
                    breakoutAuthResponse!!.participantId!!,
                    enable,
                    breakoutAuthResponse!!.token!!
                ).compose(bjnScheduler.applyCompletableScheduler())
            compositeDisposable.add(
                askForHelpRequestCompletable.subscribe(
                    {
                        // Success confirms the value on the underlying variable.
                        askForHelpStateVariable.setValue(
                            if (enable) AskForHelpState.RequestedToJoin else AskForHelpState.AvailableToRequest
                        )
                    },
                    { error ->
                        handleError(error)
                    }
                )
            )
        } else {
            Timber.tag(ASK_FOR_HELP_TAG)
                .e("breakOutRoomAuthenticateResult or breakoutRoomId is null")
        }
    }


    private fun handleError(error: Throwable) {
        val errorMessage = when (error) {
            is HttpException -> {
                val code = error.code()
                // A body that cannot be parsed as ErrorBody becomes null through runCatching
                // instead of failing the handler.
                val errorBody = error.response()?.errorBody()?.string()?.let {
                    runCatching { moshi.adapter(ErrorBody::class.java).fromJson(it) }.getOrNull()
                }
                Timber.tag(ASK_FOR_HELP_TAG)
                    .e("HttpException Code: $code BJ Resp Code ${errorBody?.code}")

                // Only an HTTP error whose body message equals ASK_FOR_HELP_ALREADY_ENABLED yields
                // true; every other error yields false.
                errorBody?.message == ASK_FOR_HELP_ALREADY_ENABLED
            }
            else -> false
        }

        if (errorMessage) {
            // Written to the underlying variable, so handleParticipantUpdate leaves this state
            // alone afterwards.
            askForHelpStateVariable.setValue(
                AskForHelpState.UnavailableToRequest(
                    AskForHelpDisableReason.RequestAlreadyInitiated
                )
            )
            notifyRequestAlreadyInitiatedEvent.postEvent(true)
        } else {
            // Any other failure calls reset on the tentative wrapper instead of setting a state.
            tentativeAskForHelpStateVariable.reset()
        }
    }

    companion object {
        private const val ASK_FOR_HELP_TAG = "AskForHelpManager"
        private const val ASK_FOR_HELP_ALREADY_ENABLED = "ASK_FOR_HELP_ALREADY_ENABLED"
        private const val ASK_FOR_HELP_TENTATIVE_TIMEOUT = 2000L
    }
}
