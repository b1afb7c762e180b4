/*
 * Builds and tears down the SDK's dependency graph and hands its services to callers. initialize()
 * builds a Koin application and resolves the root services from its root scope. Unless the context
 * opts out, it then calls initializeCoreModules(), which loads the core and optional event modules
 * and resolves the core services into lateinit fields. deInitialize() reverses this: it
 * unregisters the network listener, unloads the core modules through deInitializeCoreModules(),
 * shuts the media provider down and closes Koin last, because the earlier steps still resolve from
 * it. Meeting and event services are not stored; the nullable getters look them up in the current
 * meeting or event container on every read.
 */
package com.rensatia

import com.rensatia.analytics.AnalyticsManager
import com.rensatia.audio.BjnAudioManager
import com.rensatia.capturer.CameraCapture
import com.rensatia.coroutineextension.BjnDispatcher
import com.rensatia.di.coreModule
import com.rensatia.di.coreNetworkModule
import com.rensatia.di.inmeeting.MeetingContainer
import com.rensatia.di.lockedMeeting.LockedMeetingJoinManager
import com.rensatia.di.waitingroom.WaitingRoomManager
import com.rensatia.downloadFiles.DownloadManager
import com.rensatia.events.analytics.model.PlayerStats
import com.rensatia.events.chat.BackStageChatManager
import com.rensatia.events.chat.ModeratorChatManager
import com.rensatia.events.chat.PublicChatManager
import com.rensatia.events.di.EventContainer
import com.rensatia.events.di.EventContainerManager
import com.rensatia.events.di.eventModule
import com.rensatia.events.di.eventNetworkModule
import com.rensatia.events.feedback.EventFeedbackManager
import com.rensatia.events.inevent.EventSession
import com.rensatia.events.inevent.EventStateManager
import com.rensatia.events.inevent.closedcaptioning.EventClosedCaptioningManager
import com.rensatia.events.inevent.polling.PollManager
import com.rensatia.events.inevent.qna.QnAManager
import com.rensatia.events.inevent.watermark.EventWatermarkManager
import com.rensatia.events.join.EventJoinManager
import com.rensatia.events.liveInterpretation.EventLiveInterpretationManager
import com.rensatia.events.liveevent.EventDominantSpeakerManager
import com.rensatia.events.network.manager.EventPromotionManager
import com.rensatia.events.presenter.PresenterMuteManager
import com.rensatia.events.presenter.PresenterServerLayoutManager
import com.rensatia.events.presenter.PresenterStateManager
import com.rensatia.events.presenter.PresenterVideoAbsenceManager
import com.rensatia.events.rolechange.EventRoleChangeManager
import com.rensatia.events.roster.EventRosterManager
import com.rensatia.events.streammanager.ContentStreamManager
import com.rensatia.events.streammanager.PeopleStreamManager
import com.rensatia.events.streammanager.VideoShareStreamManager
import com.rensatia.feedback.FeedbackManager
import com.rensatia.filemanager.FileManager
import com.rensatia.inmeeting.CallConnectionManager
import com.rensatia.inmeeting.IVRAssetProvider
import com.rensatia.inmeeting.MediaConnectionManager
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.VideoAbsenceManager
import com.rensatia.inmeeting.audio.AudioDeviceManager
import com.rensatia.inmeeting.audio.AudioFocusManager
import com.rensatia.inmeeting.audio.PortalAudioDeviceSelector
import com.rensatia.inmeeting.breakoutsession.AskForHelpManager
import com.rensatia.inmeeting.breakoutsession.BreakoutSessionManager
import com.rensatia.inmeeting.chat.ChatManager
import com.rensatia.inmeeting.chat.PrivateChatManager
import com.rensatia.inmeeting.closedcaptioning.ClosedCaptioningManager
import com.rensatia.inmeeting.collabboard.CollabBoardManager
import com.rensatia.inmeeting.content.ContentReceiveManager
import com.rensatia.inmeeting.contentshare.ContentShareManager
import com.rensatia.inmeeting.interpreter.InterpreterModerationManager
import com.rensatia.inmeeting.layout.ServerLayoutManager
import com.rensatia.inmeeting.liveinterpretation.LiveInterpretationManager
import com.rensatia.inmeeting.livemeeting.DominantSpeakerManager
import com.rensatia.inmeeting.livemeeting.LiveMeetingManager
import com.rensatia.inmeeting.livemeeting.RecordingManager
import com.rensatia.inmeeting.meetingPolls.MeetingPollsManager
import com.rensatia.inmeeting.meetingtransfer.BroadcastMessageManager
import com.rensatia.inmeeting.meetingtransfer.MeetingRejoinManager
import com.rensatia.inmeeting.meetingtransfer.MeetingTransferManager
import com.rensatia.inmeeting.model.MeetingAttributes
import com.rensatia.inmeeting.model.MeetingFeatures
import com.rensatia.inmeeting.moderator.ModeratorActionsManager
import com.rensatia.inmeeting.mute.MuteManager
import com.rensatia.inmeeting.raisehand.RaiseHandManager
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.inmeeting.roster.crp.ClientRosterPropertyManager
import com.rensatia.inmeeting.smartmeetings.SmartMeetingsManager
import com.rensatia.inmeeting.socket.WebSocketManager
import com.rensatia.inmeeting.telehealth.HealthConcernsManager
import com.rensatia.inmeeting.telehealth.TeleHealthManager
import com.rensatia.inmeeting.telehealth.chiefcomplaint.DownloadChiefComplaintManager
import com.rensatia.inmeeting.telehealth.consent.ConsentManager
import com.rensatia.inmeeting.telehealth.dam.DamManager
import com.rensatia.inmeeting.telehealth.dam.DamWaitingRoomManager
import com.rensatia.inmeeting.telehealth.des.DesAssetManager
import com.rensatia.inmeeting.telehealth.des.DesManager
import com.rensatia.inmeeting.telehealth.ehr.EhrManager
import com.rensatia.inmeeting.telehealth.imagecapture.ImageCaptureManager
import com.rensatia.inmeeting.telehealth.patientimage.UploadPatientImageManager
import com.rensatia.inmeeting.waitingroom.moderator.ModeratorWaitingRoomInMeetingManager
import com.rensatia.ivr.IVRManager
import com.rensatia.join.JoinManager
import com.rensatia.join.JoinModeManager
import com.rensatia.join.PreviousMeetingData
import com.rensatia.join.dialIn.DialInManager
import com.rensatia.join.dialIn.EventDialInManager
import com.rensatia.join.dialout.DialOutManager
import com.rensatia.media.MediaConnectivityManager
import com.rensatia.media.MediaProvider
import com.rensatia.media.ParticipantLayoutOrderingManager
import com.rensatia.media.VideoEffectsManager
import com.rensatia.media.cclo.ClientControlledLayoutOrderingManager
import com.rensatia.media.cdl.ConstantPresenceLayoutManager
import com.rensatia.media.cdl.VideoStreamManager
import com.rensatia.media.devices.VideoDeviceManager
import com.rensatia.media.individualstream.LayoutOverrideManager
import com.rensatia.media.individualstream.VideoStreamServicePropertyManager
import com.rensatia.media.individualstream.VideoStreamServiceSettings
import com.rensatia.media.individualstream.VideoStreamStateManager
import com.rensatia.media.sequin.SequinAudioAndVideoParticipantManager
import com.rensatia.media.videocapture.CaptureActivationManager
import com.rensatia.media.videorender.VideoViewManager
import com.rensatia.meeting.MeetingStateManager
import com.rensatia.notification.BJNotificationManager
import com.rensatia.proximity.ProximitySensor
import com.rensatia.scheduling.ScheduleManager
import com.rensatia.securemeeting.SecureMeetingManager
import com.rensatia.token.UserTokenManager
import com.rensatia.utils.AndroidDependencyManager
import com.rensatia.utils.DeviceOrientationManager
import com.rensatia.utils.EnvironmentUtils
import com.rensatia.utils.LifecycleStateManager
import com.rensatia.utils.dynamicfeature.DynamicFeatureManager
import com.rensatia.utils.logging.LogCollectionManager
import com.rensatia.utils.logging.LogUploadManager
import com.rensatia.utils.mediaplayer.KeyPressManager
import com.rensatia.utils.mediaplayer.MediaPlayer
import com.rensatia.utils.network.NetworkUtilities
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.google.android.exoplayer2.ExoPlayer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import retrofit2.Retrofit
import timber.log.Timber

class RalnoRenClient {

    /**
     * Timber tag for the two informational messages this class logs when core-module loading is
     * skipped.
     */
    private val tag = "RalnoRenClient"

    /**
     * Must run before any other member is used, since initializeCoreModules(), deInitialize() and
     * the lateinit fields all depend on the Koin application and the services set up here. When
     * bJeansContext.loadCoreModulesByDefault is false, only the root services are ready
     * afterwards. Reading a core field such as joinManager then throws
     * UninitializedPropertyAccessException until initializeCoreModules() is called. The default
     * device configuration argument builds a fresh instance on each call.
     */
    fun initialize(bJeansContext : RalnoRenContext, deviceConfigurationContext : DeviceConfigurationContext = DefaultDeviceConfigurationContextImpl(
    )) {

        // Stored so reInitializeAnalytics() can reuse it; initializeCoreModules() overwrites it
        // with the context it receives.
        ralnoRenContext = bJeansContext
        this.deviceConfigurationContext = deviceConfigurationContext

        // The builder's receiver is handed to KoinModuleInitializer, and the root-scope lookups
        // below can only resolve types registered while this application is built. Each call
        // assigns the shared companion field, so every RalnoRenClient resolves from the most
        // recently built application.
        koinApp = koinApplication {
            KoinModuleInitializer(bJeansContext, this@RalnoRenClient).invoke(this)
        }

        // The lambda supplies MediaProviderParameters built from the context, and Koin passes them
        // to the MediaProvider definition when it resolves the type.
        mediaProvider = koinApp.koin.scopeRegistry.rootScope.get(parameters = {
            MediaProviderParameters(bJeansContext)
        })

        // Client info is given here and refreshed later by initializeCoreModules() through
        // updateClientInfo(). For that reason mediaProvider has to be resolved before the core
        // modules load.
        mediaProvider.initialize(
            userAgent = bJeansContext.userAgent,
            clientInfo = bJeansContext.clientInformation
        )

        // Both fields are resolved in initialize() rather than with the core modules, so they are
        // usable whether core loading happens at once or is deferred.
        analyticsManager = koinApp.koin.scopeRegistry.rootScope.get()
        bjNotificationManager =koinApp.koin.scopeRegistry.rootScope.get()

        // reInitializeAnalytics() later reruns this with whatever ralnoRenContext holds at that
        // time.
        analyticsManager.initialize(bJeansContext)

        // Like mediaProvider, this is resolved with parameters built from the same context.
        logCollectionManager = koinApp.koin.scopeRegistry.rootScope.get(parameters = {
            LogCollectionParameters(bJeansContext)
        })

        videoViewManager = koinApp.koin.scopeRegistry.rootScope.get()

        captureActivationManager = koinApp.koin.scopeRegistry.rootScope.get()

        cameraCapture = koinApp.koin.scopeRegistry.rootScope.get()

        downloadManager = koinApp.koin.scopeRegistry.rootScope.get()

        downloadChiefComplaintManager = koinApp.koin.scopeRegistry.rootScope.get()

        fileManager = koinApp.koin.scopeRegistry.rootScope.get()

        networkUtilities = koinApp.koin.scopeRegistry.rootScope.get()
        // Registered once per initialize(). deInitialize() unregisters it behind an isInitialized
        // check, so teardown does not throw if initialize() never reached this assignment.
        networkUtilities.registerNetworkChangeListener()
        bjnScheduler = koinApp.koin.scopeRegistry.rootScope.get()
        bjnDispatcher = koinApp.koin.scopeRegistry.rootScope.get()

        // Callers that set loadCoreModulesByDefault to false must call initializeCoreModules()
        // themselves before reading any core field.
        if(bJeansContext.loadCoreModulesByDefault) {
            initializeCoreModules(bJeansContext)
        } else {
            Timber.tag(tag).i("Ignoring initializing the core modules as consumer chose not to load by default.")
        }
    }

    /**
     * Precondition: initialize() has run, because this reads koinApp and mediaProvider. It loads
     * the module list into the existing application instead of building a new one. It then fills
     * the core lateinit fields and, when events are enabled, the five event manager fields.
     * Calling it again while modules are loaded only logs; after deInitializeCoreModules() clears
     * koinModules, it loads everything afresh and reassigns every field.
     */
    fun initializeCoreModules(bJeansContext : RalnoRenContext) {
        // koinModules doubles as the loaded flag: non-null means the modules are in Koin and must
        // be unloaded before a reload. Within this class it is only ever set to a non-empty list
        // or to null.
        if(koinModules.isNullOrEmpty()) {
            ralnoRenContext = bJeansContext
            // The first three entries are always present. The event network and event modules are
            // appended only when ralnoRenContext.eventsEnabled is true, giving five modules with
            // events and three without. The anonymous module block calls RalnoRenClientModule with
            // this client.
            koinModules = listOf(
                module { RalnoRenClientModule(this@RalnoRenClient) },
                coreModule,
                coreNetworkModule
            ) +
                    if (ralnoRenContext.eventsEnabled)
                        listOf(eventNetworkModule, eventModule) else listOf()

            // Every lookup below must follow this call, because the types it asks for come from
            // the modules just loaded.
            koinApp.koin.loadModules(koinModules!!)

            environmentUtils = koinApp.koin.scopeRegistry.rootScope.get()

            healthConcernsManager = koinApp.koin.scopeRegistry.rootScope.get()

            joinManager = koinApp.koin.scopeRegistry.rootScope.get()

            bjnAudioManager = koinApp.koin.scopeRegistry.rootScope.get()

            meetingStateManager = koinApp.koin.scopeRegistry.rootScope.get()

            videoDeviceManager = koinApp.koin.scopeRegistry.rootScope.get()

            // The meeting-level getters read this field, and each of them returns null until it is
            // assigned.
            meetingContainer = koinApp.koin.scopeRegistry.rootScope.get()

            waitingRoomManager = koinApp.koin.scopeRegistry.rootScope.get()

            scheduleManager = koinApp.koin.scopeRegistry.rootScope.get()

            damWaitingRoomManager = koinApp.koin.scopeRegistry.rootScope.get()

            lockedMeetingAutoJoinManager = koinApp.koin.scopeRegistry.rootScope.get()

            feedbackManager = koinApp.koin.scopeRegistry.rootScope.get()

            lifecycleStateManager = koinApp.koin.scopeRegistry.rootScope.get()

            // Both Retrofit fields share one type, so the named qualifier is what tells Koin which
            // definition to return; a name with no matching definition makes the lookup throw.
            retrofit = koinApp.koin.scopeRegistry.rootScope.get(named("meetMeRetrofitInstance"))

            retrofitWithoutEnvInterceptor = koinApp.koin.scopeRegistry.rootScope.get(named("meetMeRetrofitInstanceWithoutInterceptor"))

            userTokenManager = koinApp.koin.scopeRegistry.rootScope.get()

            deviceOrientationManager = koinApp.koin.scopeRegistry.rootScope.get()

            androidDependencyManager = koinApp.koin.scopeRegistry.rootScope.get()

            // Koin keys definitions by class and not by generic arguments. Without their different
            // named qualifiers, this MediaPlayer<android.media.MediaPlayer, Unit> and the
            // ExoPlayer-based MediaPlayer below would collide.
            localMediaPlayer = koinApp.koin.scopeRegistry.rootScope.get(named("LocalMediaPlayer"))

            keyPressManager = koinApp.koin.scopeRegistry.rootScope.get()

            videoEffectsManager = koinApp.koin.scopeRegistry.rootScope.get()

            ivrAssetProvider = koinApp.koin.scopeRegistry.rootScope.get()

            logUploadManager = koinApp.koin.scopeRegistry.rootScope.get()

            meetingRejoinManager = koinApp.koin.scopeRegistry.rootScope.get()

            secureMeetingManager = koinApp.koin.scopeRegistry.rootScope.get()

            previousMeetingData = koinApp.koin.scopeRegistry.rootScope.get()

            dialInManager = koinApp.koin.scopeRegistry.rootScope.get()

            dialOutManager = koinApp.koin.scopeRegistry.rootScope.get()

            // Paired with localMediaPlayer above: the qualifier, not the generic arguments,
            // selects this definition.
            exoPlayer = koinApp.koin.scopeRegistry.rootScope.get(named("ExoPlayer"))

            dynamicFeatureManager = koinApp.koin.scopeRegistry.rootScope.get()

            // This is the same flag that decides whether the event modules are loaded. When it is
            // false these fields are not touched, so on a fresh client they stay null and
            // currentEventContainer() returns null.
            if(bJeansContext.eventsEnabled) {
                eventJoinManager = koinApp.koin.scopeRegistry.rootScope.get()
                eventDialInManger = koinApp.koin.scopeRegistry.rootScope.get()
                eventContainerManager = koinApp.koin.scopeRegistry.rootScope.get()
                eventFeedbackManager = koinApp.koin.scopeRegistry.rootScope.get()
                eventRoleChangeManager = koinApp.koin.scopeRegistry.rootScope.get()
            }

            // Replaces the client info given to mediaProvider in initialize() with the info from
            // the context passed here, which may be a different context.
            mediaProvider.updateClientInfo(clientInfo = bJeansContext.clientInformation)

            ivrAssetProvider.initialize()
        } else {
            // Reached on a second call before deInitializeCoreModules(); nothing is reloaded and
            // no field changes.
            Timber.tag(tag).i("Core modules already loaded or previous instance was not unloaded, hence ignoring.")
        }
    }

    /**
     * Teardown runs in the reverse order of setup. Afterwards the shared companion koinApp is
     * closed, so this client, and any other client using the same application, must run
     * initialize() again before use.
     */
    fun deInitialize() {
        if (::networkUtilities.isInitialized) {
            networkUtilities.unregisterNetworkChangeListener()
        }
        // Runs before mediaProvider.deInitialize() and koinApp.close(), because it still resolves
        // a CompositeDisposable from the root scope.
        deInitializeCoreModules()
        mediaProvider.deInitialize()
        // Closed last, since every step above either reads koinApp or uses services it created.
        koinApp.close()
    }

    /**
     * Does nothing when koinModules is null, so calling it twice, or before
     * initializeCoreModules(), has no effect. Core lateinit fields keep their references after the
     * unload; only a later initializeCoreModules() reassigns them.
     */
    fun deInitializeCoreModules() {
        koinModules?.let {
            deviceOrientationManager.deInitialize()
            // Disposed while Koin can still resolve it, before its defining modules are unloaded.
            // RxJava disposes at once anything added to a disposed CompositeDisposable, so nothing
            // should be added to this instance afterwards.
            koinApp.koin.scopeRegistry.rootScope.get<CompositeDisposable>().dispose()
            koinApp.koin.unloadModules(it)
            // Resetting to null lets the guard in initializeCoreModules() pass again.
            koinModules = null
        }
    }

    /**
     * Null when events are disabled, because eventContainerManager is then never assigned, or when
     * that manager holds no container. All event getters below go through this method.
     */
    fun currentEventContainer(): EventContainer? {
        return eventContainerManager?.eventContainer
    }

    /**
     * The modules that initializeCoreModules() loaded into koinApp, kept so the same instances can
     * be passed to unloadModules().
     */
    private var koinModules: List<Module>? = null

    /**
     * Passes whatever ralnoRenContext holds now, which is the context from the latest initialize()
     * or initializeCoreModules() call.
     */
    fun reInitializeAnalytics() {
        analyticsManager.reinitialize(ralnoRenContext = ralnoRenContext)
    }

    /**
     * Resolved in initializeCoreModules(). It is private, so callers reach meeting services only
     * through the getters below.
     */
    private var meetingContainer : MeetingContainer? = null

    /**
     * Assigned only when events are enabled, so callers must null-check these.
     */
    var eventJoinManager: EventJoinManager? = null
    var eventDialInManger: EventDialInManager? = null
    var eventRoleChangeManager: EventRoleChangeManager? = null
    var eventContainerManager: EventContainerManager? = null
    var eventFeedbackManager: EventFeedbackManager? = null

    private lateinit var deviceConfigurationContext: DeviceConfigurationContext

    /**
     * Assigned in initialize() from the root scope, so these can be used whether or not the core
     * modules are loaded.
     */
    lateinit var analyticsManager: AnalyticsManager
    lateinit var videoViewManager: VideoViewManager
    lateinit var captureActivationManager: CaptureActivationManager
    lateinit var cameraCapture: CameraCapture
    lateinit var downloadManager: DownloadManager
    lateinit var mediaProvider: MediaProvider
    lateinit var logCollectionManager: LogCollectionManager
    lateinit var downloadChiefComplaintManager: DownloadChiefComplaintManager
    lateinit var fileManager: FileManager
    lateinit var networkUtilities: NetworkUtilities
    lateinit var bjnScheduler: BjnScheduler
    lateinit var bjnDispatcher: BjnDispatcher
    lateinit var ralnoRenContext: RalnoRenContext

    /**
     * Assigned in initializeCoreModules(); reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var environmentUtils: EnvironmentUtils
    lateinit var healthConcernsManager: HealthConcernsManager
    lateinit var meetingStateManager: MeetingStateManager
    lateinit var joinManager: JoinManager

    lateinit var videoDeviceManager: VideoDeviceManager
    lateinit var waitingRoomManager: WaitingRoomManager

    lateinit var scheduleManager: ScheduleManager

    lateinit var damWaitingRoomManager: DamWaitingRoomManager
    lateinit var lockedMeetingAutoJoinManager: LockedMeetingJoinManager
    lateinit var feedbackManager: FeedbackManager
    lateinit var lifecycleStateManager: LifecycleStateManager
    lateinit var retrofit: Retrofit
    lateinit var retrofitWithoutEnvInterceptor: Retrofit
    lateinit var androidDependencyManager: AndroidDependencyManager
    lateinit var userTokenManager : UserTokenManager
    lateinit var deviceOrientationManager : DeviceOrientationManager
    lateinit var localMediaPlayer: MediaPlayer<android.media.MediaPlayer, Unit>
    lateinit var keyPressManager: KeyPressManager
    lateinit var videoEffectsManager: VideoEffectsManager
    lateinit var ivrAssetProvider: IVRAssetProvider
    lateinit var logUploadManager: LogUploadManager

    lateinit var bjnAudioManager: BjnAudioManager
    lateinit var meetingRejoinManager: MeetingRejoinManager
    lateinit var secureMeetingManager: SecureMeetingManager
    lateinit var previousMeetingData: PreviousMeetingData
    lateinit var dialInManager: DialInManager
    lateinit var dialOutManager: DialOutManager
    lateinit var exoPlayer: MediaPlayer<ExoPlayer, PlayerStats>
    lateinit var dynamicFeatureManager: DynamicFeatureManager

    /**
     * Resolved in initialize() alongside analyticsManager, not with the core fields above it.
     */
    lateinit var bjNotificationManager: BJNotificationManager

    /**
     * Each getter from here on has no backing field and resolves on every read, so it reflects
     * whichever meeting or event container is current. Some read a property of the container
     * directly and others look the type up in its Koin scope. All return null while
     * meetingContainer, its scope or the event container is null. Keeping a returned object holds
     * the instance that was current when it was read.
     */
    val askForHelpManager : AskForHelpManager? get() {
        return meetingContainer?.askForHelpManager
    }

    /**
     * Koin's get() throws when the scope exists but has no definition for the type, while the
     * getOrNull() used in a few getters returns null instead. Here only a null container or null
     * scope gives null.
     */
    val audioDeviceManager : AudioDeviceManager? get() {
        return meetingContainer?.inMeetingScope?.get<AudioDeviceManager>()
    }

    val audioFocusManager : AudioFocusManager? get() {
        return meetingContainer?.inMeetingScope?.get<AudioFocusManager>()
    }

    /**
     * Uses getOrNull(), so an event scope without a BackStageChatManager yields null instead of
     * throwing.
     */
    val backStageChatManager : BackStageChatManager? get() {
        return currentEventContainer()?.inEventScope?.getOrNull<BackStageChatManager>()
    }

    val breakoutSessionManager : BreakoutSessionManager? get() {
        return meetingContainer?.breakoutSessionManager
    }

    val broadcastMessageManager : BroadcastMessageManager? get() {
        return meetingContainer?.inMeetingScope?.get<BroadcastMessageManager>()
    }

    val callConnectionManager : CallConnectionManager? get() {
        return meetingContainer?.inMeetingScope?.get<CallConnectionManager>()
    }

    val chatManager : ChatManager? get() {
        return meetingContainer?.inMeetingScope?.get<ChatManager>()
    }

    val clientControlledLayoutOrderingManager : ClientControlledLayoutOrderingManager? get() {
        return meetingContainer?.inMeetingScope?.get<ClientControlledLayoutOrderingManager>()
    }

    val clientRosterPropertyManager: ClientRosterPropertyManager? get() {
        return meetingContainer?.inMeetingScope?.get<ClientRosterPropertyManager>()
    }

    val closedCaptioningManager : ClosedCaptioningManager? get() {
        return meetingContainer?.inMeetingScope?.get<ClosedCaptioningManager>()
    }

    val collabBoardManager: CollabBoardManager? get() {
        return meetingContainer?.collabBoardManager
    }

    val consentManager : ConsentManager? get() {
        return meetingContainer?.inMeetingScope?.get<ConsentManager>()
    }

    val constantPresenceLayoutManager : ConstantPresenceLayoutManager? get() {
        return meetingContainer?.inMeetingScope?.get<ConstantPresenceLayoutManager>()
    }

    val contentReceiveManager : ContentReceiveManager? get() {
        return meetingContainer?.inMeetingScope?.get<ContentReceiveManager>()
    }

    val contentShareManager : ContentShareManager? get() {
        return meetingContainer?.inMeetingScope?.get<ContentShareManager>()
    }

    /**
     * Event-scope lookups like this one use get(), so they throw if the event scope lacks the
     * type.
     */
    val contentStreamManager : ContentStreamManager? get() {
        return currentEventContainer()?.inEventScope?.get<ContentStreamManager>()
    }

    val damManager : DamManager? get() {
        return meetingContainer?.damManager
    }

    val desAssetManager : DesAssetManager? get() {
        return meetingContainer?.desAssetManager
    }

    val desManager : DesManager? get() {
        return meetingContainer?.desManager
    }

    val dominantSpeakerManager : DominantSpeakerManager? get() {
        return meetingContainer?.inMeetingScope?.get<DominantSpeakerManager>()
    }

    val ehrManager : EhrManager? get() {
        return meetingContainer?.ehrManager
    }

    val eventClosedCaptioningManager : EventClosedCaptioningManager? get() {
        return currentEventContainer()?.inEventScope?.get<EventClosedCaptioningManager>()
    }

    /**
     * Same type and scope as presenterJoinModeManager, but resolved with get(), so this one throws
     * where presenterJoinModeManager returns null.
     */
    val eventJoinModeManager : JoinModeManager? get() {
        return currentEventContainer()?.inEventScope?.get<JoinModeManager>()
    }

    val eventLiveInterpretationManager : EventLiveInterpretationManager? get() {
        return currentEventContainer()?.inEventScope?.get<EventLiveInterpretationManager>()
    }

    val eventModeratorChatManager : ModeratorChatManager? get() {
        return currentEventContainer()?.eventModeratorChatManager
    }

    val eventPollManager : PollManager? get() {
        return currentEventContainer()?.inEventScope?.get<PollManager>()
    }

    val eventPromotionManager : EventPromotionManager? get() {
        return currentEventContainer()?.eventPromotionManager
    }

    val eventPublicChatManager : PublicChatManager? get() {
        return currentEventContainer()?.eventPublicChatManager
    }

    val eventQnAManager : QnAManager? get() {
        return currentEventContainer()?.inEventScope?.get<QnAManager>()
    }

    val eventRosterManager : EventRosterManager? get() {
        return currentEventContainer()?.inEventScope?.get<EventRosterManager>()
    }

    val eventSession : EventSession? get() {
        return currentEventContainer()?.inEventScope?.get<EventSession>()
    }

    val eventStateManager : EventStateManager? get() {
        return currentEventContainer()?.inEventScope?.get<EventStateManager>()
    }

    val eventWatermarkManager : EventWatermarkManager? get() {
        return currentEventContainer()?.inEventScope?.get<EventWatermarkManager>()
    }

    val imageCaptureManager : ImageCaptureManager? get() {
        return meetingContainer?.imageCaptureManager
    }

    val interpreterModerationManager : InterpreterModerationManager? get() {
        return meetingContainer?.interpreterModerationManager
    }

    val ivrManager : IVRManager? get() {
        return meetingContainer?.inMeetingScope?.get<IVRManager>()
    }

    val joinModeManager : JoinModeManager? get() {
        return meetingContainer?.inMeetingScope?.get<JoinModeManager>()
    }

    val layoutOverrideManager : LayoutOverrideManager? get() {
        return meetingContainer?.inMeetingScope?.get<LayoutOverrideManager>()
    }

    val liveInterpretationManager : LiveInterpretationManager? get() {
        return meetingContainer?.inMeetingScope?.get<LiveInterpretationManager>()
    }

    val liveMeetingManager : LiveMeetingManager? get() {
        return meetingContainer?.inMeetingScope?.get<LiveMeetingManager>()
    }

    val mediaConnectivityManager : MediaConnectivityManager? get() {
        return meetingContainer?.inMeetingScope?.get<MediaConnectivityManager>()
    }

    val meetingAttributes : MeetingAttributes? get() {
        return meetingContainer?.inMeetingScope?.get<MeetingAttributes>()
    }

    val meetingFeatures : MeetingFeatures? get() {
        return meetingContainer?.inMeetingScope?.get<MeetingFeatures>()
    }

    val meetingPollsManager : MeetingPollsManager? get() {
        return meetingContainer?.meetingPollsManager
    }

    /**
     * isSwitchChannelEnabled below calls this getter, so each read of that flag does a fresh scope
     * lookup.
     */
    val meetingSession : MeetingSession? get() {
        return meetingContainer?.inMeetingScope?.get<MeetingSession>()
    }

    /** True while a meeting is joined: dialing in then switches that meeting's audio to the phone. */
    val isSwitchChannelEnabled : Boolean get() = meetingSession != null

    val meetingTransferManager : MeetingTransferManager? get() {
        return meetingContainer?.inMeetingScope?.get<MeetingTransferManager>()
    }

    val moderatorActionsManager : ModeratorActionsManager? get() {
        return meetingContainer?.moderatorActionsManager
    }

    val moderatorWaitingRoomInMeetingManager : ModeratorWaitingRoomInMeetingManager? get() {
        return meetingContainer?.inMeetingScope?.get<ModeratorWaitingRoomInMeetingManager>()
    }

    val muteManager : MuteManager? get() {
        return meetingContainer?.inMeetingScope?.get<MuteManager>()
    }

    val participantLayoutOrderingManager : ParticipantLayoutOrderingManager? get() {
        return meetingContainer?.inMeetingScope?.get<ParticipantLayoutOrderingManager>()
    }

    val peopleStreamManager : PeopleStreamManager? get() {
        return currentEventContainer()?.inEventScope?.get<PeopleStreamManager>()
    }

    // Falls back to the event container when the meeting scope has no selector.
    val portalAudioDeviceSelector : PortalAudioDeviceSelector? get() {
        return meetingContainer?.inMeetingScope?.get<PortalAudioDeviceSelector>()
                ?: currentEventContainer()?.portalAudioDeviceSelector
    }

    /**
     * Same type as audioDeviceManager, but resolved from the event scope instead of the meeting
     * scope.
     */
    val presenterAudioDeviceManager : AudioDeviceManager? get() {
        return currentEventContainer()?.inEventScope?.get<AudioDeviceManager>()
    }

    val presenterAudioFocusManager : AudioFocusManager? get() {
        return currentEventContainer()?.inEventScope?.get<AudioFocusManager>()
    }

    val presenterContentReceiveManager : ContentReceiveManager? get() {
        return currentEventContainer()?.inEventScope?.get<ContentReceiveManager>()
    }

    val presenterContentShareManager : ContentShareManager? get() {
        return currentEventContainer()?.inEventScope?.get<ContentShareManager>()
    }

    val presenterDominantSpeakerManager : EventDominantSpeakerManager? get() {
        return currentEventContainer()?.inEventScope?.get<EventDominantSpeakerManager>()
    }

    /**
     * Uses getOrNull(), unlike eventJoinModeManager, so a missing definition gives null.
     */
    val presenterJoinModeManager : JoinModeManager? get() {
        return currentEventContainer()?.inEventScope?.getOrNull<JoinModeManager>()
    }

    val presenterMediaConnectionManager : MediaConnectionManager? get() {
        return currentEventContainer()?.inEventScope?.get<MediaConnectionManager>()
    }

    val presenterMediaConnectivityManager : MediaConnectivityManager? get() {
        return currentEventContainer()?.inEventScope?.get<MediaConnectivityManager>()
    }

    val presenterMuteManager : PresenterMuteManager? get() {
        return currentEventContainer()?.inEventScope?.get<PresenterMuteManager>()
    }

    /**
     * Takes RecordingManager from the event scope; recordingManager below fetches the same type
     * from the meeting scope.
     */
    val presenterRecordingManager : RecordingManager? get() {
        return currentEventContainer()?.inEventScope?.get<RecordingManager>()
    }

    val presenterServerLayoutManager : PresenterServerLayoutManager? get() {
        return currentEventContainer()?.inEventScope?.get<PresenterServerLayoutManager>()
    }

    val presenterStateManger : PresenterStateManager? get() {
        return currentEventContainer()?.inEventScope?.get<PresenterStateManager>()
    }

    val presenterVideoAbsenceManager : PresenterVideoAbsenceManager? get() {
        return currentEventContainer()?.inEventScope?.get<PresenterVideoAbsenceManager>()
    }

    val privateChatManager : PrivateChatManager? get() {
        return meetingContainer?.inMeetingScope?.get<PrivateChatManager>()
    }

    val proximitySensor : ProximitySensor? get() {
        return meetingContainer?.inMeetingScope?.get<ProximitySensor>()
    }

    val raiseHandManager : RaiseHandManager? get() {
        return meetingContainer?.inMeetingScope?.get<RaiseHandManager>()
    }

    val recordingManager : RecordingManager? get() {
        return meetingContainer?.inMeetingScope?.get<RecordingManager>()
    }

    val rosterManager : RosterManager? get() {
        return meetingContainer?.inMeetingScope?.get<RosterManager>()
    }

    val sequinAudioAndVideoParticipantManager : SequinAudioAndVideoParticipantManager? get() {
        return meetingContainer?.inMeetingScope?.get<SequinAudioAndVideoParticipantManager>()
    }

    val serverLayoutManager : ServerLayoutManager? get() {
        return meetingContainer?.inMeetingScope?.get<ServerLayoutManager>()
    }

    val smartMeetingManager : SmartMeetingsManager? get() {
        return meetingContainer?.inMeetingScope?.get<SmartMeetingsManager>()
    }

    /**
     * Read straight from a container property rather than through inMeetingScope, as damManager,
     * desManager and ehrManager are.
     */
    val teleHealthManager : TeleHealthManager? get() {
        return meetingContainer?.teleHealthManager
    }

    val uploadPatientImageManager : UploadPatientImageManager? get() {
        return meetingContainer?.uploadPatientImageManager
    }

    val videoAbsenceManager : VideoAbsenceManager? get() {
        return meetingContainer?.inMeetingScope?.get<VideoAbsenceManager>()
    }

    val videoShareStreamManager : VideoShareStreamManager? get() {
        return currentEventContainer()?.inEventScope?.get<VideoShareStreamManager>()
    }

    val videoStreamManager : VideoStreamManager? get() {
        return meetingContainer?.inMeetingScope?.get<VideoStreamManager>()
    }

    val videoStreamServicePropertyManager : VideoStreamServicePropertyManager? get() {
        return meetingContainer?.inMeetingScope?.get<VideoStreamServicePropertyManager>()
    }

    val videoStreamServiceSettings : VideoStreamServiceSettings? get() {
        return meetingContainer?.inMeetingScope?.get<VideoStreamServiceSettings>()
    }

    val videoStreamStateManager : VideoStreamStateManager? get() {
        return meetingContainer?.inMeetingScope?.get<VideoStreamStateManager>()
    }

    /**
     * Unlike the other getters, this goes through waitingRoomManager, a lateinit core field. It
     * therefore throws UninitializedPropertyAccessException before initializeCoreModules() runs,
     * and after that it is null while waitingRoomScope is null.
     */
    val webSocketManager : WebSocketManager? get() {
        return waitingRoomManager.waitingRoomScope?.get<WebSocketManager>()
    }

    companion object {
        /**
         * One container for the whole process, shared by every RalnoRenClient. initialize()
         * assigns it and deInitialize() closes it.
         */
        lateinit var koinApp: KoinApplication
    }
}
