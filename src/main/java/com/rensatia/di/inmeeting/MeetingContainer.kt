/*
 * Builds and tears down a Koin scope holding per-meeting objects, and hands out feature managers
 * from it only when the meeting's flags allow. create posts the build to the UI handler; the build
 * loads the meeting modules plus the join, aggregator and socket data, creates the scope, emits
 * Created and runs the caller's callback. destroy drops a build not yet run, shuts down managers
 * held in the scope, closes it, unloads the modules and emits Destroyed. inMeetingScope,
 * pendingCreate and koinModules are the shared state, and every manager getter returns null while
 * inMeetingScope is null, so a scope must be built before any manager is returned.
 */
package com.rensatia.di.inmeeting

import com.rensatia.RalnoRenClient
import com.rensatia.RalnoRenContext
import com.rensatia.analytics.AnalyticsManager
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.audio.AudioDeviceManager
import com.rensatia.inmeeting.audio.AudioFocusManager
import com.rensatia.inmeeting.breakoutsession.AskForHelpManager
import com.rensatia.inmeeting.breakoutsession.BreakoutSessionManager
import com.rensatia.inmeeting.closedcaptioning.ClosedCaptioningManager
import com.rensatia.inmeeting.collabboard.CollabBoardManager
import com.rensatia.inmeeting.interpreter.InterpreterModerationManager
import com.rensatia.inmeeting.meetingPolls.MeetingPollsManager
import com.rensatia.inmeeting.meetingtransfer.MeetingTransferManager
import com.rensatia.inmeeting.model.MeetingFeatures
import com.rensatia.inmeeting.moderator.ModeratorActionsManager
import com.rensatia.inmeeting.mute.MuteManager
import com.rensatia.inmeeting.socket.WebSocketManager
import com.rensatia.inmeeting.socket.model.WebSocketUtilitiesData
import com.rensatia.inmeeting.telehealth.TeleHealthManager
import com.rensatia.inmeeting.telehealth.dam.DamManager
import com.rensatia.inmeeting.telehealth.des.DesAssetManager
import com.rensatia.inmeeting.telehealth.des.DesManager
import com.rensatia.inmeeting.telehealth.ehr.EhrManager
import com.rensatia.inmeeting.telehealth.imagecapture.ImageCaptureManager
import com.rensatia.inmeeting.telehealth.patientimage.UploadPatientImageManager
import com.rensatia.join.JoinInformation
import com.rensatia.join.JoinModeManager
import com.rensatia.join.SupportedMeetingFeatures
import com.rensatia.join.model.AggregatorResponse
import com.rensatia.proximity.ProximitySensor
import com.rensatia.utils.AndroidDependencyManager
import com.ralnoren.rxextensions.ObservableEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import timber.log.Timber

/**
 * The container for the Meeting Scope of the application.
 *
 * The source of truth for creating and retrieving the meeting scope.
 */
class MeetingContainer(
    private val ralnoRenContext: RalnoRenContext,
    private val analyticsManager: AnalyticsManager,
    private val androidDependencyManager: AndroidDependencyManager,
) {
    /**
     * Modules loaded by the last build, kept so destroy can pass the same list to unloadModules.
     */
    private var koinModules: List<Module>? = null
    // The scope's build posted by create and not yet run; destroy removes it.
    private var pendingCreate: Runnable? = null

    /**
     * Assigned only inside the posted build and cleared by destroy, so between create returning
     * and the build running it is still null.
     */
    var inMeetingScope: Scope? = null
        private set

    /**
     * Only this class posts Created and Destroyed; outside code gets the read-only view below.
     */
    private val eventSubject = ObservableEvent<MeetingContainerEvent>()
    internal val meetingContainerEvent: Observable<MeetingContainerEvent> = eventSubject.readOnly()

    /**
     * Returns at once, since the scope is built later on the UI handler, so callers should wait
     * for onInMeetingScopeCreated or the Created event before reading any manager.
     */
    fun create(
        webSocketUtilitiesData: WebSocketUtilitiesData,
        joinInformation: JoinInformation,
        aggregatorResponse: AggregatorResponse,
        onInMeetingScopeCreated: () -> Unit
    ) {
        // A second create while a scope exists or is being built only logs; the callback is never
        // invoked in that case.
        (inMeetingScope ?: pendingCreate)?.run {
            Timber.Forest.tag("MeetingContainer").e("Ignoring request to create meeting scope as one already exists")
        } ?: run {
            // The also block stores the Runnable in pendingCreate before post is called, so a
            // second create made before the build runs already sees a pending build and is
            // ignored.
            androidDependencyManager.uiHandler.post(Runnable {
                // Module holding the in-meeting scope definitions
                val modules = listOf(module {
                    // The three inputs are bound under the same scope name that inMeetingModules
                    // receives, so definitions in those modules can resolve them from the scope.
                    scope(named(IN_MEETING_SCOPE_NAME)) {
                        scoped { joinInformation }
                        scoped { aggregatorResponse }
                        scoped { webSocketUtilitiesData }
                    }
                }) + inMeetingModules(IN_MEETING_SCOPE_NAME, IN_MEETING_SCOPE_ID)
                koinModules = modules
                val koin = RalnoRenClient.koinApp.koin
                koin.loadModules(modules)
                // The id comes from IN_MEETING_SCOPE_ID, which is the same for every meeting in
                // the process, so destroy has to close one scope before the next create.
                inMeetingScope = koin.createScope(IN_MEETING_SCOPE_ID, named(IN_MEETING_SCOPE_NAME))
                pendingCreate = null
                // The scope is assigned before Created is posted and before the callback runs, so
                // listeners that read the manager getters find it.
                eventSubject.postEvent(MeetingContainerEvent.Created)
                onInMeetingScopeCreated()
            }.also { pendingCreate = it })
        }
    }

    /**
     * Runs on the calling thread, not through the UI handler.
     */
    fun destroy() {
        // A build not yet run is dropped, so no scope is created after this destroy.
        pendingCreate?.let { androidDependencyManager.uiHandler.removeCallbacks(it) }
        pendingCreate = null
        // Every lookup in this block happens before close(), because a closed Koin scope no longer
        // resolves instances.
        inMeetingScope?.run {
            Timber.Forest.tag("MeetingContainer").i("Destroying current meeting scope")

            //Disconnect from WebSocket
            get<WebSocketManager>().disconnect()

            //Dispose coroutine scope
            get<CoroutineScope>().cancel(CancellationException("Meeting Scope Closed"))

            //Dispose audio focus and audio devices
            get<AudioFocusManager>()?.dispose()
            // After this step the log below records that the stream managers are disposed.
            get<AudioDeviceManager>()?.dispose()

            //Deinit join/mute managers
            get<JoinModeManager>()?.deInit()
            get<MuteManager>()?.deInit()

            Timber.Forest.tag("MeetingContainer").i("Stream managers disposed")

            //Reset meeting transfer, closed captioning manager
            get<MeetingTransferManager>().deInit()
            // Both managers are reset before the proximity sensor and disposables, while the scope
            // is still open.
            get<ClosedCaptioningManager>().deInit()

            //Disable proximity sensor
            get<ProximitySensor>().disable()

            //Dispose all disposables
            get<CompositeDisposable>().dispose()

            // Close the Meeting scope
            close()
            // Clearing the field makes every manager getter return null and lets a later create
            // build a new scope.
            inMeetingScope = null
        } ?: run {
            Timber.tag("MeetingContainer").e("Ignoring request to destroy current meeting scope as one doesn't exist")
        }

        // This runs whether or not a scope existed, so modules from a build are unloaded even when
        // only the pending build was dropped.
        koinModules?.run {
            Timber.tag("MeetingContainer").i("Unloading in meeting modules")
            /* Unloading the in-meeting modules */
            RalnoRenClient.koinApp.koin.unloadModules(this)
        }

        // Destroyed is posted in every case, including when no scope was ever built.
        eventSubject.postEvent(MeetingContainerEvent.Destroyed)
        Timber.tag("MeetingContainer").i(" In meeting scope destroyed. Unloaded in meeting modules")
    }

    /**
     * False when there is no scope or no MeetingFeatures.
     */
    private fun shouldShowTeleVisitTile(): Boolean {
        inMeetingScope?.get<MeetingFeatures>()?.run {
            return isTeleVisitTileEnabled
        }
        return false
    }

    /**
     * True only when the session's nullable polling flag is exactly true and MeetingFeatures also
     * enables polling; a null session flag counts as off.
     */
    private fun isPollingActive(): Boolean {
        inMeetingScope?.get<MeetingSession>()?.run {
            if (isPollingEnabled != true) return false
            inMeetingScope?.get<MeetingFeatures>()?.run {
                return isPollingEnabled
            } ?: return false
        } ?: return false
    }

    /**
     * Requires isModerator to be exactly true, where null or false give false, and then the
     * interpreter to be allowed by MeetingFeatures.
     */
    private fun canUseInterpreter(): Boolean {
        inMeetingScope?.get<MeetingSession>()?.isModerator?.run {
            if (!this) return false
        } ?: return false
        inMeetingScope?.get<MeetingFeatures>()?.run {
            return isInterpreterAllowed
        } ?: return false
    }

    /**
     * Both the custom waiting room and DAM must be on; for example, a waiting room that is on with
     * DAM off yields false.
     */
    private fun isTeleHealthDamEnabled(): Boolean {
        inMeetingScope?.get<MeetingFeatures>()?.run {
            return isTeleHealthCustomWaitingRoomEnabled && isTeleHealthDamAllowed
        }
        return false
    }

    /**
     * The manager is returned only when the breakout moderator join-request flag is exactly true;
     * a null flag or a missing scope gives null.
     */
    val askForHelpManager: AskForHelpManager?
        get() = if (inMeetingScope?.get<MeetingFeatures>()?.isBreakoutRoomsModeratorJoinRequestEnabled == true) {
            inMeetingScope?.get<AskForHelpManager>()
        } else {
            Timber.tag("Feature not available for meeting")
            null
        }

    /**
     * Gated by the client-wide supported features in ralnoRenContext rather than by this meeting's
     * flags.
     */
    val breakoutSessionManager: BreakoutSessionManager?
        get() = takeIf { SupportedMeetingFeatures.BreakoutSession in ralnoRenContext.supportedMeetingFeatures }
            ?.let { inMeetingScope?.get<BreakoutSessionManager>() }

    /**
     * Null when there is no scope, and also when the whiteboard flag is off.
     */
    val collabBoardManager: CollabBoardManager?
        get() = inMeetingScope?.get<MeetingFeatures>()?.run {
            if (isWhiteBoardEnabled) inMeetingScope?.get<CollabBoardManager>() else null
        }

    /**
     * Goes through isTeleHealthDamEnabled, so both tele-health flags must be on.
     */
    val damManager: DamManager?
        get() = if (isTeleHealthDamEnabled()) inMeetingScope?.get<DamManager>() else null

    /**
     * Shares the tele-visit tile gate with desManager below.
     */
    val desAssetManager: DesAssetManager?
        get() = if (shouldShowTeleVisitTile()) inMeetingScope?.get<DesAssetManager>() else null

    val desManager: DesManager?
        get() = if (shouldShowTeleVisitTile()) inMeetingScope?.get<DesManager>() else null

    /**
     * The takeIf chain turns a false or null flag into null, so the manager is looked up only when
     * the flag is true; the getters below follow the same pattern.
     */
    val ehrManager: EhrManager?
        get() = inMeetingScope?.get<MeetingFeatures>()?.isEHRWriteBackEnabled
            ?.takeIf { it }
            ?.let { inMeetingScope?.get<EhrManager>() }

    val imageCaptureManager: ImageCaptureManager?
        get() = inMeetingScope?.get<MeetingFeatures>()?.isProviderCaptureEnabled
            ?.takeIf { it }
            ?.let { inMeetingScope?.get<ImageCaptureManager>() }

    val interpreterModerationManager: InterpreterModerationManager?
        get() = if (canUseInterpreter()) inMeetingScope?.get<InterpreterModerationManager>() else null

    val meetingPollsManager: MeetingPollsManager?
        get() = if (isPollingActive()) inMeetingScope?.get<MeetingPollsManager>() else null

    /**
     * Only moderators get this manager; a null isModerator counts as not a moderator.
     */
    val moderatorActionsManager: ModeratorActionsManager?
        get() = inMeetingScope?.get<MeetingSession>()?.isModerator
            ?.takeIf { it }
            ?.let { inMeetingScope?.get<ModeratorActionsManager>() }

    /**
     * Gated by the session's teleVisitEnabled flag, not by MeetingFeatures.
     */
    val teleHealthManager: TeleHealthManager?
        get() = inMeetingScope?.get<MeetingSession>()?.teleVisitEnabled
            ?.takeIf { it }
            ?.let { inMeetingScope?.get<TeleHealthManager>() }

    /**
     * Uses the patient capture flag, while imageCaptureManager above uses the provider capture
     * flag.
     */
    val uploadPatientImageManager: UploadPatientImageManager?
        get() = inMeetingScope?.get<MeetingFeatures>()?.isPatientCaptureEnabled
            ?.takeIf { it }
            ?.let { inMeetingScope?.get<UploadPatientImageManager>() }

}
