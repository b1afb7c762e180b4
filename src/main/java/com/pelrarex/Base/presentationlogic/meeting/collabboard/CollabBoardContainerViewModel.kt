/*
 * Bridges the client's whiteboard manager to the meeting screen. On construction it subscribes to
 * the board's events, state, info and role, and republishes them as LiveData for the UI. Board
 * state is combined with call state and join mode, so the board counts as stopped whenever the
 * call is down or the join mode lacks content. Each state change drives the UI state, the
 * single-tap overlay and analytics. Every subscription goes into the CompositeDisposable passed to
 * the base class. The UI calls back in to select, hijack or exit a board and to toggle the overlay
 * and toolbar flags.
 */
package com.pelrarex.Base.presentationlogic.meeting.collabboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import com.rensatia.RalnoRenClient
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.analytics.AnalyticsManager
import com.rensatia.inmeeting.CallState
import com.rensatia.inmeeting.collabboard.CollabBoardEvents
import com.rensatia.inmeeting.collabboard.CollabBoardRole
import com.rensatia.inmeeting.collabboard.CollabBoardState
import com.rensatia.join.JoinMode
import com.rensatia.ui.util.LiveEvent
import com.rensatia.ui.util.extensions.postEvent
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

class CollabBoardContainerViewModel constructor(
    private val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel(compositeDisposable){

    /**
     * Written only by a BoardSelect event and read by onHijack, so it holds the board id from the
     * latest selection request, or null before any arrives.
     */
    private var selectedBoardId: String? = null

    /**
     * distinctUntilChanged on the public side means posting Started twice in a row notifies
     * observers once.
     */
    private val collabBoardUIStateInternal = MutableLiveData<CollabBoardUIState>()
    val collabBoardUIState: LiveData<CollabBoardUIState> =
        collabBoardUIStateInternal.distinctUntilChanged()

    /**
     * Both event streams wrap their payload in LiveEvent, so each emission is meant to be handled
     * once rather than replayed as state.
     */
    private val viewBoardEventInternal = MutableLiveData<LiveEvent<Boolean>>()
    val viewBoardEvent: LiveData<LiveEvent<Boolean>> = viewBoardEventInternal

    private val boardSelectEventInternal = MutableLiveData<LiveEvent<Boolean>>()
    val boardSelectEvent: LiveData<LiveEvent<Boolean>> = boardSelectEventInternal

    private val collabBoardNameInternal = MutableLiveData<String>()
    val collabBoardName: LiveData<String> =
        collabBoardNameInternal.distinctUntilChanged()

    private val collabBoardRoleInternal = MutableLiveData<CollabBoardRole>()
    val collabBoardRole: LiveData<CollabBoardRole> = collabBoardRoleInternal

    /**
     * Starts at true, so the overlay reads as shown before any board state arrives.
     */
    private val singleTapViewVisibilityInternal = MutableLiveData<Boolean>(true)
    val collabBoardSingleTapViewVisibility: LiveData<Boolean> =
        singleTapViewVisibilityInternal.distinctUntilChanged()

    /**
     * Has no initial value; when the whiteboard feature is off, init never posts here and it stays
     * unset until onJoinModeChanged runs.
     */
    private val collabBoardOptionUIStateInternal =
        MutableLiveData<CollabBoardOptionUIState>()
    val collabBoardOptionUIState: LiveData<CollabBoardOptionUIState> =
        collabBoardOptionUIStateInternal

    /**
     * Null when the client has no join mode manager or call connection manager.
     */
    val joinMode: ObservableValue<JoinMode>? = this.ralnoRenClient.joinModeManager?.joinMode
    val callState : ObservableValue<CallState>? = this.ralnoRenClient.callConnectionManager?.callState

    /**
     * The option state is decided first, then the board subscriptions are set up; none of it runs
     * again after construction.
     */
    init {
        if (isWhiteBoardEnabled()) {
            if (ralnoRenClient.meetingSession?.isModerator == true) {
                collabBoardOptionUIStateInternal.postValue(CollabBoardOptionUIState.ENABLED)
            } else {
                // Non-moderators get the option only while someone else is in the meeting: true
                // means single participant and maps to DISABLED, false to ENABLED, updated on each
                // change.
                ralnoRenClient.videoAbsenceManager?.onlyOneParticipantInMeeting
                    ?.subscribe(
                        ralnoRenClient.bjnScheduler.applyUIScheduler(),
                        { isSingleParticipant ->
                            Timber.tag("CollabBoardContainerViewModel")
                                .i("Is single participant : $isSingleParticipant")
                            if (isSingleParticipant) {
                                collabBoardOptionUIStateInternal.postValue(CollabBoardOptionUIState.DISABLED)
                            } else {
                                collabBoardOptionUIStateInternal.postValue(CollabBoardOptionUIState.ENABLED)
                            }
                        },
                        { throwable ->
                            Timber.tag("CollabBoardContainerViewModel")
                                .e("Error observing singleParticipant state $throwable")
                        }
                    )?.apply {
                        compositeDisposable.add(this)
                    }
            }
        }

        // Without a collab board manager, no board state, name, role or event ever reaches the
        // LiveData.
        ralnoRenClient.collabBoardManager?.apply {
            val disposable = collabBoardEvents.compose(ralnoRenClient.bjnScheduler.applyScheduler()).subscribe({ event: CollabBoardEvents ->
                when (event) {
                    is CollabBoardEvents.ViewBoard -> {
                        viewBoardEventInternal.postEvent(true)
                    }
                    is CollabBoardEvents.BoardSelect -> {
                        // The id is stored before the event is posted, so a UI reacting to it by
                        // calling onHijack finds the id already set.
                        selectedBoardId = event.boardId
                        boardSelectEventInternal.postEvent(event.isHijack)
                    }
                    else -> {
                        Timber.tag("CollabBoardContainerViewModel").i("No case in observer for CollabBoardEvents: $event")
                    }
                }
            },
                    { throwable ->
                        Timber.tag("CollabBoardContainerViewModel")
                                .e("error occurred in collaBoardManager.collabBoardEvents subscription ${throwable.stackTraceToString()}")
                    })

            compositeDisposable += disposable

            // The combined state exists only when callState does. With no join mode manager the
            // fallback is AudioContent, which maps to Stopped. Example: Connected with ContentOnly
            // and Started gives Started; Connected with AudioContent gives Stopped; Disconnected
            // gives Stopped whatever the board says.
            ralnoRenClient.callConnectionManager?.callState?.let {
                // The board only counts as running while the call is up and the join mode carries content
                val combinedState =
                        ObservableComputed.create(
                            it,
                            collabBoardState,
                            ralnoRenClient.joinModeManager?.joinMode
                                ?: ObservableVariable(JoinMode.AudioContent),
                            compositeDisposable) { callState, collabState, joinMode ->
                            if (callState is CallState.Connected || callState is CallState.Reconnected || callState is CallState.Reconnecting) {
                                when (joinMode) {
                                    is JoinMode.AudioVideoContent,
                                    is JoinMode.ContentOnly -> collabState
                                    else -> CollabBoardState.Stopped
                                }
                            } else {
                                CollabBoardState.Stopped
                            }

                        }

                compositeDisposable += combinedState.subscribe(ralnoRenClient.bjnScheduler.applyScheduler(), { collabState: CollabBoardState ->
                        if (collabState == CollabBoardState.Started) {
                            onUpdateCollabBoardSingleTapVisibility(true)
                            // The info subscription below also posts the name; repeating it here
                            // fills in the name when the board starts.
                            if (collabBoardInfo.value?.name != null) {
                                collabBoardNameInternal.postValue(collabBoardInfo.value?.name)
                            }
                            collabBoardRole.value?.let {
                                // Owner maps to "owner" and every other role to "collaborator";
                                // while the role is null no start event is tracked.
                                val analyticsData = when (it) {
                                    CollabBoardRole.Owner -> mapOf(
                                        "userType" to "owner"
                                    )
                                    else -> mapOf(
                                        "userType" to "collaborator"
                                    )
                                }
                                analyticsManager.trackEvent(
                                    AnalyticsEvent("collabBoardInitiated",
                                        analyticsData
                                    )
                                )
                            }
                            if(collabBoardUIStateInternal.value == null) {
                                collabBoardUIStateInternal.postValue(CollabBoardUIState.Started)
                            }
                        } else if (collabState == CollabBoardState.Starting) {
                            onUpdateCollabBoardSingleTapVisibility(true)
                            collabBoardUIStateInternal.postValue(CollabBoardUIState.Started)
                        } else if (collabState == CollabBoardState.Stopped) {
                            // This branch also runs when the call drops or the join mode loses
                            // content, since the combined state turns Stopped then too.
                            onUpdateCollabBoardSingleTapVisibility(false)
                            collabBoardUIStateInternal.postValue(CollabBoardUIState.Stopped)
                            analyticsManager.trackEvent(
                                AnalyticsEvent(
                                    "exitCollabBoard"
                                )
                            )
                        } else {
                            Timber.tag("CollabBoardContainerViewModel")
                                .e("collabBoardEvents not handled $collabState")
                        }
                    }, { throwable: Throwable ->
                        Timber.tag("CollabBoardContainerViewModel")
                                .e(throwable.stackTraceToString())
                    })
            }
            // Null info is skipped, so the last known name stays shown.
            compositeDisposable += collabBoardInfo.subscribe(ralnoRenClient.bjnScheduler.applyScheduler(), { boardInfo ->
                boardInfo?.let {
                    collabBoardNameInternal.postValue(boardInfo.name)
                }
            }) { throwable ->
                Timber.tag("CollabBoardContainerViewModel")
                        .e("Error in subscription to collabBoardInfo")
            }

            // Null roles are skipped, so the LiveData keeps the last non-null role.
            compositeDisposable += collabBoardRole.subscribe(ralnoRenClient.bjnScheduler.applyScheduler(), { collabBoardRole ->
                collabBoardRole?.let {
                    collabBoardRoleInternal.postValue(it)
                }
            }) { throwable ->
                Timber.tag("CollabBoardContainerViewModel")
                        .e("Error in subscription to collabBoardRole")
            }
        }
    }

    fun isWhiteBoardEnabled(): Boolean {
        // Treated as disabled when meeting features are unavailable.
        return ralnoRenClient.meetingFeatures?.isWhiteBoardEnabled ?: false
    }

    fun onBoardSelect(isHijack: Boolean) {
        // Only a hijack changes the UI here, switching to HiJack and hiding the overlay; both
        // branches report the user as owner.
        val analyticsData = if (isHijack) {
            collabBoardUIStateInternal.postValue(CollabBoardUIState.HiJack)
            onUpdateCollabBoardSingleTapVisibility(false)
            mapOf(
                "action" to "hijacked",
                "userType" to "owner",
            )
        } else {
            mapOf(
                "action" to "initiated",
                "userType" to "owner"
            )
        }
        analyticsManager.trackEvent(
            AnalyticsEvent(
                "collabBoardClicked",
                analyticsData
            )
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Adds only a log line to the base class's clearing.
        Timber.tag("CollabBoardContainerViewModel").i("On Cleared called")
    }

    fun onHijack() {
        // Does nothing until a BoardSelect event has stored an id, or when there is no board
        // manager.
        selectedBoardId?.apply {
            ralnoRenClient.collabBoardManager?.onConfirmBoardSelect(this)
        }
    }

    fun exitCollabBoardSession() {
        ralnoRenClient.collabBoardManager?.apply {
            exitCollabBoardSession()
        }
    }

    /** Drawing tool and menu state of the board toolbar, reset whenever the single-tap overlay hides. */
    var isHighlighterIconClicked = false
    var isAnnotateIconClicked = false
    var isDrawingRequestEnabled = false
    var isMenuBarIconHasTapped = false

    private val clearScreenIconVisibleInternal = MutableLiveData<Boolean>()
    /** The clear-screen (full screen) icon is offered only while the join mode carries content. */
    val clearScreenIconVisible: LiveData<Boolean> = clearScreenIconVisibleInternal

    /**
     * True while the user is drawing on the board: the overlay is showing, no menu icon is
     * pending, and the highlighter or annotate tool is picked.
     */
    fun drawingState(isOverlayGone: Boolean, isMenuBarIconTapped: Boolean): Boolean =
        !isOverlayGone && !isMenuBarIconTapped && (isHighlighterIconClicked || isAnnotateIconClicked)

    /** Drops the picked menu icon and its tool. */
    fun resetMenuBarIconActiveState() {
        // isDrawingRequestEnabled is left as it is.
        isMenuBarIconHasTapped = false
        isHighlighterIconClicked = false
        isAnnotateIconClicked = false
    }

    /**
     * ContentOnly or AudioVideoContent gives true; AudioContent gives false.
     */
    fun updateClearScreenIcon(joinMode: JoinMode) {
        clearScreenIconVisibleInternal.postValue(
            joinMode is JoinMode.AudioVideoContent || joinMode is JoinMode.ContentOnly
        )
    }

    /**
     * The whiteboard needs content in the join mode: without it the option is disabled; with it the
     * option follows the moderator / more-than-one-participant rule of init.
     */
    fun onJoinModeChanged(joinMode: JoinMode) {
        val contentJoined = joinMode is JoinMode.AudioVideoContent || joinMode is JoinMode.ContentOnly
        // This reads the participant flag once rather than subscribing. Example: a non-moderator
        // in ContentOnly while alone gives DISABLED; a null flag counts as not alone and gives
        // ENABLED.
        val enabled = contentJoined && (ralnoRenClient.meetingSession?.isModerator == true ||
                ralnoRenClient.videoAbsenceManager?.onlyOneParticipantInMeeting?.value != true)
        collabBoardOptionUIStateInternal.postValue(
            if (enabled) CollabBoardOptionUIState.ENABLED else CollabBoardOptionUIState.DISABLED
        )
    }

    fun onUpdateCollabBoardSingleTapVisibility(visibility: Boolean) {
        // postValue lets this run from any thread; when several posts land before the main thread
        // runs, only the last is delivered.
        singleTapViewVisibilityInternal.postValue(visibility)
    }

    fun toggleVisibility() {
        // Uses setValue, so it must run on the main thread; a null value counts as hidden and is
        // toggled to shown.
        if (singleTapViewVisibilityInternal.value == true) {
            singleTapViewVisibilityInternal.value = false
            analyticsManager.trackEvent(
                AnalyticsEvent(
                    "collabBoardBannerClicked",
                    mapOf("action" to "cameOutOfCollabBoard")
                )
            )
        } else {
            analyticsManager.trackEvent(
                AnalyticsEvent(
                    "collabBoardBannerClicked",
                    mapOf("action" to "gotInsideCollabBoard")
                )
            )
            singleTapViewVisibilityInternal.value = true
        }
    }

    companion object
}
