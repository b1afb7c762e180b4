/*
 * Manages the Koin scope behind a participant's waiting room. joinWaitingRoom loads per-join
 * modules on the UI handler, creates the scope, seeds it with the join data and starts the
 * ParticipantWaitingRoomManager resolved from it. The new scope sits in joiningScope until a
 * second posted task moves it to waitingRoomScope. Events from that manager reach
 * handleWaitingRoomEvents, which republishes terminal ones, updates MeetingStateManager and calls
 * leaveWaitingRoom to tear the scope down and unload the modules. joinGeneration stops a
 * still-queued join task from running after a later leave or join.
 */
package com.rensatia.di.waitingroom

import com.rensatia.RalnoRenClient
import com.rensatia.di.createWebSocketOkHttpClient
import com.rensatia.di.inmeeting.MeetingContainerManager
import com.rensatia.inmeeting.socket.WebSocketManager
import com.rensatia.inmeeting.socket.model.WebSocketUtilitiesData
import com.rensatia.inmeeting.waitingroom.WaitingRoomSession
import com.rensatia.join.JoinInformation
import com.rensatia.meeting.MeetingDisconnectReason
import com.rensatia.meeting.MeetingState
import com.rensatia.meeting.MeetingStateManager
import com.rensatia.network.manager.WaitingRoomStatusApiManager
import com.rensatia.utils.AndroidDependencyManager
import com.rensatia.waitingroom.participant.ParticipantWaitingRoomManager
import com.rensatia.waitingroom.participant.model.ParticipantWaitingRoomEvents
import com.rensatia.waitingroom.participant.model.WaitingRoomInfo
import com.rensatia.waitingroom.participant.model.WaitingRoomState
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

import timber.log.Timber

/**
 * A fixed id, so a new join expects the previous scope with this id to have been closed by
 * leaveWaitingRoom.
 */
val WAITING_ROOM_SCOPE_ID = "WaitingRoomScopeId"

val WAITING_ROOM_SCOPE_NAME = "WaitingRoomScope"

class WaitingRoomManager(
    private val androidDependencyManager: AndroidDependencyManager,
    private val bjnScheduler: BjnScheduler,
    private val meetingStateManager: MeetingStateManager,
    private val waitingRoomStatusApiManager: WaitingRoomStatusApiManager
) {

    private val logTag = "WaitingRoomManager"

    private var joiningScope: Scope? = null
    var waitingRoomScope: Scope? = null
        private set

    /**
     * Resolved from waitingRoomScope on each access, so it is null before the promotion task runs
     * and after a leave.
     */
    val waitingRoomSession: WaitingRoomSession?
        get() = waitingRoomScope?.get<WaitingRoomSession>()

    private var waitingRoomState: WaitingRoomState? = WaitingRoomState.None

    /**
     * Assigned only inside the join task; leaveWaitingRoom checks isInitialized so a leave with no
     * prior join does not throw.
     */
    private lateinit var currentModules: List<Module>

    /**
     * Raised by every join and leave; a queued join task compares the value it captured and quits
     * if it changed. Volatile so the handler thread sees increments made elsewhere.
     */
    @Volatile
    private var joinGeneration = 0

    fun getWaitingRoomState(): WaitingRoomState? = waitingRoomState

    fun setWaitingRoomState(wrState: WaitingRoomState) {
        waitingRoomState = wrState
    }

    /**
     * Returns the model-package WaitingRoomState, a different type from the participant state held
     * above; it only delegates to the API manager.
     */
    fun getWaitingRoomStatus(
        meetingId: String,
        token: String
    ): Single<com.rensatia.waitingroom.model.WaitingRoomState> {
        return waitingRoomStatusApiManager.getWaitingRoomStatus(meetingId, token)
    }

    fun joinWaitingRoom(
        joinInformation: JoinInformation,
        waitingRoomInfo: WaitingRoomInfo
    ) {
        Timber.tag(logTag).i("Creating waiting room scope")
        val generation = ++joinGeneration
        androidDependencyManager.uiHandler.post {
            // Example: join captures generation 1, then leaveWaitingRoom raises it to 2 before the
            // handler runs, so this task returns without building a scope.
            if (generation != joinGeneration) return@post
            // The waiting room's socket speaks for the waiting-room token to the meeting's event service.
            val room = waitingRoomInfo.oauthInfo.scope.waitingRoom
            currentModules = listOf(waitingRoomModules(WAITING_ROOM_SCOPE_NAME), module {
                scope(named(WAITING_ROOM_SCOPE_NAME)) {
                    scoped { WebSocketUtilitiesData(waitingRoomInfo.meetingInfo.eventServiceURL, room.leaderId,
                        room.meetingNumericId, waitingRoomInfo.oauthInfo.accessToken, null,
                        MeetingContainerManager.SOCKET_PROTOCOL, joinInformation.joinName.readonly()) }
                    // SupervisorJob keeps one failed child from cancelling its siblings;
                    // leaveWaitingRoom cancels the whole scope.
                    scoped<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
                    scoped { WebSocketManager(get(), createWebSocketOkHttpClient(get()), get()) }
                }
            })
            // Modules are loaded before createScope so definitions for this scope name can be
            // resolved from it.
            RalnoRenClient.koinApp.koin.loadModules(currentModules)
            joiningScope = RalnoRenClient.koinApp.koin.createScope(
                WAITING_ROOM_SCOPE_ID,
                named(WAITING_ROOM_SCOPE_NAME)
            ).apply {
                declare(joinInformation)
                declare(waitingRoomInfo)
            }

            // Subscribing before joinWaitingRoom() means events raised by the join itself are
            // handled; the subscription is disposed by leaveWaitingRoom.
            joiningScope?.get<ParticipantWaitingRoomManager>()?.apply {
                waitingRoomEvents.subscribe { handleWaitingRoomEvents(it) }
                    .apply { disposables.add(this) }

                joinWaitingRoom()
            }
        }
        // Same handler, so this runs after the join task; when joiningScope is null, nothing is
        // promoted.
        androidDependencyManager.uiHandler.post {
            if (joiningScope != null) {
                waitingRoomScope = joiningScope
                joiningScope = null
            }
        }
    }

    fun leaveWaitingRoom() {
        Timber.tag(logTag).i("Leave waiting room")
        // Clearing first stops further events from re-entering handleWaitingRoomEvents, which
        // itself calls this method.
        disposables.clear()
        joinGeneration++
        val injectedWaitingRoomScope = joiningScope ?: waitingRoomScope
        val modulesToUnload = if (activeModules.isEmpty()) {
            if (::currentModules.isInitialized) currentModules else emptyList()
        } else activeModules

        injectedWaitingRoomScope?.get<ParticipantWaitingRoomManager>()?.leaveWaitingRoom()
        injectedWaitingRoomScope?.get<CoroutineScope>()?.cancel(CancellationException("Waiting Room Scope Closed"))
        injectedWaitingRoomScope?.apply {
            Timber.tag(logTag).i("closing waiting room scope ")
            close()
        }
        if (joiningScope != null) joiningScope = null else waitingRoomScope = null
        if (waitingRoomScope?.closed == true) waitingRoomScope = null
        RalnoRenClient.koinApp.koin.unloadModules(modulesToUnload)
        // Only a state still InWaitingRoom is replaced, so the OutOfMeeting or Transferring state
        // that handleWaitingRoomEvents set just before calling here is kept.
        if (meetingStateManager.meetingState.value == MeetingState.InWaitingRoom) meetingStateManager.updateMeetingState(
            MeetingState.OutOfMeeting(MeetingDisconnectReason.NormalDisconnect)
        )
        Timber.tag(logTag)
            .i("Scope Id:${injectedWaitingRoomScope?.id} destroyed. Unloaded waiting room modules")
    }

    // Ends the meeting on denial or meeting end, and hands over to the meeting on approval.
    private fun handleWaitingRoomEvents(events: ParticipantWaitingRoomEvents) {
        Timber.tag(logTag).i("Waiting room events receive , $events")
        when (events) {
            is ParticipantWaitingRoomEvents.Denied, ParticipantWaitingRoomEvents.MeetingEnded -> {
                Timber.tag(logTag).i("Meeting ended , Reason is $events")
                waitingRoomEventsInternal.postEvent(events)
                meetingStateManager.updateMeetingState(
                    MeetingState.OutOfMeeting(
                        when (events) {
                            is ParticipantWaitingRoomEvents.MeetingEnded -> MeetingDisconnectReason.ModeratorEndsMeeting
                            is ParticipantWaitingRoomEvents.Denied -> MeetingDisconnectReason.DeniedByModerator
                            else -> MeetingDisconnectReason.NormalDisconnect
                        }
                    )
                )
                leaveWaitingRoom()
            }
            is ParticipantWaitingRoomEvents.Approved -> {
                // Only the first prop's status is checked; anything but exactly "APPROVED" is
                // ignored and the room stays open.
                if (events.message.props[0].status == "APPROVED") {
                    Timber.tag(logTag).i("Moderator approved the join request")
                    waitingRoomEventsInternal.postEvent(ParticipantWaitingRoomEvents.Approved(events.message))
                    meetingStateManager.updateMeetingState(MeetingState.Transferring)
                    leaveWaitingRoom()
                }
            }
            else -> Timber.tag(logTag).i("Not a valid event to handle here.")
        }
    }

    private var disposables = CompositeDisposable()

    private val waitingRoomEventsInternal = ObservableEvent<ParticipantWaitingRoomEvents>(false)

    val waitingRoomEvents: Observable<ParticipantWaitingRoomEvents> =
        waitingRoomEventsInternal.readOnly()

    private var activeModules: List<Module> = emptyList()

}
