/*
 * Owns the Koin scope named "EventScope" with id "EventScopeId" that holds a presenter's meeting
 * media objects. create loads modules that bind the join information, the aggregator response and
 * the socket data, plus the shared and presenter module sets. It then opens the scope and resolves
 * a fixed list of managers so they start right away. loadMeeting does the same and then joins the
 * media connection. destroy cancels the scope's coroutines, disposes or deinitialises the managers
 * that need it, and unloads the modules. inEventScope is null before create and after destroy.
 */
package com.rensatia.events.presenter

import android.annotation.SuppressLint
import com.rensatia.RalnoRenClient
import com.rensatia.di.inmeeting.audioModules
import com.rensatia.di.inmeeting.commonMeetingApiManagers
import com.rensatia.di.inmeeting.commonMeetingApiModules
import com.rensatia.di.inmeeting.commonMeetingManagers
import com.rensatia.di.inmeeting.commonMeetingUtilitiesModule
import com.rensatia.di.inmeeting.presenterApiManagers
import com.rensatia.di.inmeeting.presenterApiModules
import com.rensatia.di.inmeeting.presenterMeetingManagers
import com.rensatia.di.inmeeting.sequinModules
import com.rensatia.di.inmeeting.MeetingContainerManager
import com.rensatia.inmeeting.socket.model.WebSocketUtilitiesData
import com.rensatia.inmeeting.MediaConnectionManager
import com.rensatia.inmeeting.audio.AudioDeviceManager
import com.rensatia.inmeeting.audio.AudioFocusManager
import com.rensatia.inmeeting.contentshare.ContentShareManager
import com.rensatia.inmeeting.utils.MeetingKeyPressManager
import com.rensatia.join.JoinInformation
import com.rensatia.join.JoinModeManager
import com.rensatia.join.model.AggregatorResponse
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import timber.log.Timber
import java.util.concurrent.CancellationException

class PresenterMediaContainer {

    @SuppressLint("StaticFieldLeak")
    private var scope: Scope? = null
    /**
     * Kept so destroy can unload exactly the modules that create loaded.
     */
    private var modules: List<Module>? = null
    private val TAG = "PresenterMediaContainer"

    val inEventScope: Scope?
        get() = scope

    fun create(
        joinInformation: JoinInformation,
        aggregatorResponse: AggregatorResponse
    ) {
        Timber.tag(TAG).i("Current Scope Id:EventScopeId created")
        // Every module set is registered under the "EventScope" qualifier, so all of them resolve
        // from the one scope opened below.
        this.modules = mutableListOf(
            //Common modules
            module {
                scope(named("EventScope")) {
                    // These lambdas capture the arguments, so the scope hands back these exact
                    // instances.
                    scoped { joinInformation }
                    scoped { aggregatorResponse }
                    // The meeting socket's data, as MeetingContainerManager builds it for a meeting.
                    scoped { aggregatorResponse.oauthInfo.scope.meeting.let { WebSocketUtilitiesData(aggregatorResponse.meetingInfo.eventServiceURL,
                        it.leaderId, it.meetingId, aggregatorResponse.oauthInfo.accessToken, aggregatorResponse.pairingInfo?.participantGuid,
                        MeetingContainerManager.SOCKET_PROTOCOL, joinInformation.joinName.readonly(), it.isModerator) } }
                }
            },
            audioModules("EventScope"),
            commonMeetingManagers("EventScope"),
            presenterMeetingManagers("EventScope"),
            commonMeetingUtilitiesModule("EventScope"),
            sequinModules("EventScope"),
            commonMeetingApiModules("EventScope"),
            presenterApiModules("EventScope"),
            commonMeetingApiManagers("EventScope", "EventScopeId"),
            presenterApiManagers("EventScope")
        )

        // Modules must be loaded before the scope is opened and queried, or the scoped definitions
        // would not be found.
        modules?.let {
            RalnoRenClient.koinApp.modules(it)
        }
        // Koin's getOrCreateScope returns an existing scope with this id instead of making a
        // second one.
        this.scope =
            RalnoRenClient.koinApp.koin.getOrCreateScope("EventScopeId", named("EventScope"))
        Timber.tag(TAG).i("Presenter media modules created")

        scope?.let {
            // Each get is called only for its side effect: Koin builds the manager and caches it
            // in the scope.
            it.get<PresenterMuteManager>()

            it.get<PresenterServerLayoutManager>()

            it.get<AudioFocusManager>()

            it.get<AudioDeviceManager>()

            it.get<JoinModeManager>()

            it.get<MeetingKeyPressManager>()

            it.get<PresenterVideoAbsenceManager>()

            it.get<PresenterVideoShareMuteManager>()

            it.get<ContentShareManager>()

            // Building this manager calls enterEvent when a participant guid is already known.
            it.get<PresenterInterActiveDetailManager>()

        }
    }

    /** Opens the presenter's meeting scope for the aggregator response and joins its media call. */
    fun loadMeeting(joinInformation: JoinInformation, aggregatorResponse: AggregatorResponse) {
        create(joinInformation, aggregatorResponse)
        // The safe call skips joinMeeting if create left scope null.
        scope?.get<MediaConnectionManager>()?.joinMeeting()
    }

    fun destroy() {
        // With no scope, all the disposal below is skipped, but the modules are still unloaded.
        scope?.let {
            // Stops every coroutine launched in the scope's CoroutineScope, with a message naming
            // the cause.
            it.get<CoroutineScope>().cancel(CancellationException("Meeting Scope Closed"))

            it.get<AudioFocusManager>().dispose()

            it.get<AudioDeviceManager>().dispose()

            it.get<JoinModeManager>().deInit()

            it.get<PresenterMuteManager>().deInit()

            // Ends the Rx subscriptions collected in the scope's CompositeDisposable.
            it.get<CompositeDisposable>().dispose()
        }

        modules?.let {
            RalnoRenClient.koinApp.koin.unloadModules(it)
        }
        // The id is read before scope is cleared so the log line can still report it.
        val scopeId = scope?.id
        scope = null
        Timber.tag(TAG).i("Scope Id:$scopeId destroyed. Unloaded in modules")
    }


}
