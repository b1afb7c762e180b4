/*
 * Changes the current participant's role by ending the event and joining it again with the same
 * join information but a new sharing URL. Promotion waits for the leave report before rejoining,
 * while demotion starts the rejoin right after endEvent. Each change posts InProgress, then
 * Completed or Failed, on participantPromoted or participantDemoted. On completion, the new event
 * URL is also stored in the EventStateManager. Both methods do nothing when the event container
 * has no EventSession.
 */
package com.rensatia.events.rolechange

import com.rensatia.RalnoRenClientComponent
import com.rensatia.events.di.EventContainerManager
import com.rensatia.events.inevent.EventSession
import com.rensatia.events.inevent.EventStateManager
import com.rensatia.events.join.EventJoinException
import com.rensatia.events.join.EventJoinManager
import com.rensatia.events.join.EventJoinResult
import com.rensatia.events.socket.model.EventParticipant
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

class EventRoleChangeManager constructor(
    private val scheduler: BjnScheduler,
    private val eventJoinManager: EventJoinManager,
    private val eventContainerManager: EventContainerManager,
    private val disposables: CompositeDisposable
): RalnoRenClientComponent {

    companion object {
        private const val TAG = "EventRoleChangeManager"
    }

    /**
     * Only this class posts; callers get the read-only view through participantDemoted.
     */
    private val demotedEvent = ObservableEvent<PromotionDemotionState>()
    private val demotedStates = demotedEvent.readOnly()

    val participantDemoted : Observable<PromotionDemotionState>
        get() = demotedStates

    private val promotedEvent = ObservableEvent<PromotionDemotionState>()
    private val promotedStates = promotedEvent.readOnly()

    val participantPromoted : Observable<PromotionDemotionState>
        get() = promotedStates


    /**
     * Looks the manager up in the Koin scope "EventScopeId" on every call, so the scope must exist
     * when a join result arrives.
     */
    fun getEventStateManager(): EventStateManager = getKoin().getScope("EventScopeId").get()

    /**
     * role is only carried into the InProgress state and is not passed to the join; sharingUrl
     * replaces the copied one, a null included.
     */
    fun promoteParticipant (role: String?, sharingUrl: String?) {
        val eventSession = eventContainerManager.eventContainer?.inEventScope?.get<EventSession>()
        eventSession?.let {
            val eventJoinInformation = eventSession.eventJoinInformation.copy(sharingUrl = sharingUrl)
            promotedEvent.postEvent(PromotionDemotionState.InProgress(role, eventSession.eventDetailsResponse.eventTitle))
            // The rejoin waits until the leave is reported, and takes that one report only.
            // Subscribing before endEvent() below keeps it from being missed.
            var leaveSubscription: Disposable? = null
            leaveSubscription = eventJoinManager.leaveAttendeeAPIState.take(1).compose(scheduler.applyScheduler()).subscribe(
                {
                    Timber.tag(TAG).i("Attendee leave successful")
                    Timber.tag(TAG).d("eventJoinInformation $eventJoinInformation")
                    // The rejoin subscription goes into the shared container, so disposing it
                    // cancels a pending join.
                    disposables += eventJoinManager.joinEvent(eventJoinInformation)
                        .compose(scheduler.applySingleScheduler())
                        .subscribe(
                            { manageJoinStates(it) },
                            { manageJoinError(it) }
                        )
                },
                {
                    Timber.tag(TAG).e("Attendee leave error ${it.stackTraceToString()}")
                    // Only the leave subscription leaves the shared container; the others stay.
                    leaveSubscription?.let { disposables.remove(it) }
                }
            ).addTo(disposables)
            // Triggers the leave that the subscription above waits for.
            eventJoinManager.endEvent()
        }
    }

    /**
     * Unlike promotion, the join starts straight after endEvent without waiting for a leave
     * report; role and sharing URL come from the participant.
     */
    fun demoteParticipant (eventParticipant: EventParticipant) {
        val eventSession = eventContainerManager.eventContainer?.inEventScope?.get<EventSession>()
        eventSession?.let {
            val role = eventParticipant.role
            val eventJoinInformation = eventSession.eventJoinInformation.copy(sharingUrl = eventParticipant.sharingUrl)
            eventJoinManager.endEvent()
            demotedEvent.postEvent(PromotionDemotionState.InProgress(role, eventSession.eventDetailsResponse.eventTitle))
            disposables += eventJoinManager.joinEvent(eventJoinInformation)
                .compose(scheduler.applySingleScheduler())
                .subscribe(
                    { manageDemoteStates(it) },
                    { manageDemoteError(it) }
                )
        }
    }

    /**
     * Completed is posted and the URL stored only once the state manager has been obtained.
     */
    private fun manageJoinStates(states: EventJoinResult) {
        Timber.tag(TAG).i("Get join states for attendee: $states")
        getEventStateManager()?.let {
            promotedEvent.postEvent(PromotionDemotionState.Completed)
            it.eventUrl.value = states.eventUrl
        }
        }

    /**
     * The throwable's cause is compared; NetworkUnavailable maps to a NetworkUnavailable failure,
     * and any other cause, null included, maps to JoinFailed.
     */
    private fun manageJoinError(states: Throwable) {
        Timber.tag(TAG).e("Join error for attendee: $states}")
        getEventStateManager()?.let {
            if(states.cause == EventJoinException.NetworkUnavailable) {
                promotedEvent.postEvent(PromotionDemotionState.Failed(eventJoinResult = EventJoinResult(EventJoinException.NetworkUnavailable)))
            } else {
                promotedEvent.postEvent(PromotionDemotionState.Failed(eventJoinResult = EventJoinResult(EventJoinException.JoinFailed)))
            }
        }
    }

    /**
     * Same as manageJoinStates, but posts on the demotion stream and logs nothing.
     */
    private fun manageDemoteStates(states: EventJoinResult) {
        getEventStateManager()?.let {
            demotedEvent.postEvent(PromotionDemotionState.Completed)
            it.eventUrl.value = states.eventUrl
        }
    }

    /**
     * Same cause mapping as manageJoinError, posted on the demotion stream.
     */
    private fun manageDemoteError(states: Throwable) {
        getEventStateManager()?.let {
            if(states.cause == EventJoinException.NetworkUnavailable) {
                demotedEvent.postEvent(PromotionDemotionState.Failed(eventJoinResult = EventJoinResult(EventJoinException.NetworkUnavailable)))
            } else {
                demotedEvent.postEvent(PromotionDemotionState.Failed(eventJoinResult = EventJoinResult(EventJoinException.JoinFailed)))
            }
        }
    }
}
