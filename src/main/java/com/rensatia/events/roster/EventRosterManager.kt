/*
 * Keeps an event's roster as observable values, fed by four Rx pipelines that start in init and
 * are all held in the shared compositeDisposable. A non-empty instance status or a socket roster
 * push triggers a debounced refetch of interactive participants, which is then split by role into
 * moderator and presenter lists. Pushes also replace the self participant when its endpoint GUID
 * matches. Self details are fetched once both an instance and a socket GUID exist, the attendee
 * count is polled on a timer, and attendee searches pass through a debounced subject. Callers get
 * only readonly views, and only the subscriptions write the variables.
 */
package com.rensatia.events.roster

import com.rensatia.events.inevent.EventInstanceManager
import com.rensatia.events.inevent.EventSession
import com.rensatia.events.join.ROLE_MODERATOR
import com.rensatia.events.join.ROLE_PRESENTER
import com.rensatia.events.network.manager.InEventApiManager
import com.rensatia.events.socket.EventWebSocketManager
import com.rensatia.events.socket.model.EventParticipant
import com.rensatia.events.socket.model.EventRoster
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import timber.log.Timber
import java.util.concurrent.TimeUnit

const val FETCH_ALL_ROSTER = ""
const val ATTENDEE = "attendee"
const val INTERACTIVE = "interactive"

/**
 * Milliseconds; debounces both attendee searches and roster refetches, so several pushes within
 * 300 ms cause one fetch.
 */
const val SEARCH_DELAY = 300L

// Interval in time to poll for Attendee Count
const val ATTENDEE_COUNT_POLL_INTERVAL_VALUE = 60L
const val ATTENDEE_COUNT_POLL_INITIAL_DELAY = 0L

/**
 * Roster of an event: moderators and presenters (the interactive participants) fetched from the
 * event API and refetched on each roster push of the event socket, the attendee count polled
 * every [ATTENDEE_COUNT_POLL_INTERVAL_VALUE] seconds, attendees only as search results, and this
 * client's own participant.
 */
class EventRosterManager(
    private val eventWebSocketManager: EventWebSocketManager,
    private val eventSession: EventSession,
    private val inEventApiManager: InEventApiManager,
    private val eventInstanceManager: EventInstanceManager,
    private val bjnScheduler: BjnScheduler,
    private val compositeDisposable: CompositeDisposable
) {
    private val logTag = "EventRosterManager"

    /**
     * Starts from the session role and join name until the details fetch or a matching roster push
     * replaces it.
     */
    private val selfVariable = ObservableVariable(
        EventParticipant(null, eventSession.role, null, null, null,
            eventSession.eventJoinInformation.joinName.value, null, null, null, null, null)
    )
    private val moderatorVariable = ObservableVariable<List<EventParticipant>>(emptyList())
    private val presenterVariable = ObservableVariable<List<EventParticipant>>(emptyList())
    private val attendeeVariable = ObservableVariable<List<EventParticipant>>(emptyList())
    private val attendeeCountVariable = ObservableVariable(0)
    private val participantVariable = ObservableVariable<List<EventParticipant>>(emptyList())
    private val receivingVariable = ObservableVariable(false)
    private val searchText = PublishSubject.create<String>()

    val selfParticipant: ObservableValue<EventParticipant>
        /**
         * Renamed on the JVM so this getter's signature does not clash with getSelfParticipant()
         * below.
         */
        @JvmName("selfParticipantValue") get() = selfVariable.readonly()

    fun getSelfParticipant(): ObservableValue<EventParticipant> = selfParticipant

    val moderatorList: ObservableValue<List<EventParticipant>> = moderatorVariable.readonly()
    val presenterList: ObservableValue<List<EventParticipant>> = presenterVariable.readonly()

    /** Attendees matching the last search; empty while no search is made. */
    val attendeeList: ObservableValue<List<EventParticipant>> = attendeeVariable.readonly()
    val attendeeCount: ObservableValue<Int> = attendeeCountVariable.readonly()

    /** Interactive participants (moderators and presenters) of the last roster fetch. */
    val participantList: ObservableValue<List<EventParticipant>> = participantVariable.readonly()

    /** True while roster fetches succeed; false before the first one and after a failed one. */
    val isReceivingUpdates: ObservableValue<Boolean> = receivingVariable.readonly()

    val isAttendeeRosterSearchEnabled: Boolean
        get() = eventSession.eventDetailsResponse.attendeeRoster

    private val instanceId: String?
        get() = eventInstanceManager.eventInstanceStatus.value

    init {
        // Fetches once the instance is known and again on each roster push.
        compositeDisposable += Observable.merge(
            eventInstanceManager.eventInstanceStatus.rxObservable.filter { !it.value.isNullOrEmpty() }.map { Unit },
            eventWebSocketManager.rosterUpdate.map { update -> updateSelf(update); Unit }
        )
            .debounce(SEARCH_DELAY, TimeUnit.MILLISECONDS, Schedulers.computation())
            .switchMapSingle { fetch(INTERACTIVE, FETCH_ALL_ROSTER).onErrorReturn { ParticipantResult.Error(it) } }
            .subscribe({ result ->
                receivingVariable.setValue(result is ParticipantResult.Success)
                // Role match ignores case, so "Moderator" and "moderator" land in the same list;
                // the lists keep their previous values when a fetch fails.
                if (result is ParticipantResult.Success) {
                    participantVariable.setValue(result.participantList)
                    moderatorVariable.setValue(result.participantList.filter { it.role.equals(ROLE_MODERATOR, true) })
                    presenterVariable.setValue(result.participantList.filter { it.role.equals(ROLE_PRESENTER, true) })
                } else Timber.tag(logTag).e("Roster fetch failed $result")
            }, { Timber.tag(logTag).e("Error observing roster $it") })

        // Emits only after both an instance and a GUID are present, and again whenever either
        // changes; a failed details fetch is logged and completes empty, so self keeps its last
        // value.
        compositeDisposable += Observable.combineLatest(
            eventInstanceManager.eventInstanceStatus.rxObservable.filter { !it.value.isNullOrEmpty() },
            eventWebSocketManager.guidAssigned.rxObservable.filter { !it.value?.guid.isNullOrEmpty() }
        ) { instance, guid -> Pair(instance.value!!, guid.value!!.guid!!) }
            .switchMapMaybe { (instance, guid) -> inEventApiManager.getParticipantDetails(eventSession, instance, guid)
                .doOnError { Timber.tag(logTag).e("Self participant fetch failed $it") }.toMaybe().onErrorComplete() }
            .subscribe({ selfVariable.setValue(it) }, { Timber.tag(logTag).e("Self participant fetch failed $it") })

        // With a zero initial delay the first tick fires at once, then every 60 seconds; ticks are
        // skipped while no instance is known, and a failed request re-emits the count held at that
        // tick.
        compositeDisposable += Observable.interval(ATTENDEE_COUNT_POLL_INITIAL_DELAY, ATTENDEE_COUNT_POLL_INTERVAL_VALUE,
            TimeUnit.SECONDS, Schedulers.computation())
            .filter { !instanceId.isNullOrEmpty() }
            .flatMapSingle { inEventApiManager.getAttendeeCount(eventSession, instanceId!!).map { it.attendeeCount }.onErrorReturnItem(attendeeCountVariable.value) }
            .subscribe({ attendeeCountVariable.setValue(it) }, { Timber.tag(logTag).e("Attendee count poll failed $it") })

        // Only the last text typed within 300 ms is searched, trimmed; blank text clears the
        // results without a request, and a newer search cancels an older one in flight.
        compositeDisposable += searchText
            .debounce(SEARCH_DELAY, TimeUnit.MILLISECONDS, Schedulers.computation())
            .switchMapSingle { text ->
                if (text.isBlank()) Single.just(ParticipantResult.Success(emptyList()))
                else fetch(ATTENDEE, text.trim()).onErrorReturn { ParticipantResult.Error(it) }
            }
            .subscribe({ result ->
                if (result is ParticipantResult.Success) attendeeVariable.setValue(result.participantList)
                else Timber.tag(logTag).e("Attendee search failed $result")
            }, { Timber.tag(logTag).e("Error observing search $it") })
    }

    /** Fetches this client's participant details (current instance, socket GUID). */
    fun getParticipantDetails(): Single<EventParticipant> =
        inEventApiManager.getParticipantDetails(eventSession, instanceId, eventWebSocketManager.guidAssigned.value?.guid)

    /** Searches attendees by name; a blank text clears the result. */
    fun searchParticipant(text: String) = searchText.onNext(text)

    private fun fetch(role: String, prefix: String): Single<ParticipantResult> {
        // Without an instance there is nothing to query, so an empty Success is returned instead
        // of a request.
        val instance = instanceId ?: return Single.just(ParticipantResult.Success(emptyList()))
        return inEventApiManager.getEventRoster(eventSession, instance, role, "name", prefix)
            .map<ParticipantResult> { ParticipantResult.Success(it.roster) }
    }

    private fun updateSelf(update: EventRoster) {
        val self = selfVariable.value
        val participant = update.participant ?: return
        // While self has no endpointGUID every push is ignored, so matching needs the details
        // fetch to run first.
        if (self.endpointGUID != null && participant.endpointGUID == self.endpointGUID) selfVariable.setValue(participant)
    }
}
