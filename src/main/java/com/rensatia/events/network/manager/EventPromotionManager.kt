/*
 * Keeps one participant's promotion (raise-hand) state in an ObservableVariable and exposes it
 * only as a read-only ObservableValue. Four kinds of input write that state: raise-hand updates
 * pushed over the web socket, role-change promotion events, a one-off roster lookup in
 * observeCurrentRaiseHandState, and the results of requestToPromote and withdrawPromoteRequest.
 * The two stream subscriptions start in init, so updates flow as soon as the object is built.
 * Every subscription is added to the injected CompositeDisposable, and updates stop once its owner
 * disposes it. Errors are only logged and leave the state as it was. Whichever source writes last
 * sets the current value.
 */
package com.rensatia.events.network.manager

import com.rensatia.events.inevent.EventInstanceManager
import com.rensatia.events.inevent.EventSession
import com.rensatia.events.rolechange.EventRoleChangeManager
import com.rensatia.events.roster.EventRosterManager
import com.rensatia.events.socket.EventWebSocketManager
import com.rensatia.events.socket.model.EventParticipant
import com.rensatia.events.socket.model.RaiseHandState
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

class EventPromotionManager(
    private val scheduler: BjnScheduler,
    private val instanceManager: EventInstanceManager,
    private val webSocketManager: EventWebSocketManager,
    private val eventSession: EventSession,
    private val inEventApiManager: InEventApiManager,
    eventRoleChangeManager: EventRoleChangeManager,
    private val rosterManager: EventRosterManager,
    private val disposables: CompositeDisposable
) {

    companion object {
        const val TAG = "PromotionManager"
    }

    /**
     * Starts at Default until any source posts a state.
     */
    private var promotionStateVariable: ObservableVariable<PromotionState> =
        ObservableVariable(PromotionState.Default)
    /**
     * Read-only view of the same variable, so callers can observe the state but cannot set it.
     */
    private val promotionState: ObservableValue<PromotionState> = promotionStateVariable.readonly()

    init {
        disposables += webSocketManager.raiseHand.compose(scheduler.applyScheduler()).subscribe(
            { participant -> postParticipantPromotionState(participant) },
            { error ->
                Timber.tag(TAG).e(error.stackTraceToString())
            }
        )

        // Each emission sets Promoted whatever its payload, overriding any raise-hand state set
        // earlier.
        disposables += eventRoleChangeManager.participantPromoted
            .compose(scheduler.applyScheduler())
            .subscribe(
                { postPromotionState() },
                { error ->
                    Timber.tag(TAG).e(error.stackTraceToString())
                }
            )
    }

    /**
     * Maps a raise-hand state to a promotion state: INVITED and APPROVED carry the participant,
     * REJECTED and REQUESTED map to fixed states, and any other value resets to Default.
     */
    private fun postParticipantPromotionState(participant: EventParticipant) {
        when (participant.raiseHandState) {
            RaiseHandState.INVITED -> promotionStateVariable.value =
                PromotionState.RequestedPromotionFromModerator(participant)

            RaiseHandState.REJECTED -> promotionStateVariable.value = PromotionState.Rejected
            RaiseHandState.APPROVED -> promotionStateVariable.value =
                PromotionState.Approved(participant)

            RaiseHandState.REQUESTED -> promotionStateVariable.value =
                PromotionState.RequestSent

            else -> promotionStateVariable.value = PromotionState.Default
        }
    }

    private fun postPromotionState() {
        promotionStateVariable.value = PromotionState.Promoted
    }

    /**
     * Returns the same read-only instance on every call.
     */
    fun getParticipantPromoted(): ObservableValue<PromotionState> {
        return promotionState
    }

    /**
     * Makes a single roster lookup and posts its raise-hand state once, not a continuous stream;
     * each call adds another subscription to the disposables.
     */
    fun observeCurrentRaiseHandState() {
        Timber.tag(TAG).i("calling getParticipantDetails Api ")
        disposables += rosterManager.getParticipantDetails()
            .compose(scheduler.applySingleScheduler())
            .subscribe(
                { participantResponse ->
                    Timber.tag(TAG).i("publishing raise hand result ")
                    postParticipantPromotionState(participantResponse)
                },
                { error ->
                    Timber.tag(TAG).e(error.stackTraceToString())
                }
            )
    }

    /**
     * Reads the instance status and event GUID at call time, so both should be set before this is
     * called. The state becomes RequestSent only after the request completes; on error it stays
     * unchanged.
     */
    fun requestToPromote() {
        disposables += inEventApiManager.requestToPromote(
            eventSession,
            instanceManager.eventInstanceStatus.value,
            webSocketManager.eventGuid.value
        )
            .compose(scheduler.applyCompletableScheduler())
            .subscribe(
                { promotionStateVariable.value = PromotionState.RequestSent },
                { error ->
                    Timber.tag(TAG).e(error.stackTraceToString())
                }
            )
    }

    /**
     * On success the state returns to Default; a failed withdrawal is only logged, so any earlier
     * RequestSent stays.
     */
    fun withdrawPromoteRequest() {
        disposables += inEventApiManager.withdrawPromoteRequest(
            eventSession = eventSession,
            instanceId = instanceManager.eventInstanceStatus.value,
            guid = webSocketManager.eventGuid.value
        )
            .compose(scheduler.applyCompletableScheduler())
            .subscribe(
                { promotionStateVariable.value = PromotionState.Default },
                { error ->
                    Timber.tag(TAG).e(error.stackTraceToString())
                }
            )
    }
}
