/*
 * Derives the server-side layout from the self participant's video and content layouts and sends
 * it to the conference service. When a content layout is present it takes precedence. A layout
 * override or any true contributor can hold the current layout instead of the roster's video
 * layout. The result passes through tentativeServerLayout, whose subscription calls updateLayout,
 * so roster-derived layouts and direct calls reach the server through one path. Separately, it
 * turns breakout-room connection changes and layouts seen across a disconnect/reconnect into
 * events, and it can push a layout to every participant.
 */
package com.rensatia.inmeeting.layout

import android.os.Bundle
import com.rensatia.inmeeting.CallConnectionManager
import com.rensatia.inmeeting.CallState
import com.rensatia.inmeeting.layout.model.Layout
import com.rensatia.inmeeting.roster.ContentLayout
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.inmeeting.roster.VideoLayout
import com.rensatia.join.JoinMode
import com.rensatia.join.JoinModeManager
import com.rensatia.media.individualstream.LayoutOverrideManager
import com.rensatia.network.manager.CommonMeetingApiManager
import com.rensatia.network.manager.MeetingApiManager
import com.rensatia.notification.BJNotificationManager
import com.rensatia.notification.model.BJNotification
import com.rensatia.notification.model.GeneralInfo
import com.ralnoren.rxextensions.Contributor
import com.ralnoren.rxextensions.ContributorHelper
import com.ralnoren.rxextensions.ObservableComputedWithOptional
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.TentativeObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.ralnoren.rxextensions.utils.Optional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

class ServerLayoutManager(
    private val meetingApiManager: MeetingApiManager,
    private val commonMeetingApiManager: CommonMeetingApiManager,
    rosterManager: RosterManager,
    callConnectionManager: CallConnectionManager,
    private val bjnScheduler: BjnScheduler,
    private val layoutOverrideManager: LayoutOverrideManager,
    private val compositeDisposable: CompositeDisposable,
    private val bjnNotificationManager: BJNotificationManager,
    private val joinModeManager: JoinModeManager
) : Contributor<Boolean> {

    private val logTag = ServerLayoutManager::class.java.simpleName

    /**
     * Read-only views of the self participant's layouts; a change in either one recomputes
     * serverLayoutComputed through getServerLayout.
     */
    private val videoLayout = rosterManager.getSelfParticipant().videoLayout.readonly()
    private val contentLayout = rosterManager.getSelfParticipant().contentLayout.readonly()

    private var pendingLayoutDisposable: Disposable? = null

    /**
     * While any contributor is true, layout changes coming from the roster are ignored.
     */
    private var contributorHelper: ContributorHelper<Boolean> = ContributorHelper(::computeIsLayoutUpdateRestricted, compositeDisposable)

    private val serverLayoutComputed: ObservableValueWithOptional<ServerLayout> =
        ObservableComputedWithOptional.create(videoLayout, contentLayout, compositeDisposable,
            restartOnNewInnerObservable = false, ::getServerLayout)

    /**
     * Layered over serverLayoutComputed: updateLayout writes into it with setValue, and the init
     * subscription forwards each non-null value it emits back into updateLayout.
     */
    private val tentativeServerLayout = TentativeObservableVariableWithOptional(serverLayoutComputed, LAYOUT_CHANGE_TENTATIVE_TIMEOUT, compositeDisposable)

    private val slaveMixerConnected: ObservableValue<Boolean> =
        rosterManager.getSelfParticipant().isConnectedToSlaveMixer.readonly()

    // streams
    private val connectedToSlaveMixerEvent = ObservableEvent<Boolean>()
    /**
     * Posted from the call-state subscription with the layout that was remembered across a
     * disconnect.
     */
    private val moderatorPushedLayoutEvent = ObservableEvent<ServerLayout>()
    /**
     * Posted only after updateLayoutForAll's request completes.
     */
    private val moderatorPushToAllSucceedEvent = ObservableEvent<ServerLayout>()

    // public state
    val layout: ObservableValueWithOptional<ServerLayout> = tentativeServerLayout.readonly()
    val connectedToSlaveMixer: Observable<Boolean> =  connectedToSlaveMixerEvent.readOnly()
    val moderatorPushedLayout = moderatorPushedLayoutEvent.readOnly()
    val moderatorPushLayoutToAllSucceed = moderatorPushToAllSucceedEvent.readOnly()

    init {
        // keep track of connectedToSlaveMixer state
        var previousConnectedToSlaveMixer = false
        // Starts from false, so an initial false emission posts nothing and an initial true posts
        // true; after that, only changes are posted.
        compositeDisposable += slaveMixerConnected.subscribe(bjnScheduler.applyScheduler(),
            { newConnectedToSlaveMixer ->
                if (newConnectedToSlaveMixer != previousConnectedToSlaveMixer) {
                    connectedToSlaveMixerEvent.postEvent(newConnectedToSlaveMixer)
                    previousConnectedToSlaveMixer = newConnectedToSlaveMixer
                    if (newConnectedToSlaveMixer) {
                        Timber.tag(logTag).i("Connected to breakout room")
                    } else {
                        Timber.tag(logTag).i("Not connected to breakout room")
                    }
                }
            },
            { ex -> Timber.tag(logTag)
                    .i("${ex.localizedMessage} exception occurred while updating breakout room status")
            }
        )

        // observe layout changes from other people and publish them
        var serverLayout: ServerLayout? = null
        // On Disconnected, the current computed layout is remembered; on the next Connected, it is
        // posted as a moderator push, a notification is shown, and it is cleared. A Connected
        // state without a prior Disconnected posts nothing.
        compositeDisposable += callConnectionManager.callState.subscribe(bjnScheduler.applyScheduler(),
            {
                if (it is CallState.Connected) {
                    serverLayout?.let { pushedLayout ->
                        moderatorPushedLayoutEvent.postEvent(pushedLayout)
                        notifyModeratorLayoutPush(pushedLayout)
                        serverLayout = null
                    }
                } else if (it is CallState.Disconnected) {
                    // store last layout pushed by someone else
                    serverLayout = serverLayoutComputed.value
                }
            },
            { error ->
                Timber.tag(logTag).e("Error while getting call state to update moderator push layout event ${error.localizedMessage}")
            }
        )

        // inform the conference service of layout update
        compositeDisposable += tentativeServerLayout.subscribe(bjnScheduler.applyScheduler(),
            { layout ->
                if (layout != null) {
                    Timber.tag(logTag).i("Updating layout to $layout")
                    updateLayout(layout)
                }
            },
            { ex -> bjnNotificationManager.showErrorNotification("${ex.localizedMessage} while trying to update Layout") }
        )
    }

    /**
     * True when at least one contributor reports true; an empty list yields false.
     */
    private fun computeIsLayoutUpdateRestricted(contributions: List<Boolean>): Boolean {
        return contributions.isNotEmpty() && contributions.any{ it == true }
    }

    /**
     * Precedence: a content layout wins, then the video layout unless it is held, then
     * ContinuousPresence. Examples: ContentOnly with VideoFilmstrip gives ContentOnly; no content
     * with VideoFilmstrip, no override and no true contributor gives Filmstrip; both absent gives
     * ContinuousPresence. No ContentLayout here maps to ContentVideoFilmstrip.
     */
    private fun getServerLayout(selfVideoLayout: Optional<VideoLayout>, contentVideoLayout: Optional<ContentLayout>): Optional<ServerLayout> {
        val videoLayout = selfVideoLayout.value?.let {
            when (it) {
                VideoLayout.VideoCurrentSpeaker -> ServerLayout.CurrentSpeaker
                VideoLayout.VideoConstantPresence -> ServerLayout.ConstantPresence
                VideoLayout.VideoContinuousPresence -> ServerLayout.ContinuousPresence
                VideoLayout.VideoFilmstrip -> ServerLayout.Filmstrip
            }
        }
        val contentLayout = contentVideoLayout.value?.let {
            when(it) {
                ContentLayout.ContentVideoOnly -> ServerLayout.ContentVideoOnly
                ContentLayout.ContentLargeVideo -> ServerLayout.ContentLargeVideo
                ContentLayout.ContentOnly -> ServerLayout.ContentOnly
                ContentLayout.ContentSmallVideo -> ServerLayout.ContentSmallVideo
                ContentLayout.ContentVideoStacked -> ServerLayout.ContentVideoStacked
            }
        }

        val layout: Optional<ServerLayout> = if (contentLayout != null) {
            Optional<ServerLayout>(contentLayout)
        } else if (videoLayout != null) {
            // With the override active, the previous computed value is kept; the !! throws if the
            // override flag has no value.
            if (layoutOverrideManager.shouldOverrideServerLayouts.value!!) {
                Timber.tag(logTag).i("Custom layout is selected. Return existing layout ")
                Optional(serverLayoutComputed.value)
            } else if (contributorHelper.contributedObservable.value!!) {

                // ignore change in serverLayout if contributorHelper is set to true
                Timber.tag(logTag).i("Ignoring request to change serverLayout as contributor is set to true asked to ignore.\n" +
                        "Current is ${tentativeServerLayout.value} and Requested for $videoLayout")
                // While restricted, the current tentative layout is kept, and it is re-sent to the
                // server when it differs from the roster's requested video layout.
                tentativeServerLayout.getValue()?.let {
                    if (it != videoLayout) {
                        // send update request to server so state is synergised
                        updateLayout(it)
                    }
                }
                Optional(tentativeServerLayout.getValue())
            } else {
                Optional(videoLayout)
            }
        } else {
            Optional(ServerLayout.ContinuousPresence)
        }
        return layout
    }

    // Shows an in-app notification about a layout pushed by the moderator when joined with audio, video and content
    private fun notifyModeratorLayoutPush(layout: ServerLayout) {
        // The notification is sent only when joined with audio, video and content; the layout
        // stays in the meeting's Bundle under this key.
        if (joinModeManager.joinMode.value == JoinMode.AudioVideoContent) {
            val info = GeneralInfo(serverLayout = layout.name)
            val bundle = Bundle()
            bundle.putParcelable("BJN_NOTIFICATION_META_DATA", info)
            bjnNotificationManager.sendInAppNotification(BJNotification(bundle))
        }
    }

    /**
     * Delegates to contributorHelper; a true contributor blocks roster-driven video layout changes
     * in getServerLayout.
     */
    override fun addContributor(contributor: ObservableValue<Boolean>): Boolean {
        return contributorHelper.addContributor(contributor)
    }

    override fun removeContributor(contributor: ObservableValue<Boolean>): Boolean {
        return contributorHelper.removeContributor(contributor)
    }

    /**
     * Updates the layout on the server. If the layout is invalid or if we are connected to
     * slave mixer the request will be ignored.
     */
    fun updateLayout(serverLayout: ServerLayout) {
        // Every Content* layout is refused, so content layouts computed from the roster reach this
        // point through the tentative subscription and stop here.
        if (serverLayout.contentStreamOverVideo()) {
            Timber.tag(logTag).i("Ignoring request to change server side layout to invalid layout ${serverLayout}")
            return
        }

        // In a breakout room, no request is sent and tentativeServerLayout is left unchanged; the
        // !! throws if the roster has not yet given a value.
        if (slaveMixerConnected.value!!) {
            Timber.tag(logTag).i("Ignoring request to change server side layout as the participant is connect to slave mixer")
            return
        }

        // The local layout is updated before the request, so observers see the change without
        // waiting for the server.
        tentativeServerLayout.setValue(serverLayout)
        // CompositeDisposable.remove also disposes, which cancels any still-pending earlier
        // request so only the latest layout is retried.
        pendingLayoutDisposable?.let { compositeDisposable.remove(it) }

        // Always sent with the Video mode name and the layout's server name; failures are retried
        // through RetryWithDelay with 3 attempts and a 2000 timeout.
        pendingLayoutDisposable = commonMeetingApiManager.updateLayout(Layout(LayoutMode.Video.name, serverLayout.name)).compose(
            bjnScheduler.applyCompletableScheduler())
            .retryWhen(RetryWithDelay(UPDATE_LAYOUT_RETRY_ATTEMPTS, UPDATE_LAYOUT_RETRY_TIMEOUT)::apply)
            .subscribe({
                Timber.tag(logTag).i("Layout change completed")
            }, { e -> Timber.tag(logTag).e("Layout change failed ${e.localizedMessage}") })

        // Kept in compositeDisposable so the request is disposed together with the manager's other
        // subscriptions.
        pendingLayoutDisposable?.let { compositeDisposable.add(it) }
    }

    /**
     * Updates the layout on the server for all users joined in the meeting.
     * If the request is invalid, it will be ignored.
     * */
    fun updateLayoutForAll(layout: ServerLayout) {
        // Uses the same content filter as updateLayout, but skips the breakout-room check and does
        // not change tentativeServerLayout.
        if (layout.contentStreamOverVideo()) {
            Timber.tag(logTag).i("Ignoring request to change server side layout to invalid layout $layout")
            return
        }
        compositeDisposable += meetingApiManager.updateLayoutForAll(Layout(LayoutMode.Video.name, layout.name)).compose(
                bjnScheduler.applyCompletableScheduler())
                .subscribe({
                    Timber.tag(logTag).i("Layout change for all completed")
                    // Only success posts the event; failure is just logged, with no retry.
                    moderatorPushToAllSucceedEvent.postEvent(layout)
                }, { e -> Timber.tag(logTag).e("Layout change for all failed ${e.localizedMessage}") })
    }

    companion object {
        /**
         * 5000 ms, passed to TentativeObservableVariableWithOptional.
         */
        const val LAYOUT_CHANGE_TENTATIVE_TIMEOUT: Long = 5000 // 5 seconds
        const val UPDATE_LAYOUT_RETRY_ATTEMPTS = 3L
        const val UPDATE_LAYOUT_RETRY_TIMEOUT = 2000L
    }
}

/**
 * True for the six Content* layouts and false for the four Video* ones. For example, ContentOnly
 * returns true and Filmstrip returns false.
 */
internal fun ServerLayout.contentStreamOverVideo(): Boolean {
    return this == ServerLayout.ContentSmallVideo ||
            this == ServerLayout.ContentOnly ||
            this == ServerLayout.ContentVideoOnly ||
            this == ServerLayout.ContentLargeVideo ||
            this == ServerLayout.ContentVideoStacked ||
            this == ServerLayout.ContentVideoFilmstrip
}
