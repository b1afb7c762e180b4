/*
 * initialiseEvent first tears down any open event. It then loads the in-event network module,
 * picks the container by role, resets the survey record, opens the event scope, and subscribes to
 * the scope's socket guid and event status to fill that record. deInitialiseEvent undoes this in
 * reverse: it clears the per-event subscriptions, closes the scope, unloads the network module and
 * forgets the container. The same eventDisposables is reused for every event.
 */
package com.rensatia.events.di

import com.rensatia.events.feedback.model.PreviousEventData
import com.rensatia.events.inevent.EventSession
import com.rensatia.events.inevent.EventStateManager
import com.rensatia.events.inevent.EventStatus
import com.rensatia.events.join.ROLE_ATTENDEE
import com.rensatia.events.presenter.PresenterServerLayoutManager
import com.rensatia.events.socket.EventWebSocketManager
import com.rensatia.events.utils.EventJoinUtils
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import com.rensatia.RalnoRenClientComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named
import timber.log.Timber

/**
 * Opens and closes the container of the current event: the attendee container for attendees,
 * the presenter one for every other role. While an event is open it loads the in-event network
 * module for the event's API and records what the post-event survey needs in [PreviousEventData].
 */
class EventContainerManager(
    private val eventJoinUtils: EventJoinUtils,
    private val previousEventData: PreviousEventData,
    private val bjnScheduler: BjnScheduler,
    private val compositeDisposable: CompositeDisposable
) : RalnoRenClientComponent {
    private val logTag = "EventContainerManager"

    /**
     * Kept apart from the shared compositeDisposable so that clearing it stops only the current
     * event's subscriptions. Calling clear rather than dispose leaves it usable for the next
     * event.
     */
    private val eventDisposables = CompositeDisposable()

    /** Null while no event is open. */
    var eventContainer: EventContainer? = null
        private set

    val presenterServerLayoutManager: PresenterServerLayoutManager?
        get() = eventContainer?.inEventScope?.getOrNull()

    fun initialiseEvent(eventSession: EventSession) {
        deInitialiseEvent()
        // The event details URL is used, and the public details URL only when that is null;
        // baseUrl below follows the same rule.
        eventJoinUtils.loadEventsNetworkModule(eventSession.eventDetailsResponse.baseApiUrl
            ?: eventSession.eventPublicDetailsResponse.baseApiUrl)
        val container: EventContainer = if (eventSession.role.equals(ROLE_ATTENDEE, ignoreCase = true))
            get(named(EVENT_ATTENDEE)) else get(named(EVENT_PRESENTER))
        eventContainer = container
        // The guid is cleared and wasEventStarted is reset, so the survey is not offered for this
        // event until its guid arrives and it reaches Started.
        previousEventData.apply {
            eventId = eventSession.eventId
            instanceId = eventSession.eventDetailsResponse.instanceId
            guid = null
            eventToken = eventSession.eventAccessToken.eventToken
            baseUrl = eventSession.eventDetailsResponse.baseApiUrl
                ?: eventSession.eventPublicDetailsResponse.baseApiUrl
            wasEventStarted = false
        }
        container.createEventScope(eventSession)
        container.inEventScope?.let { scope ->
            compositeDisposable.add(eventDisposables)
            // Only a non-null guid is written, so a later empty value keeps the last guid.
            eventDisposables += scope.get<EventWebSocketManager>().guidAssigned.rxObservable
                .compose(bjnScheduler.applyScheduler())
                .subscribe({ it.value?.guid?.let { guid -> previousEventData.guid = guid } },
                    { Timber.tag(logTag).e("Error observing guid $it") })
            // Only Started sets the flag; Resumed does not, and nothing sets it back while the
            // event is open.
            scope.getOrNull<EventStateManager>()?.let { stateManager ->
                eventDisposables += stateManager.eventStatus.rxObservable
                    .compose(bjnScheduler.applyScheduler())
                    .subscribe({ if (it == EventStatus.Started) previousEventData.wasEventStarted = true },
                        { Timber.tag(logTag).e("Error observing event status $it") })
            }
        }
    }

    fun deInitialiseEvent() {
        val container = eventContainer ?: return
        Timber.tag(logTag).i("De-initialising event")
        // Subscriptions are cleared before the scope closes, so they stop observing objects the
        // scope is about to drop.
        eventDisposables.clear()
        container.closeEventScope()
        eventJoinUtils.unloadEventsNetworkModule()
        eventContainer = null
    }
}
