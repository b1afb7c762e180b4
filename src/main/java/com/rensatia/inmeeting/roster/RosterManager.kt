/*
 * Keeps a guid-keyed map of Participant objects in step with roster pushes from the socket. Each
 * push is applied to a copy of the map in a fixed order: full list, added, modified, deleted. The
 * copy is then published at once and the presenter values are recomputed; only after that are
 * entered and left participants emitted. Self is the same Participant instance in selfParticipant
 * and in the map. receivingUpdates turns true on any push and false whenever the socket leaves the
 * Connected state.
 */
package com.rensatia.inmeeting.roster

import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.socket.WebSocketManager
import com.rensatia.inmeeting.socket.WebSocketState
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.subjects.PublishSubject
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

/**
 * Meeting roster built from the socket's "statechange.endpoints" pushes. The body's props carry
 * endpoint lists under "f" (full roster), "a" (added), "m" (modified) and "d" (deleted); each entry
 * is keyed by its participant guid "E1" and applied through [RosterUtilities.updateParticipant].
 * The entry whose guid is this client's participant guid updates [selfParticipant].
 */
class RosterManager(
    private val webSocketManager: WebSocketManager,
    private val rosterUtilities: RosterUtilities,
    private val meetingSession: MeetingSession,
    private val compositeDisposable: CompositeDisposable
) : ParticipantPresentationData {

    private val tag = "RosterManager"

    /**
     * Created up front from the session's participant guid, so it exists before the first roster
     * push. apply reuses this instance when that guid appears.
     */
    @get:JvmName("selfParticipantValue")
    val selfParticipant = Participant(meetingSession.participantGuid, compositeDisposable)

    private val participantsVariable = ObservableVariable<Map<String, Participant>>(emptyMap(), false)
    val participants: ObservableValue<Map<String, Participant>> = participantsVariable.readonly()

    private val participantListValue: ObservableValue<List<Participant>> =
        ObservableComputed.create(participantsVariable, false) { it.values.toList() }

    /**
     * Set true by every handled push and false on any socket state other than Connected, so after
     * a reconnect it stays false until the next push arrives.
     */
    private val receivingUpdates = ObservableVariable(false)
    val isReceivingUpdates: ObservableValue<Boolean> = receivingUpdates.readonly()

    val selfParticipantName: ObservableValueWithOptional<String> = selfParticipant.name.readonly()

    private val enteredSubject = PublishSubject.create<Participant>()
    private val leftSubject = PublishSubject.create<Participant>()
    val participantEntered: Observable<Participant> = enteredSubject.hide()
    val participantLeft: Observable<Participant> = leftSubject.hide()

    private val presenting = ObservableVariable(false)
    override val isParticipantPresenting: ObservableValue<Boolean> = presenting.readonly()
    private val presenterName = ObservableVariableWithOptional<String>(null)
    override val currentPresenterName: ObservableValueWithOptional<String> = presenterName.readonly()

    init {
        // No scheduler is applied to this stream. handleRosterUpdate is synchronized, so two
        // pushes cannot interleave their copy-and-publish.
        compositeDisposable += webSocketManager.rosterUpdated.subscribe(
            { body -> handleRosterUpdate(body) },
            { Timber.tag(tag).e(it, "roster update stream failed") }
        )
        compositeDisposable += webSocketManager.state.rxObservable.subscribe(
            { state -> if (state != WebSocketState.Connected) receivingUpdates.value = false },
            { Timber.tag(tag).e(it, "socket state stream failed") }
        )
    }

    fun getSelfParticipant(): Participant = selfParticipant

    /** The roster as a list, emitting after every roster update. */
    @JvmName("getParticipantList")
    fun getParticipants(): ObservableValue<List<Participant>> = participantListValue

    @Synchronized
    internal fun handleRosterUpdate(body: JSONObject) {
        // Accepts either a full message with a props object or the props object itself.
        val props = body.optJSONObject("props") ?: body
        // Works on a copy, so observers never see a half-applied push. LinkedHashMap keeps
        // first-seen order, which decides which presenter is picked below.
        val current = LinkedHashMap(participantsVariable.value)
        val entered = ArrayList<Participant>()
        val left = ArrayList<Participant>()
        // A full list replaces the roster: any guid not in it is removed and reported as left,
        // then every listed entry is applied.
        props.optJSONArray(RosterUpdateConstants.ENDPOINT_FULL_UPDATE)?.let { all ->
            val guids = all.guids()
            current.keys.filter { it !in guids }.forEach { guid -> current.remove(guid)?.let(left::add) }
            apply(all, current, entered)
        }
        props.optJSONArray(RosterUpdateConstants.ENDPOINT_ADDED)?.let { apply(it, current, entered) }
        props.optJSONArray(RosterUpdateConstants.ENDPOINT_MODIFIED)?.let { apply(it, current, entered) }
        // Deletions run last, so a guid both added and deleted in one push ends up absent and is
        // emitted both as entered and as left.
        props.optJSONArray(RosterUpdateConstants.ENDPOINT_DELETED)?.let { deleted ->
            deleted.guids().forEach { guid -> current.remove(guid)?.let(left::add) }
        }
        participantsVariable.value = current
        receivingUpdates.value = true
        // If several participants report currentPresenter, the first in map order supplies the
        // name.
        val presenter = current.values.firstOrNull { it.currentPresenter.value }
        presenting.value = presenter != null
        presenterName.value = presenter?.name?.value
        // isEntering is cleared just before each entered participant is emitted, after the new map
        // is already visible.
        entered.forEach { it.isEntering.value = false; enteredSubject.onNext(it) }
        left.forEach(leftSubject::onNext)
    }

    private fun apply(endpoints: JSONArray, current: MutableMap<String, Participant>, entered: MutableList<Participant>) {
        for (i in 0 until endpoints.length()) {
            val endpoint = endpoints.optJSONObject(i) ?: continue
            val guid = endpoint.optString("E1").takeIf { it.isNotEmpty() } ?: continue
            // A guid not yet in the map counts as entered even when it arrives in the modified
            // list. The self guid maps to selfParticipant rather than to a new object.
            val participant = current[guid] ?: (if (guid == selfParticipant.seamGuid) selfParticipant
                else Participant(guid, compositeDisposable)).also {
                current[guid] = it
                entered.add(it)
            }
            // The participant is already in the map and in entered before this runs. A failing
            // entry therefore still joins the roster, with whatever fields were set before the
            // failure.
            try {
                rosterUtilities.updateParticipant(endpoint, participant)
            } catch (e: Exception) {
                Timber.tag(tag).e(e, "Could not apply roster entry for $guid")
            }
        }
    }

    /**
     * Leaves out entries that are not objects or whose E1 is empty, the same ones apply skips.
     */
    private fun JSONArray.guids(): Set<String> =
        (0 until length()).mapNotNull { optJSONObject(it)?.optString("E1")?.takeIf { g -> g.isNotEmpty() } }.toSet()
}
