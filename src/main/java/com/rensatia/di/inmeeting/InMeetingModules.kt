/*
 * Defines the in-meeting Koin modules as functions of a scope name, so one set of definitions can
 * be loaded under any scope. Each function wraps its definitions in scope(named(scopeName)), so
 * nothing here is visible outside a scope of that name. Several groups are delegated to factory
 * classes, and inMeetingModules gathers all ten groups into one list. Definitions depend on one
 * another only through by-type lookups, so a group can be loaded alone only if everything its
 * constructors ask for is registered elsewhere.
 */
@file:JvmName("InMeetingModuleKt")

package com.rensatia.di.inmeeting

import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.VideoAbsenceManager
import com.rensatia.inmeeting.breakoutsession.BreakoutSessionManager
import com.rensatia.inmeeting.chat.ChatManager
import com.rensatia.inmeeting.chat.PrivateChatManager
import com.rensatia.inmeeting.collabboard.CollabBoardJsInterface
import com.rensatia.inmeeting.collabboard.CollabBoardManager
import com.rensatia.inmeeting.layout.ServerLayoutManager
import com.rensatia.inmeeting.liveinterpretation.LiveInterpretationManager
import com.rensatia.inmeeting.livemeeting.DominantSpeakerManager
import com.rensatia.inmeeting.livemeeting.LiveMeetingManager
import com.rensatia.inmeeting.livemeeting.LiveMeetingUtilities
import com.rensatia.contentShare.ContentShareAvailabilityManager
import com.rensatia.inmeeting.contentshare.ContentShareManager
import com.rensatia.inmeeting.contentshare.MeetingContentShareAvailabilityManager
import com.rensatia.inmeeting.roster.ParticipantPresentationData
import com.rensatia.inmeeting.livemeeting.RecordingManager
import com.rensatia.inmeeting.meetingPolls.MeetingPollsManager
import com.rensatia.inmeeting.meetingtransfer.MeetingTransferManager
import com.rensatia.inmeeting.model.MeetingAttributes
import com.rensatia.inmeeting.model.MeetingFeatures
import com.rensatia.inmeeting.moderator.ModeratorActionsManager
import com.rensatia.inmeeting.raisehand.RaiseHandManager
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.inmeeting.roster.crp.ClientRosterPropertyManager
import com.rensatia.inmeeting.smartmeetings.SmartMeetingsManager
import com.rensatia.inmeeting.socket.WebSocketManager
import com.rensatia.inmeeting.telehealth.TeleHealthManager
import com.rensatia.inmeeting.telehealth.chiefcomplaint.ChiefComplaintManager
import com.rensatia.inmeeting.telehealth.chiefcomplaint.PrivateChatChiefComplaintManager
import com.rensatia.inmeeting.telehealth.chiefcomplaint.TeleVisitTileChiefComplaintManager
import com.rensatia.inmeeting.telehealth.des.DesAssetManager
import com.rensatia.inmeeting.telehealth.des.DesManager
import com.rensatia.inmeeting.telehealth.ehr.EhrManager
import com.rensatia.inmeeting.telehealth.imagecapture.ImageCaptureManager
import com.rensatia.inmeeting.telehealth.patientimage.UploadPatientImageManager
import com.rensatia.inmeeting.token.JwtInMeetingTokenManager
import com.rensatia.inmeeting.pstn.PSTNPairingManager
import com.rensatia.inmeeting.waitingroom.moderator.ModeratorWaitingRoomInMeetingManager
import com.rensatia.media.ParticipantLayoutOrderingManager
import com.rensatia.media.PresentationManager
import com.rensatia.media.cclo.ClientControlledLayoutOrderingUtil
import com.rensatia.media.cdl.ConstantPresenceLayoutManager
import com.rensatia.media.cdl.GracefulDegradationManager
import com.rensatia.media.cdl.MachinePerformanceManager
import com.rensatia.media.cdl.VideoStreamManager
import com.rensatia.media.cdl.constraints.ContinuousPresenceConstraint
import com.rensatia.media.cdl.constraints.CurrentSpeakerConstraints
import com.rensatia.network.manager.MeetingApiManager
import com.rensatia.network.manager.PresenterApiManager
import com.rensatia.proximity.ProximitySensor
import com.rensatia.pubnub.PubNubManager
import com.rensatia.pubnub.PubNubSubscribeCallback
import com.rensatia.inmeeting.audio.AudioDeviceManager
import com.rensatia.inmeeting.audio.AudioDeviceSelector
import com.rensatia.inmeeting.audio.AudioFocusManager
import com.rensatia.inmeeting.audio.AudioStreamManager
import com.rensatia.inmeeting.audio.DefaultAudioStreamManager
import com.rensatia.inmeeting.audio.FiberAudioDeviceSelector
import com.rensatia.inmeeting.audio.PortalAudioDeviceSelector
import com.rensatia.inmeeting.CallConnectionManager
import com.rensatia.inmeeting.MediaConnectionManager
import com.rensatia.inmeeting.closedcaptioning.ClosedCaptioningManager
import com.rensatia.inmeeting.content.ContentReceiveManager
import com.rensatia.inmeeting.content.VideoShareReceiveManager
import com.rensatia.inmeeting.fiberanalytics.MediaAnalyticsManager
import com.rensatia.inmeeting.livemeeting.MeetingRecordingStateManager
import com.rensatia.inmeeting.livemeeting.PinningManager
import com.rensatia.join.JoinModeManager
import com.rensatia.media.MediaConnectivityManager
import com.rensatia.media.StreamEnablementManager
import com.rensatia.media.individualstream.VideoStreamServiceSettings
import com.rensatia.media.sequin.RecentSpeakerManager
import com.rensatia.media.sequin.SequinAudioAndVideoParticipantManager
import com.rensatia.media.sequin.SequinVideoParticipantManager
import com.rensatia.network.manager.CommonMeetingApiManager
import com.pelrarex.Base.cdl.constraints.ExtendedConstantPresenceVideoStreamState
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.scopedOf
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL
import org.koin.dsl.module

/*
 * The in-meeting definitions, split by the part of a call they serve. MeetingContainer loads all of
 * them under IN_MEETING_SCOPE_NAME; PresenterMediaContainer and PresenterContainer load the
 * common and presenter parts under the event scope.
 */

/** Registers a factory written as (Scope, ParametersHolder) -> Any under the type it builds. */
private inline fun <reified T : Any> ScopeDSL.scopedBy(noinline factory: (Scope, ParametersHolder) -> Any) {
    // Here this is the resolving Scope and params holds the lookup's parameters. T is reified, so
    // the cast is checked when the definition is first resolved. A factory that builds some other
    // type fails then with a ClassCastException, not at registration.
    scoped<T> { params -> factory(this, params) as T }
}

/** Audio route, focus and streams of one call. */
fun audioModules(scopeName: String): Module = module {
    // Every definition in this block is scoped. It is built on the first lookup in a scope
    // instance of this name and then shared within that instance.
    scope(named(scopeName)) {
        scopedOf(::StreamEnablementManager)
        // bind adds AudioStreamManager as a second type, so lookups by the interface and by
        // DefaultAudioStreamManager return the same instance.
        scopedOf(::DefaultAudioStreamManager) { bind<AudioStreamManager>() }
        scopedOf(::PortalAudioDeviceSelector)
        // Both selectors are registered, but only FiberAudioDeviceSelector answers lookups of
        // AudioDeviceSelector. PortalAudioDeviceSelector is reachable only by its own type.
        scopedOf(::FiberAudioDeviceSelector) { bind<AudioDeviceSelector>() }
        // AudioFocusManager gets the system AudioManager from the Android context and a new
        // AudioFocusRequest builder for AUDIOFOCUS_GAIN. Each scope instance therefore builds its
        // own focus request.
        scoped {
            AudioFocusManager(
                get(), androidContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager, get(),
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN), get(), get(), get()
            )
        }
        scopedOf(::AudioDeviceManager)
    }
}

/** Managers every call has, meeting or event presenter. */
fun commonMeetingManagers(scopeName: String): Module = module {
    scope(named(scopeName)) {
        // Each scope instance gets one CompositeDisposable and one CoroutineScope. SupervisorJob
        // keeps a failed child coroutine from cancelling its siblings, and Dispatchers.IO runs the
        // coroutines off the main thread.
        scoped { CompositeDisposable() }
        scoped<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
        scopedOf(::MeetingSession)
        scoped<com.rensatia.inmeeting.utils.MeetingKeyPressManager> { com.rensatia.inmeeting.utils.DefaultMeetingKeyPressManager(get(), get(), get(), get(), get()) }
        scopedOf(::MeetingFeatures)
        scopedOf(::MeetingAttributes)
        // The socket's client is made by createWebSocketOkHttpClient inside this lambda, so each
        // scope instance builds its own client instead of sharing one.
        scoped { WebSocketManager(get(), com.rensatia.di.createWebSocketOkHttpClient(get()), get()) }
        // The same RosterManager instance also answers lookups of ParticipantPresentationData.
        scopedOf(::RosterManager) { bind<ParticipantPresentationData>() }
        scopedOf(::CallConnectionManager)
        scopedOf(::JoinModeManager)
        scopedOf(::MediaConnectivityManager)
        scopedOf(::ProximitySensor)
        // Factory classes go through scopedBy. Each factory runs once per scope instance, on the
        // first lookup, and gets the resolving scope and the lookup's parameters.
        scopedBy<MediaAnalyticsManager>(MediaAnalyticsManagerFactory())
        scopedBy<PubNubManager>(PubNubManagerFactory())
        scoped { PubNubSubscribeCallback() }
        scoped { LiveMeetingUtilities() }
        // MeetingContainerManager.joinMeeting resolves RosterManager and LiveMeetingManager from
        // this scope right after it is created, so these definitions are built before the socket
        // connects.
        scopedBy<LiveMeetingManager>(LiveMeetingManagerFactory())
        scopedBy<DominantSpeakerManager>(DominantSpeakerManagerFactory())
        scopedBy<RecentSpeakerManager>(RecentSpeakerManagerFactory())
        scopedBy<com.rensatia.inmeeting.wpm.WPMPresenterManager>(WPMPresenterManagerFactory())
        scopedBy<PinningManager>(PinningManagerFactory())
        scopedBy<ClientRosterPropertyManager>(ClientRosterPropertyManagerFactory())
        scopedBy<GracefulDegradationManager>(GracefulDegradationManagerFactory())
        scopedBy<JwtInMeetingTokenManager>(JwtInMeetingTokenManagerFactory())
    }
}

/** Managers of a meeting that an event presenter does not have. */
fun meetingManagers(scopeName: String): Module = module {
    scope(named(scopeName)) {
        scopedBy<ChatManager>(ChatManagerFactory())
        scoped { com.rensatia.ivr.IVRManager(get(), get(), get(), get()) }
        scopedBy<PrivateChatManager>(PrivateChatManagerFactory())
        scopedBy<MeetingRecordingStateManager>(MeetingRecordingStateManagerFactory())
        // RecordingStateManager is an alias. Looking it up returns this scope's
        // MeetingRecordingStateManager instead of building a second object.
        scoped<com.rensatia.inmeeting.livemeeting.RecordingStateManager> { get<MeetingRecordingStateManager>() }
        scoped { com.rensatia.media.individualstream.LayoutOverrideManager(get(), get()) }
        scopedBy<ServerLayoutManager>(ServerLayoutManagerFactory())
        scopedBy<ParticipantLayoutOrderingManager>(ParticipantLayoutOrderingManagerFactory())
        scopedBy<ClientControlledLayoutOrderingUtil>(ClientControlledLayoutOrderingUtilFactory())
        // Each get() is resolved by the parameter's type in this scope or the root. If any one of
        // these types is not registered, resolving this manager fails at its first lookup.
        scoped { com.rensatia.media.cclo.ClientControlledLayoutOrderingManager(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        scopedBy<VideoAbsenceManager>(VideoAbsenceManagerFactory())
        // isContentShareEnabled() and allowedContentShareForLonelyParticipant are evaluated once,
        // when this manager is first resolved. It keeps whatever they returned at that moment.
        scoped<ContentShareAvailabilityManager> {
            MeetingContentShareAvailabilityManager(
                get<MeetingFeatures>().isContentShareEnabled(), get(), get(), get(), get(),
                get<com.rensatia.RalnoRenContext>().allowedContentShareForLonelyParticipant, get()
            )
        }
        scopedOf(::ContentShareManager)
        scopedBy<VideoShareReceiveManager>(VideoShareReceiveManagerFactory())
        scopedBy<VideoStreamServiceSettings>(VideoStreamServiceSettingsFactory())
        scopedBy<SequinAudioAndVideoParticipantManager>(SequinAudioAndVideoParticipantManagerFactory())
        scopedBy<SequinVideoParticipantManager>(SequinVideoParticipantManagerFactory())
        scopedBy<ContinuousPresenceConstraint>(ContinuousPresenceConstraintFactory())
        scopedBy<CurrentSpeakerConstraints>(CurrentSpeakerConstraintsFactory())
        scopedBy<ExtendedConstantPresenceVideoStreamState>(ExtendedConstantPresenceVideoStreamStateFactory())
        scopedOf(::MachinePerformanceManager)
        // is5By5Enabled() is evaluated once, at the first lookup of the layout manager, and its
        // result is passed to the constructor.
        scoped { ConstantPresenceLayoutManager(get(), get<MeetingFeatures>().is5By5Enabled(), get(), get(), get(), get()) }
        scopedOf(::VideoStreamManager)
        scopedBy<LiveInterpretationManager>(LiveInterpretationManagerFactory())
        scopedBy<ImageCaptureManager>(ImageCaptureManagerFactory())
        scopedBy<PrivateChatChiefComplaintManager>(PrivateChatChiefComplaintManagerFactory())
        scopedBy<TeleVisitTileChiefComplaintManager>(TeleVisitTileChiefComplaintManagerFactory())
        scopedBy<SmartMeetingsManager>(SmartMeetingsManagerFactory())
        // These definitions are passed directly as the definition lambda instead of through
        // scopedBy, so no cast to a chosen type is applied. Each is still built once per scope
        // instance.
        scoped(definition = AskForHelpManagerDefinition)
        scoped(definition = BroadcastMessageManagerDefinition)
        scoped(definition = InterpreterModerationManagerDefinition)
        scoped(definition = MeetingTelecomManagerDefinition)
        scoped { com.rensatia.inmeeting.mute.MuteManager(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        scopedOf(::ClosedCaptioningManager)
        scopedOf(::MeetingTransferManager)
        scopedOf(::ModeratorWaitingRoomInMeetingManager)
        scopedOf(::RaiseHandManager)
        scopedOf(::ModeratorActionsManager)
        scopedOf(::RecordingManager)
        scopedOf(::MeetingPollsManager)
        scopedOf(::BreakoutSessionManager)
        scopedOf(::PresentationManager)
        // ContentShareManager's screen share; stopping a share clears its own subscriptions only.
        scoped { com.rensatia.inmeeting.contentshare.screenshare.ScreenShare(get(), get(), get(), get(), get(), CompositeDisposable()) }
        scopedOf(::CollabBoardJsInterface)
        // The board's session subscriptions (localDisposable) are its own: ending a board clears them only.
        scoped { CollabBoardManager(get(), get(), get(), get(), get(), get(), get(), get(), get(), CompositeDisposable()) }
        scopedOf(::DesManager)
        scopedOf(::DesAssetManager)
        scopedOf(::EhrManager)
        scopedOf(::UploadPatientImageManager)
        scopedOf(::TeleHealthManager)
        scopedOf(::ChiefComplaintManager)
        scopedOf(::PSTNPairingManager)
    }
}

/** Presenter-only managers (recording state, layout, mute, video absence). */
fun presenterMeetingManagers(scopeName: String): Module = PresenterMeetingModuleFactory(scopeName)

/** Socket and roster utilities. */
fun commonMeetingUtilitiesModule(scopeName: String): Module = MeetingUtilitiesModuleFactory(scopeName)

/** Stream details and constraints of the sequin experience. */
fun sequinModules(scopeName: String): Module = SequinModuleFactory(scopeName)

/** Content receive of a screen share; scopeId names the scope instance that shares it. */
fun commonScreenShareModules(scopeName: String, scopeId: String): Module = ScreenShareModuleFactory(scopeName)

/** REST managers of a meeting that call the meeting's own endpoints. */
fun commonMeetingApiModules(scopeName: String): Module = module {
    scope(named(scopeName)) {
        scopedOf(::MeetingApiManager)
        scoped(definition = ClosedCaptioningApiManagerDefinition)
    }
}

/** REST managers a meeting attendee uses and an event presenter does not. */
fun presenterApiModules(scopeName: String): Module = module {
    scope(named(scopeName)) {
        scoped(definition = BreakoutSessionApiManagerDefinition)
        scoped(definition = ConsentApiManagerDefinition)
        scoped(definition = DesApiManagerDefinition)
        scoped(definition = EhrApiManagerDefinition)
        scoped(definition = ImageCaptureApiManagerDefinition)
        scoped(definition = SmartMeetingApiManagerDefinition)
    }
}

/** The common meeting API manager, which tags its calls with the scope id. */
fun commonMeetingApiManagers(scopeName: String, scopeId: String): Module = module {
    scope(named(scopeName)) {
        // scopeId is captured when the module is created. Every scope loaded from this module
        // instance therefore passes that same id to CommonMeetingApiManager. The named call-guid
        // observable below reads MediaConnectionManager.callGuid, so resolving it also builds
        // MediaConnectionManager from presenterApiManagers if it does not exist yet.
        scoped { CommonMeetingApiManager(get(), get(), scopeId) }
        // The call guid the common meeting API manager tags its requests with.
        scoped<com.ralnoren.rxextensions.ObservableValue<String>>(named(com.rensatia.network.manager.CALL_GUID)) { get<MediaConnectionManager>().callGuid }
    }
}

/** Connection of the call's media, built from the join data of the scope. */
fun presenterApiManagers(scopeName: String): Module = module {
    scope(named(scopeName)) {
        scopedOf(::PresenterApiManager)
        scoped {
            val session = get<MeetingSession>()
            // The call guid comes from the aggregator response's pairing info and becomes an empty
            // string when there is no pairing info or guid. Observable.interval gives a cold
            // one-second ticker, which emits first one second after subscription.
            // MediaConnectionManager receives its own CompositeDisposable, not the scope's shared
            // one.
            MediaConnectionManager(
                session, get(), get(), get(), get(),
                session.aggregatorResponse.pairingInfo?.callGuid.orEmpty(), get<com.rensatia.RalnoRenContext>().contentReceiveConfiguration.forceHighFPS,
                get(), get(), io.reactivex.rxjava3.core.Observable.interval(1, java.util.concurrent.TimeUnit.SECONDS), CompositeDisposable()
            )
        }
    }
}

/** Everything a meeting's scope holds, in the order MeetingContainer loads it. */
fun inMeetingModules(scopeName: String, scopeId: String): List<Module> = listOf(
    audioModules(scopeName),
    commonMeetingManagers(scopeName),
    meetingManagers(scopeName),
    commonMeetingUtilitiesModule(scopeName),
    sequinModules(scopeName),
    commonScreenShareModules(scopeName, scopeId),
    commonMeetingApiModules(scopeName),
    presenterApiModules(scopeName),
    commonMeetingApiManagers(scopeName, scopeId),
    presenterApiManagers(scopeName)
)
