/*
 * Builds the app's object graph as a tree of nested provider holders. The outer class turns three
 * module objects into application-wide providers. ParticipantComponentImpl and ApiComponentImpl
 * are inner classes of it, MeetingScheduleComponentImpl is an inner class of ApiComponentImpl, and
 * JoinComponentImpl is an inner class of MeetingScheduleComponentImpl, so each deeper level reads
 * the providers of every level around it by plain field name. Each initialize method must assign
 * fields in dependency order, because a factory captures the provider references it is handed when
 * it is constructed. The inject methods then copy provider results into activity and fragment
 * fields.
 */
package app.di2;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import app.AppModule;
import app.ApplicationFactory;
import app.BlurEffectController;
import app.BlurEffectControllerFactory;
import app.CalendarRestrictionReader;
import app.CameraCacheFactory;
import app.CameraFactory;
import app.CameraManagerFactory;
import app.CameraReferenceFactory;
import app.CaptureFactory;
import app.ControllerFactory;
import app.DeviceOrientationManager;
import app.ExecutorServiceFactory;
import app.FiberManagerFactory;
import app.FiberMessageHandlerFactory;
import app.FiberVideoApi;
import app.MediaMetadataRetrieverFactory;
import app.MediaProviderWrapper;
import app.MediaProviderWrapperFactory;
import app.ObjectFactory;
import app.RestrictionsHelperFactory;
import app.RoomDaoFactory;
import app.RoomDbFactory;
import app.VideoHandlerFactory;
import e.a.a.audioselect.AudioDeviceMonitor;
import e.a.a.audioselect.AudioDeviceMonitorProvider;
import e.a.a.audioselect.AudioDevicePresenterProvider;
import app.calendar.schedule.CancelMeetingErrorDialog;
import app.calendar.schedule.EditErrorDialog;
import app.calendar.schedule.ScheduleErrorDialog;
import app.calendar.ui.MeetingsAdapterFactory;
import app.calendar.ui.ScheduleErrorHandler;
import app.util.BatteryStateMonitor;
import app.util.DataSaverHelper;
import app.util.DataSaverHelperFactory;
import app.util.ErrorHandler;
import app.util.IvrDirectoryCreator;
import app.util.IvrDirectoryCreatorProvider;
import app.util.PreviewUtilsFactory;
import app.util.ShortcutHelper;
import app.util.ShortcutHelperFactory;
import app.util.VerifyAccountPrompt;
import provider.Module;
import provider.ModuleFactory;
import app.ivr.IVRManager;
import app.ivr.IVRManagerFactory;
import app.route.RouteScreenTracker;
import app.route.RouteScreenTrackerProvider;
import app.error.ActivityErrorAlert;
import app.meeting.ImageLoader;
import app.meeting.ImageLoaderProvider;
import app.calendar.sync.EventRepository;
import app.calendar.sync.EventRepositoryFactory;
import app.calendar.sync.UserSession;
import app.calendar.sync.UserSessionFactory;
import app.calendar.sync.ClosedCaptionClient;
import app.calendar.sync.ClosedCaptionClientFactory;
import app.calendar.sync.GoogleCalendarApiClient;
import app.calendar.sync.GoogleCalendarApiClientProvider;
import app.calendar.sync.HuddleShiftClient;
import app.calendar.sync.MeetingScheduleService;
import app.calendar.sync.MeetingServiceFactory;
import app.calendar.sync.MeetingSessionController;
import app.calendar.sync.MeetingPresenterProvider;
import app.calendar.sync.OutlookEventsFetcher;
import app.calendar.sync.OutlookServiceFactory;
import app.calendar.sync.RetryPolicy;
import app.calendar.sync.RetryPolicyFactory;
import app.calendar.sync.TokenManager;
import app.data.impl.TokenManagerFactory;
import app.calendar.sync.LoginRepository;
import app.calendar.sync.ServiceProvider;
import app.di.provider.EventFactory;
import app.di.provider.UserInfoFactory;
import app.di.provider.SessionFactory;
import app.di.provider.SchedulerFactory;
import app.di.provider.CalendarFactory;
import app.di.provider.ContactFactory;
import app.di.provider.RosterFactory;
import app.di.provider.ModuleHost;
import app.di.provider.UserServiceFactory;
import app.di.provider.HandlerFactory;
import app.meeting2.EventApi;
import app.meeting2.UserApi;
import app.meeting2.GoogleCalendarApi;
import app.meeting2.HuddleApi;
import app.meeting2.MeetingScheduleApi;
import app.meeting2.OutlookCalendarApi;
import app.meeting2.ResponseTransformerProvider;
import app.meeting2.AccountApi;
import app.meeting2.MeetingApi;
import app.devsettings.FeatureSettings;
import app.devsettings.SharedPrefsFeatureSettings;
import app.devsettings.SharedPrefsFeatureSettingsFactory;
import app.di.NavigationHelperFactory;
import app.di.RoomServiceFactory;
import app.di.ActivityScope;
import app.di.FeatureFactory;
import app.di.ActivityHelperFactory2;
import app.di.ErrorHandlerFactory;
import app.di.ServiceFactory;
import app.di.ActivityHolder;
import app.di.ActivityHelperFactory;
import app.di.ActivityMetricsFactory;
import app.di.JoinMeetingErrorHandlerFactory;
import app.di.ErrorAwareProviderFactory;
import app.di.ScreenFactory;
import app.di.MeetingPresenterFactory;
import app.di.JoinMeetingFactory;
import app.di.ActivityWidgetFactory;
import app.di.ActivityServiceFactory;
import app.di.ActivityViewModelFactory;
import app.di.ClusterFactory;
import app.di.ClusterPresenterFactory;
import app.di.ScreenServiceFactory;
import app.meeting.factories.viewmodel.DefaultViewModelFactory;
import app.meeting.factories.viewmodel.DefaultViewModelFactoryProvider;
import app.meeting.factories.viewmodel.LegacyViewModelFactory;
import app.meeting.factories.viewmodel.LegacyViewModelFactoryProvider;
import app.event.ui.EventErrorHandler;
import app.event.ui.EventJoinLauncher;
import app.meeting.event.DominantSpeakerFactory;
import app.meeting.event.DominantSpeakerHolder;
import app.meeting.event.SocketClient;
import app.account.RefreshScheduler;
import app.account.RefreshSchedulerFactory;
import app.huddle.beacon.HuddleManagerFactory;
import app.injection.DataStoreProvider;
import app.injection.ObjectMapperProvider;
import app.injection.StorageProvider;
import app.branding.UserPreferences;
import app.injection.storage.AppPreferences;
import app.injection.storage.LocalStorageFactory;
import app.join.RestrictedMeetingErrorHandler;
import app.meeting.RestrictedMeetingHandler;
import app.login.LogoutLauncher;
import app.login.LogoutManager;
import app.login.error.AccountValidationErrorHandler;
import app.login.error.LoginErrorHandler;
import app.camera.control.RecordingPromptPlayer;
import app.captions.pubnub.ClosedCaptionManager;
import app.captions.pubnub.ClosedCaptionManagerFactory;
import app.captions.pubnub.PubNubListener;
import app.captions.pubnub.PubNubListenerProvider;
import app.captions.pubnub.PubNubManager;
import app.captions.pubnub.PubNubManagerFactory;
import app.dam.DamTokenManager;
import app.dam.DamTokenManagerProvider;
import e.a.a.raisehand.controller.RaiseHandRosterController;
import e.a.a.raisehand.controller.RaiseHandRosterControllerFactory;
import app.client.core.session.sequin.RecentSpeakerManagerFactory;
import app.client.core.session.sequin.SequinAudioAndVideoParticipantManagerFactory;
import app.client.core.session.sequin.SequinVideoParticipantManagerFactory;
import app.meeting.handlers.MeetingJoiner;
import app.meeting.audioconference.AudioConferencePresenter;
import app.meeting.audioconference.AudioConferenceProvider;
import app.interpreter.ui.InterpreterFragmentViewModel;
import app.interpreter.ui.InterpreterViewModelProvider;
import app.meeting.sequin.SequinViewModel;
import app.meeting.sequin.SequinViewModel_Factory;
import app.media.list.TeleHealthViewModel;
import app.media.list.TeleHealthViewModelProvider;
import app.meeting.waitingroom.WaitingRoomManagerFactory;
import app.meeting.waitingroom.WaitingRoomModeratorManager;
import app.meetings.EntityStore;
import app.meetings.MeetingDao;
import app.meetings.MeetingDbStore;
import app.meetings.MeetingDbStoreFactory;
import app.meetings.MeetingRepository;
import app.meetings.MeetingRepositoryFactory;
import app.presence.layout.ConstantPresenceLayoutManagerFactory;
import app.presence.layout.PresenceStateHolder;
import app.presence.layout.PresenceStateHolderFactory;
import app.rating.RateMeetingLauncher;
import app.retrofit.ErrorConverterProvider;
import app.rest.client.A2MApiProvider;
import app.rest.client.ApiModule;
import app.rest.client.ClosedCaptionApiProvider;
import app.rest.client.ErrorBodyConverterProvider;
import app.rest.client.FeatureProvider;
import app.rest.client.GeneralApiProvider;
import app.rest.client.GoogleApiProvider;
import app.rest.client.HuddleApiProvider;
import app.rest.client.MeetingApiProvider;
import app.rest.client.MeetingScheduleApiProvider;
import app.rest.client.OutlookApiProvider;
import app.rest.client.RetrofitProvider;
import app.rest.client.TransformModule;
import app.rest.client.TransformProvider;
import app.rest.client.UserApiProvider;
import e.a.a.x1.meetingapi.MeetingApiClient;
import e.a.a.x1.meetingapi.MeetingApiClientFactory;
import meetme.roster.RosterItemHolder;
import app.security.transparency.CertificateTransparencyReporter;
import app.streams.StreamDetailsManagerFactory;
import app.surface.SurfaceBinder;
import app.surface.CameraViewManagerProvider;
import app.surface.VideoViewManagerProvider;
import e.a.a.waitingroom.WaitingRoomViewModel;
import e.a.a.waitingroom.WaitingRoomViewModel_Factory;

import com.lanlevio.fbrapp.camera.Camera;
import com.lanlevio.fbrapp.camera.CameraCache;
import com.lanlevio.fbrapp.camera.CameraReference;
import com.lanlevio.fbrapp.camera.Capture;
import com.lanlevio.fiberapi.FiberManager;
import com.pelrarex.Base.CameraManager;
import com.pelrarex.Base.FiberMessageHandler;
import com.pelrarex.Base.audioselection.AudioDevicePresenter;
import com.pelrarex.Base.calendar.upcoming.MeetingsListHeaderAdapter;
import com.pelrarex.Base.cdl.ConstantPresenceLayoutManager;
import com.pelrarex.Base.cdl.VideoStreamManager;
import com.pelrarex.Base.db.RoomDB;
import com.pelrarex.Base.devsettings.environment.ClusterChooserActivity;
import com.pelrarex.Base.entry.SplashActivity;
import com.pelrarex.Base.home.HomeActivity;
import com.pelrarex.Base.huddle.HuddleManager;
import com.pelrarex.Base.meeting.sequin.RecentSpeakerManager;
import com.pelrarex.Base.meeting.sequin.SequinAudioAndVideoParticipantManager;
import com.pelrarex.Base.meeting.sequin.SequinVideoParticipantManager;
import com.pelrarex.Base.meeting.sequin.ServerLayoutManager;
import com.pelrarex.Base.meeting.ui.JoinMeetingErrorHandler;
import com.pelrarex.Base.rest.ErrorConverter;
import com.pelrarex.Base.rest.api.A2MAPI;
import com.pelrarex.Base.rest.api.ClosedCaptionAPI;
import com.pelrarex.Base.rest.api.GeneralAPI;
import com.pelrarex.Base.rest.api.GoogleApi;
import com.pelrarex.Base.rest.api.HuddleAPI;
import com.pelrarex.Base.rest.api.MeetingAPI;
import com.pelrarex.Base.rest.api.MeetingScheduleAPI;
import com.pelrarex.Base.rest.api.OutlookApi;
import com.pelrarex.Base.rest.api.UserAPI;
import com.pelrarex.Base.rest.di.RestClient;
import com.pelrarex.Base.rest.model.ErrorBody;
import com.pelrarex.Base.services.model.MeetingInfo;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;
import com.pelrarex.Base.streams.StreamDetailsManager;
import com.pelrarex.Base.util.PreviewUtils;
import com.pelrarex.Base.util.api.ScreenTracker;
import com.pelrarex.Base.videorender.VideoViewManager;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.SingleCheck;

import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Dagger component for the application graph; the nested classes hold the participant,
 * API, schedule and join subcomponents.
 */
public final class DaggerMeetingComponent implements MeetingComponent {
    /**
     * Application Context from ApplicationFactory over AppModule. Many factories in every nested
     * component take it, so it is assigned first in initialize.
     */
    public Provider<Context> context;

    /**
     * Jackson ObjectMapper shared by LocalStorageFactory, SharedPrefsFeatureSettingsFactory and
     * the schedule component's ServiceProvider, so all three receive the same mapper instance.
     */
    public Provider<ObjectMapper> objectMapper;

    /**
     * AppPreferences built from context and objectMapper. Its only reader here is StorageProvider,
     * which turns it into configStore.
     */
    public Provider<AppPreferences> dataSourceFactory;

    /**
     * The most widely used provider: getConfigStore returns its value, most inject methods copy it
     * into one or more fields, and many factories take it as an input. Because it is wrapped in
     * DoubleCheck, every reader of this component sees the same UserPreferences object.
     */
    public Provider<UserPreferences> configStore;

    /**
     * RouteScreenTracker from the stateless RouteScreenTrackerProvider.INSTANCE. Its only reader
     * is ModuleFactory, which builds screenTracker.
     */
    public Provider<RouteScreenTracker> networkMonitor;

    /**
     * ScreenTracker from the analytics module plus networkMonitor. It is injected into the cluster
     * chooser, splash, join-via-URL, event and home screens, and JoinComponentImpl.screenTracker()
     * hands out this same provider object.
     */
    public Provider<ScreenTracker> screenTracker;

    /**
     * AudioDeviceMonitor built from context. It is an input to AudioDevicePresenterProvider.
     */
    public Provider<AudioDeviceMonitor> analyticsTracker;

    /**
     * FiberMessageHandler from AppModule and context. meetingState takes it here, and the schedule
     * component's MeetingPresenterProvider takes it too.
     */
    public Provider<FiberMessageHandler> fiberMessageHandler;

    /**
     * FiberVideoApi that feeds sessionStore, meetingController, cameraManager and
     * cameraStateHolder here, and videoViewManager and streamManagerProvider in
     * ParticipantComponentImpl. All of them therefore share one instance per outer component.
     */
    public Provider<FiberVideoApi> meetingState;

    /**
     * Not wrapped in DoubleCheck. The only reader in this class is DataStoreProvider behind
     * preferenceCache.
     */
    public Provider<SharedPrefsFeatureSettings> stringCache;

    /**
     * FeatureSettings cached by DoubleCheck. It is exposed through featureSettings() and
     * getContentOnlyProvider, injected into JoinViaURLActivity, and passed to the schedule
     * component's MeetingPresenterProvider.
     */
    public Provider<FeatureSettings> preferenceCache;

    /**
     * MediaProviderWrapper derived from meetingState. JoinComponentImpl's AudioConferenceProvider
     * is its only consumer.
     */
    public Provider<MediaProviderWrapper> sessionStore;

    /**
     * Start of the storage chain roomDatabase, networkClient, authInterceptor,
     * meetingDetailsProvider and meetingRepository. Each link takes the previous one, which is why
     * initialize assigns them in that order.
     */
    public Provider<RoomDB> roomDatabase;

    /**
     * MeetingDao taken from roomDatabase by RoomDaoFactory.
     */
    public Provider<MeetingDao> networkClient;

    /**
     * MeetingDbStore built over the DAO.
     */
    public Provider<MeetingDbStore> authInterceptor;

    /**
     * EntityStore of MeetingDetails built by app.ServiceFactory from AppModule and
     * authInterceptor.
     */
    public Provider<EntityStore<MeetingDetails>> meetingDetailsProvider;

    /**
     * Executor supplied by AppModule through ExecutorServiceFactory. Its only reader is
     * MeetingRepositoryFactory.
     */
    public Provider<Executor> ioExecutor;

    /**
     * MeetingRepository combining the detail store with ioExecutor. It is injected into
     * UpcomingMeetingsFragment, returned by getContextProvider, and passed into
     * MeetingServiceFactory and MeetingPresenterFactory, so all of them share one repository.
     */
    public Provider<MeetingRepository> meetingRepository;

    /**
     * BlurEffectController built from meetingState. It is injected as
     * MeetingPreferenceActivity.blurManager.
     */
    public Provider<BlurEffectController> meetingController;

    /**
     * ImageLoader built from context. It is injected into InMeetingActivity, AttendeeActivity and
     * EventActivity, where EventActivity stores it in a field named networkHelper.
     */
    public Provider<ImageLoader> overlayManager;

    public Provider<CalendarRestrictionReader> callSettings;

    /**
     * Capture shared by previewProvider, camera and cameraManager, so the three objects are built
     * over one Capture.
     */
    public Provider<Capture> capture;

    /**
     * DeviceOrientationManager from context. previewProvider and cameraManager both take it.
     */
    public Provider<DeviceOrientationManager> frameProcessor;

    /**
     * CompositeDisposable from AppModule. The nested ParticipantComponentImpl and
     * JoinComponentImpl each declare their own field with this name, and inside them the plain
     * name means the inner field, not this one.
     */
    public Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> featureFlags;

    /**
     * PreviewUtils over capture, frameProcessor and featureFlags. It is injected as
     * MeetingPreferenceActivity.previewManager.
     */
    public Provider<PreviewUtils> previewProvider;

    /**
     * FiberManager from AppModule and context. It feeds cameraCache and the participant
     * component's IVRManagerFactory.
     */
    public Provider<FiberManager> fiberManager;

    /**
     * CameraCache built over fiberManager. cameraReference and cameraManager both take it.
     */
    public Provider<CameraCache> cameraCache;

    /**
     * CameraReference derived from cameraCache and used only to build camera.
     */
    public Provider<CameraReference> cameraReference;

    /**
     * Camera built from context, capture and cameraReference.
     */
    public Provider<Camera> camera;

    /**
     * CameraManager assembled from seven providers. It is injected into
     * MeetingPreferenceActivity.cameraManager.
     */
    public Provider<CameraManager> cameraManager;

    /**
     * SurfaceBinder from CameraViewManagerProvider over meetingState. It is injected as
     * MeetingPreferenceActivity.selfViewRenderer.
     */
    public Provider<SurfaceBinder> cameraStateHolder;

    /**
     * DataSaverHelper from a stateless INSTANCE factory. It is returned by dataSaverHelper() and
     * injected under several field names, such as dataSaverChecker and backgroundChecker, into
     * most join-level screens.
     */
    public Provider<DataSaverHelper> audioRouter;

    public Provider<BatteryStateMonitor> wakeLockManager;

    public Provider<AudioDevicePresenter> audioDevicePresenter;

    /**
     * Unscoped IvrDirectoryCreator built from configStore and context. IVRManagerFactory in
     * ParticipantComponentImpl is its consumer.
     */
    public Provider<IvrDirectoryCreator> videoFrameSource;

    /**
     * MediaMetadataRetriever cached by DoubleCheck. IVRManagerFactory takes it.
     */
    public Provider<MediaMetadataRetriever> metadataRetriever;

    /**
     * Only builds provider objects. Because DoubleCheck and the factories run no dependency code
     * until get is called, no service object is created here.
     */
    public DaggerMeetingComponent(AppModule appModuleParam, app.injection.AppModule storageModuleParam,
                                  Module analyticsModuleParam) {
        initialize(appModuleParam, storageModuleParam, analyticsModuleParam);

    }

    /**
     * Assigns every outer provider in dependency order. Each factory constructor reads the current
     * field value, so moving a line above the field it reads would hand that factory null.
     */
    private void initialize(final AppModule appModuleParam, final app.injection.AppModule storageModuleParam,
                            final Module analyticsModuleParam) {
        // DoubleCheck.provider wraps a factory so that the first get runs it under a lock and
        // caches the result, and every later get returns that same object. Unwrapped assignments,
        // such as the ones for stringCache and videoFrameSource, do not cache.
        this.context = DoubleCheck.provider(new ApplicationFactory(appModuleParam));
        this.objectMapper = DoubleCheck.provider(new ObjectMapperProvider(storageModuleParam));
        this.dataSourceFactory = DoubleCheck.provider(new LocalStorageFactory(context, objectMapper));
        this.configStore = DoubleCheck.provider(new StorageProvider(storageModuleParam, dataSourceFactory));
        // Takes a shared stateless factory instance rather than constructing one, and wraps it so
        // the RouteScreenTracker it yields is still cached.
        this.networkMonitor = DoubleCheck.provider(RouteScreenTrackerProvider.INSTANCE);
        this.screenTracker = DoubleCheck.provider(new ModuleFactory(analyticsModuleParam, networkMonitor));
        this.analyticsTracker = DoubleCheck.provider(new AudioDeviceMonitorProvider(context));
        this.fiberMessageHandler = DoubleCheck.provider(new FiberMessageHandlerFactory(appModuleParam, context));
        // meetingState needs fiberMessageHandler from the line above, and many later providers
        // take meetingState in turn.
        this.meetingState = DoubleCheck.provider(new VideoHandlerFactory(appModuleParam, context, fiberMessageHandler));
        // Unscoped: a new instance on every request.
        this.stringCache = new SharedPrefsFeatureSettingsFactory(context, objectMapper);
        // preferenceCache is cached even though stringCache is not, so readers of FeatureSettings
        // share one object.
        this.preferenceCache = DoubleCheck.provider(new DataStoreProvider(storageModuleParam, stringCache));
        this.sessionStore = DoubleCheck.provider(new MediaProviderWrapperFactory(meetingState));
        // The storage chain starts here. The next five assignments each take the field set just
        // before them.
        this.roomDatabase = DoubleCheck.provider(new RoomDbFactory(appModuleParam, context));
        this.networkClient = DoubleCheck.provider(new RoomDaoFactory(appModuleParam, roomDatabase));
        this.authInterceptor = DoubleCheck.provider(new MeetingDbStoreFactory(networkClient));
        this.meetingDetailsProvider = DoubleCheck.provider(new app.ServiceFactory(appModuleParam, authInterceptor));
        this.ioExecutor = DoubleCheck.provider(new ExecutorServiceFactory(appModuleParam));
        // meetingRepository takes both meetingDetailsProvider and ioExecutor, so both must already
        // be assigned.
        this.meetingRepository = DoubleCheck.provider(new MeetingRepositoryFactory(meetingDetailsProvider, ioExecutor));
        this.meetingController = DoubleCheck.provider(new BlurEffectControllerFactory(meetingState));
        this.overlayManager = DoubleCheck.provider(new ImageLoaderProvider(context));
        this.callSettings = DoubleCheck.provider(new RestrictionsHelperFactory(appModuleParam));
        this.capture = DoubleCheck.provider(new CaptureFactory(appModuleParam));
        this.frameProcessor = DoubleCheck.provider(new ControllerFactory(context));
        this.featureFlags = DoubleCheck.provider(new ObjectFactory(appModuleParam));
        // previewProvider needs capture, frameProcessor and featureFlags, which the three lines
        // above assign.
        this.previewProvider = DoubleCheck.provider(new PreviewUtilsFactory(capture, frameProcessor, featureFlags));
        this.fiberManager = DoubleCheck.provider(new FiberManagerFactory(appModuleParam, context));
        // Camera wiring runs fiberManager, then cameraCache, then cameraReference, then camera.
        // Each step takes the one before it.
        this.cameraCache = DoubleCheck.provider(new CameraCacheFactory(appModuleParam, context, fiberManager));
        this.cameraReference = DoubleCheck.provider(new CameraReferenceFactory(appModuleParam, cameraCache));
        this.camera = DoubleCheck.provider(new CameraFactory(appModuleParam, context, capture, cameraReference));
        // cameraManager is assigned after camera, cameraCache, capture, configStore,
        // frameProcessor and featureFlags, because it captures all seven providers, including
        // meetingState.
        this.cameraManager = DoubleCheck.provider(new CameraManagerFactory(meetingState, camera, cameraCache, capture, configStore, frameProcessor, featureFlags));
        this.cameraStateHolder = DoubleCheck.provider(new CameraViewManagerProvider(meetingState));
        this.audioRouter = DoubleCheck.provider(DataSaverHelperFactory.INSTANCE);
        this.wakeLockManager = DoubleCheck.provider(new app.util.ServiceFactory(context));
        this.audioDevicePresenter = DoubleCheck.provider(new AudioDevicePresenterProvider(context, analyticsTracker, featureFlags));
        // Left unscoped, so nothing in this class caches the IvrDirectoryCreator it returns.
        this.videoFrameSource = new IvrDirectoryCreatorProvider(configStore, context);
        this.metadataRetriever = DoubleCheck.provider(new MediaMetadataRetrieverFactory(appModuleParam));
    }

    /**
     * Returns the cached UserPreferences, so repeated calls yield one object.
     */
    @Override
    public UserPreferences getConfigStore() {
        return configStore.get();
    }

    /**
     * Fills the cluster chooser's fields directly.
     */
    @Override
    public void injectClusterChooser(ClusterChooserActivity clusterChooserActivity) {
        // accountSession and clusterSettings both receive configStore.get(), which is the same
        // UserPreferences object because configStore is memoized.
        clusterChooserActivity.accountSession = configStore.get();
        clusterChooserActivity.screenTracker = screenTracker.get();
        clusterChooserActivity.clusterSettings = configStore.get();
    }

    /**
     * Non-static inner class, so it can only be created through a DaggerMeetingComponent instance,
     * and it reads the outer context, fiberManager, meetingState and other fields by plain name.
     * Its own DoubleCheck providers cache per ParticipantComponentImpl object, while the outer
     * providers stay shared across all of them.
     */
    public final class ParticipantComponentImpl
            implements ParticipantComponent {
        /**
         * RosterItemHolder supplied by the FeatureDependencies passed to the constructor.
         * streamDetailsManager, recentSpeakerManager and audioVideoParticipantManager take it.
         */
        public Provider<RosterItemHolder> participantState;

        public Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> featureFlags;

        /**
         * IVRManager combining outer context, videoFrameSource, fiberManager and metadataRetriever
         * with this class's featureFlags.
         */
        public Provider<IVRManager> audioRoute;

        public Provider<RecordingPromptPlayer> audioPresenter;

        /**
         * MeetingInfo from FeatureDependencies. The presence layout manager and the
         * SequinViewModel both take it.
         */
        public Provider<MeetingInfo> meetingInfo;

        /**
         * PresenceStateHolder from a stateless INSTANCE factory, cached per participant component.
         * presenceLayoutManager and streamManagerProvider share it.
         */
        public Provider<PresenceStateHolder> gridLayoutProvider;

        /**
         * ConstantPresenceLayoutManager built from outer context, meetingInfo and
         * gridLayoutProvider.
         */
        public Provider<ConstantPresenceLayoutManager> presenceLayoutManager;

        /**
         * VideoViewManager over outer meetingState and the inner featureFlags. It is shared by
         * streamDetailsManager, videoParticipantManager and the SequinViewModel.
         */
        public Provider<VideoViewManager> videoViewManager;

        /**
         * SocketClient from FeatureDependencies via AccountFactory. Its only reader is
         * DominantSpeakerFactory.
         */
        public Provider<SocketClient> videoRendererFactory;

        /**
         * DominantSpeakerHolder built on the SocketClient. It is handed to three managers, so they
         * all observe the same holder.
         */
        public Provider<DominantSpeakerHolder> videoStreamFactory;

        /**
         * StreamDetailsManager combining videoViewManager, participantState, videoStreamFactory
         * and featureFlags.
         */
        public Provider<StreamDetailsManager> streamDetailsManager;

        /**
         * SequinVideoParticipantManager built from videoViewManager and streamDetailsManager.
         */
        public Provider<SequinVideoParticipantManager> videoParticipantManager;

        public Provider<RecentSpeakerManager> recentSpeakerManager;

        /**
         * ServerLayoutManager from FeatureDependencies via LayoutManagerFactory.
         */
        public Provider<ServerLayoutManager> serverLayoutManager;

        /**
         * SequinAudioAndVideoParticipantManager taking seven providers. All of them, including the
         * unscoped recentSpeakerManager, must be assigned before it.
         */
        public Provider<SequinAudioAndVideoParticipantManager> audioVideoParticipantManager;

        /**
         * VideoStreamManager from FeatureDependencies, outer meetingState, presenceLayoutManager,
         * gridLayoutProvider and the inner featureFlags.
         */
        public Provider<VideoStreamManager> streamManagerProvider;

        /**
         * SequinViewModel cached by DoubleCheck, so every lookup through the map entry yields the
         * same view model for this component.
         */
        public Provider<SequinViewModel> participantListPresenter;

        /**
         * Map from ViewModel class to provider. It has exactly one key, SequinViewModel.class,
         * whose value is participantListPresenter.
         */
        public Provider<Map<Class<? extends androidx.lifecycle.ViewModel>, Provider<androidx.lifecycle.ViewModel>>> viewModelFactories;

        /**
         * LegacyViewModelFactory built over viewModelFactories.
         */
        public Provider<LegacyViewModelFactory> viewModelFactory;

        /**
         * Takes the FeatureDependencies that the participant-specific providers read.
         */
        public ParticipantComponentImpl(FeatureDependencies featureDepsParam) {
            initialize(featureDepsParam);

        }

        /**
         * Order follows dependencies. For example, videoStreamFactory needs videoRendererFactory,
         * and participantListPresenter needs audioVideoParticipantManager, videoViewManager,
         * streamManagerProvider and meetingInfo.
         */
        private void initialize(final FeatureDependencies featureDepsParam) {
            this.participantState = DoubleCheck.provider(new SettingsFactory(featureDepsParam));
            this.featureFlags = DoubleCheck.provider(new SubscriberFactory(featureDepsParam));
            this.audioRoute = DoubleCheck.provider(new IVRManagerFactory(context, videoFrameSource, fiberManager, metadataRetriever, featureFlags));
            this.audioPresenter = DoubleCheck.provider(new app.camera.control.ServiceFactory(audioRoute));
            this.meetingInfo = DoubleCheck.provider(new MeetingInfoFactory(featureDepsParam));
            this.gridLayoutProvider = DoubleCheck.provider(PresenceStateHolderFactory.INSTANCE);
            this.presenceLayoutManager = DoubleCheck.provider(new ConstantPresenceLayoutManagerFactory(context, meetingInfo, gridLayoutProvider));
            this.videoViewManager = DoubleCheck.provider(new VideoViewManagerProvider(meetingState, featureFlags));
            this.videoRendererFactory = DoubleCheck.provider(new AccountFactory(featureDepsParam));
            this.videoStreamFactory = DoubleCheck.provider(new DominantSpeakerFactory(videoRendererFactory));
            this.streamDetailsManager = DoubleCheck.provider(new StreamDetailsManagerFactory(videoViewManager, participantState, videoStreamFactory, featureFlags));
            this.videoParticipantManager = DoubleCheck.provider(new SequinVideoParticipantManagerFactory(videoViewManager, streamDetailsManager));
            // Not wrapped, so this provider itself never caches the RecentSpeakerManager.
            this.recentSpeakerManager = new RecentSpeakerManagerFactory(videoStreamFactory, participantState, featureFlags);
            this.serverLayoutManager = DoubleCheck.provider(new LayoutManagerFactory(featureDepsParam));
            this.audioVideoParticipantManager = DoubleCheck.provider(new SequinAudioAndVideoParticipantManagerFactory(presenceLayoutManager, videoParticipantManager, videoStreamFactory, recentSpeakerManager, participantState, serverLayoutManager, featureFlags));
            this.streamManagerProvider = DoubleCheck.provider(new VideoStreamManagerFactory(featureDepsParam, meetingState, presenceLayoutManager, gridLayoutProvider, featureFlags));
            this.participantListPresenter = DoubleCheck.provider(new SequinViewModel_Factory(audioVideoParticipantManager, videoViewManager, streamManagerProvider, meetingInfo));
            // builder(1) sizes the map for its single entry. The raw Provider cast lets a
            // Provider<SequinViewModel> be stored where the map expects Provider<ViewModel>.
            this.viewModelFactories = MapProviderFactory.<Class<? extends androidx.lifecycle.ViewModel>, androidx.lifecycle.ViewModel>builder(1).put(SequinViewModel.class, (Provider) participantListPresenter).build();
            // The factory receives the map provider, not the map, and so resolves entries through
            // it.
            this.viewModelFactory = DoubleCheck.provider(new LegacyViewModelFactoryProvider(viewModelFactories));
        }
    }

    /**
     * Inner class of DaggerMeetingComponent, with no interface. It turns a RestClient into one
     * Retrofit instance and the service interfaces created from it, and it hosts
     * MeetingScheduleComponentImpl, which reads these API providers through ApiComponentImpl.this.
     */
    public final class ApiComponentImpl {
        /** The application component this session component was built on. */
        public final DaggerMeetingComponent meetingComponent = DaggerMeetingComponent.this;

        /**
         * One ApiModule instance, created with this object and shared by every *ApiProvider in
         * initialize.
         */
        public final ApiModule requestInterceptor = new ApiModule();

        /**
         * TransformModule used only by TransformProvider to build calendarSyncHelper.
         */
        public final TransformModule responseInterceptor = new TransformModule();

        /**
         * CertificateTransparencyReporter from the RestClient. RetrofitProvider takes it, so it
         * must exist before retrofit.
         */
        public Provider<CertificateTransparencyReporter> tokenStore;

        /**
         * Single cached Retrofit per ApiComponentImpl. The user, general, meeting, schedule, A2M,
         * Outlook, Google, huddle and closed-caption APIs and the error-body converter all take
         * it.
         */
        public Provider<Retrofit> retrofit;

        /**
         * UserAPI service that the schedule component wraps in ServiceProvider.
         */
        public Provider<UserAPI> userApi;

        /**
         * GeneralAPI service, also passed to ServiceProvider.
         */
        public Provider<GeneralAPI> generalApi;

        /**
         * MeetingAPI service. Its reader is MeetingApiClientFactory, not the schedule component.
         */
        public Provider<MeetingAPI> meetingApi;

        /**
         * MeetingApiClient combining meetingApi with the outer configStore.
         */
        public Provider<MeetingApiClient> calendarApiClient;

        /**
         * Meeting API built by TransformProvider over calendarApiClient. The raw Provider cast
         * matches TransformProvider's declared type to this field's type, and
         * MeetingPresenterProvider is its consumer.
         */
        public Provider<app.retrofit.api.MeetingApi> calendarSyncHelper;

        /**
         * MeetingScheduleAPI service, read by MeetingServiceFactory.
         */
        public Provider<MeetingScheduleAPI> meetingScheduleApi;

        /**
         * A2MAPI service, read by both EventRepositoryFactory and MeetingServiceFactory.
         */
        public Provider<A2MAPI> a2mApi;

        public Provider<OutlookApi> outlookApi;

        public Provider<GoogleApi> googleApi;

        public Provider<HuddleAPI> huddleApi;

        /**
         * Retrofit converter from an okhttp3 ResponseBody to ErrorBody, built from the RestClient
         * and retrofit.
         */
        public Provider<Converter<okhttp3.ResponseBody, ErrorBody>> errorBodyConverter;

        /**
         * ErrorConverter over errorBodyConverter. It is shared by the join, restricted-meeting,
         * login and API error handlers in JoinComponentImpl.
         */
        public Provider<ErrorConverter> errorConverter;

        public Provider<ClosedCaptionAPI> closedCaptionApi;

        /**
         * Needs only the RestClient. ApiModule and TransformModule are created by the field
         * initializers before this body runs.
         */
        public ApiComponentImpl(RestClient restClientParam) {
            initialize(restClientParam);

        }

        /**
         * tokenStore comes first because retrofit captures it, and retrofit comes before every API
         * provider because each captures it.
         */
        private void initialize(final RestClient restClientParam) {
            this.tokenStore = DoubleCheck.provider(new FeatureProvider(restClientParam));
            this.retrofit = DoubleCheck.provider(new RetrofitProvider(restClientParam, tokenStore));
            this.userApi = DoubleCheck.provider(new UserApiProvider(requestInterceptor, retrofit));
            this.generalApi = DoubleCheck.provider(new GeneralApiProvider(requestInterceptor, retrofit));
            this.meetingApi = DoubleCheck.provider(new MeetingApiProvider(requestInterceptor, retrofit));
            // configStore here is the outer DaggerMeetingComponent field, reached through the
            // enclosing instance.
            this.calendarApiClient = DoubleCheck.provider(new MeetingApiClientFactory(meetingApi, configStore));
            // Both calendarSyncHelper and its input calendarApiClient are cached, so one
            // transformed client exists per API component.
            this.calendarSyncHelper = DoubleCheck.provider((Provider) new TransformProvider(responseInterceptor, calendarApiClient));
            this.meetingScheduleApi = DoubleCheck.provider(new MeetingScheduleApiProvider(requestInterceptor, retrofit));
            this.a2mApi = DoubleCheck.provider(new A2MApiProvider(requestInterceptor, retrofit));
            this.outlookApi = DoubleCheck.provider(new OutlookApiProvider(requestInterceptor, retrofit));
            this.googleApi = DoubleCheck.provider(new GoogleApiProvider(requestInterceptor, retrofit));
            this.huddleApi = DoubleCheck.provider(new HuddleApiProvider(requestInterceptor, retrofit));
            // errorBodyConverter must precede errorConverter on the next line.
            this.errorBodyConverter = DoubleCheck.provider(new ErrorBodyConverterProvider(restClientParam, retrofit));
            this.errorConverter = DoubleCheck.provider(new ErrorConverterProvider(errorBodyConverter));
            this.closedCaptionApi = DoubleCheck.provider(new ClosedCaptionApiProvider(requestInterceptor, retrofit));
        }

        /**
         * Inner class of ApiComponentImpl, so creating it needs an ApiComponentImpl, which in turn
         * needs a DaggerMeetingComponent. It mostly pairs a concrete *Impl provider with a wrapper
         * from repositoryModule that exposes it as an interface type, such as LoginRepository
         * exposed as AccountApi.
         */
        public final class MeetingScheduleComponentImpl
                implements MeetingScheduleComponent {
            public final ApiComponentImpl apiComponent = ApiComponentImpl.this;

            /**
             * One ModuleHost shared by all the wrapping factories: UserServiceFactory,
             * HandlerFactory, RosterFactory, SessionFactory, EventFactory, CalendarFactory,
             * ContactFactory, UserInfoFactory and SchedulerFactory.
             */
            public final ModuleHost repositoryModule = new ModuleHost();

            /**
             * TokenManager built from outer configStore. It is passed to the user, A2M, schedule,
             * session and huddle repositories and to huddleManager, so they share one token
             * manager.
             */
            public Provider<TokenManager> tokenManager;

            /**
             * RetryPolicy from a stateless INSTANCE factory.
             */
            public Provider<RetryPolicy> retryPolicy;

            /**
             * ResponseTransformerProvider derived from repositoryModule and retryPolicy. The user,
             * A2M and schedule implementations each take it.
             */
            public Provider<ResponseTransformerProvider> retryPolicySource;

            /**
             * LoginRepository built from userApi, generalApi, tokenManager, configStore,
             * objectMapper and retryPolicySource.
             */
            public Provider<LoginRepository> userRepositoryImpl;

            /**
             * LoginRepository exposed as AccountApi. It is the most widely consumed provider at
             * this level: it is injected into many screens and taken by the schedule repository,
             * logout manager, join error handler and others.
             */
            public Provider<AccountApi> userRepository;

            /**
             * OutlookEventsFetcher over the Outlook API, exposed below as OutlookCalendarApi.
             */
            public Provider<OutlookEventsFetcher> outlookRepositoryImpl;

            public Provider<OutlookCalendarApi> outlookRepository;

            /**
             * GoogleCalendarApiClient over the Google API, exposed below as GoogleCalendarApi.
             * logoutManager also takes that wrapper.
             */
            public Provider<GoogleCalendarApiClient> googleRepositoryImpl;

            public Provider<GoogleCalendarApi> googleRepository;

            /**
             * EventRepository over the A2M API. It takes the concrete userRepositoryImpl rather
             * than the AccountApi wrapper.
             */
            public Provider<EventRepository> a2mRepositoryImpl;

            /**
             * EventRepository exposed as EventApi. It is read by the schedule repository, the
             * restricted-meeting error handler and the event screens.
             */
            public Provider<EventApi> a2mRepository;

            /**
             * RefreshScheduler built from context and wrapped in SingleCheck. It caches the first
             * result but does not lock, so concurrent first calls can each run the factory.
             */
            public Provider<RefreshScheduler> contextHelper;

            /**
             * MeetingScheduleService combining eleven providers, among them the outer
             * meetingRepository and the wrapped user, Outlook, Google and A2M repositories.
             */
            public Provider<MeetingScheduleService> meetingScheduleRepositoryImpl;

            /**
             * MeetingScheduleService exposed as MeetingScheduleApi. getScheduleService,
             * getMeetingScheduleApi and the upcoming-meetings fragment all read this one cached
             * object.
             */
            public Provider<MeetingScheduleApi> meetingScheduleRepository;

            /**
             * MeetingSessionController built from tokenManager, the API component's
             * calendarSyncHelper, and the outer preferenceCache, fiberMessageHandler and
             * configStore.
             */
            public Provider<MeetingSessionController> meetingSessionRepositoryImpl;

            /**
             * MeetingApi wrapper over the session controller. It is returned by getMeetingApi and
             * meetingApi() and feeds the join, waiting-room, DAM-token and raise-hand providers.
             */
            public Provider<MeetingApi> meetingSessionRepository;

            /**
             * UserSession built from the AccountApi wrapper userRepository, not from the concrete
             * LoginRepository.
             */
            public Provider<UserSession> accountRepositoryImpl;

            public Provider<UserApi> accountRepository;

            /**
             * HuddleShiftClient over the huddle API, tokenManager and configStore.
             */
            public Provider<HuddleShiftClient> huddleRepositoryImpl;

            public Provider<HuddleApi> huddleRepository;

            /**
             * HuddleManager combining configStore, the huddle and schedule wrappers,
             * userRepository and tokenManager. logoutManager takes it.
             */
            public Provider<HuddleManager> huddleManager;

            /**
             * ClosedCaptionClient over the closed-caption API. JoinComponentImpl's
             * ClosedCaptionManagerFactory takes it.
             */
            public Provider<ClosedCaptionClient> closedCaptionClient;

            /**
             * Takes no arguments. Every input comes from the enclosing ApiComponentImpl and
             * DaggerMeetingComponent instances.
             */
            public MeetingScheduleComponentImpl() {

                initialize();

            }

            /**
             * Order matters: tokenManager and retryPolicySource precede userRepositoryImpl, the
             * A2M, Outlook, Google and user wrappers precede meetingScheduleRepositoryImpl, and
             * userRepository precedes accountRepositoryImpl.
             */
            private void initialize() {
                this.tokenManager = DoubleCheck.provider(new TokenManagerFactory(configStore));
                this.retryPolicy = DoubleCheck.provider(RetryPolicyFactory.INSTANCE);
                this.retryPolicySource = DoubleCheck.provider(new UserServiceFactory(repositoryModule, retryPolicy));
                // objectMapper and configStore here are outer fields, while userApi and generalApi
                // are qualified with ApiComponentImpl.this.
                this.userRepositoryImpl = DoubleCheck.provider(new ServiceProvider(ApiComponentImpl.this.userApi, ApiComponentImpl.this.generalApi, tokenManager, configStore, objectMapper, retryPolicySource));
                this.userRepository = DoubleCheck.provider(new HandlerFactory(repositoryModule, userRepositoryImpl));
                this.outlookRepositoryImpl = DoubleCheck.provider(new OutlookServiceFactory(ApiComponentImpl.this.outlookApi));
                this.outlookRepository = DoubleCheck.provider(new RosterFactory(repositoryModule, outlookRepositoryImpl));
                this.googleRepositoryImpl = DoubleCheck.provider(new GoogleCalendarApiClientProvider(ApiComponentImpl.this.googleApi));
                this.googleRepository = DoubleCheck.provider(new SessionFactory(repositoryModule, googleRepositoryImpl));
                this.a2mRepositoryImpl = DoubleCheck.provider(new EventRepositoryFactory(ApiComponentImpl.this.a2mApi, tokenManager, userRepositoryImpl, retryPolicySource, configStore));
                this.a2mRepository = DoubleCheck.provider(new EventFactory(repositoryModule, a2mRepositoryImpl));
                // SingleCheck instead of DoubleCheck gives caching without synchronization.
                this.contextHelper = SingleCheck.provider(new RefreshSchedulerFactory(context));
                // Takes contextHelper and the outer meetingRepository, both assigned before this
                // line.
                this.meetingScheduleRepositoryImpl = DoubleCheck.provider(new MeetingServiceFactory(ApiComponentImpl.this.meetingScheduleApi, ApiComponentImpl.this.a2mApi, tokenManager, userRepository, outlookRepository, googleRepository, configStore, retryPolicySource, a2mRepository, contextHelper, meetingRepository));
                this.meetingScheduleRepository = DoubleCheck.provider(new CalendarFactory(repositoryModule, meetingScheduleRepositoryImpl));
                // calendarSyncHelper is qualified with ApiComponentImpl.this, while
                // preferenceCache and fiberMessageHandler resolve to DaggerMeetingComponent
                // fields.
                this.meetingSessionRepositoryImpl = DoubleCheck.provider(new MeetingPresenterProvider(tokenManager, ApiComponentImpl.this.calendarSyncHelper, preferenceCache, fiberMessageHandler, configStore));
                this.meetingSessionRepository = DoubleCheck.provider(new ContactFactory(repositoryModule, meetingSessionRepositoryImpl));
                this.accountRepositoryImpl = DoubleCheck.provider(new UserSessionFactory(userRepository));
                this.accountRepository = DoubleCheck.provider(new UserInfoFactory(repositoryModule, accountRepositoryImpl));
                this.huddleRepositoryImpl = DoubleCheck.provider(new app.calendar.sync.HuddleRepositoryProvider(ApiComponentImpl.this.huddleApi, tokenManager, configStore));
                this.huddleRepository = DoubleCheck.provider(new SchedulerFactory(repositoryModule, huddleRepositoryImpl));
                // Needs huddleRepository, meetingScheduleRepository, userRepository and
                // tokenManager, so it follows all four.
                this.huddleManager = DoubleCheck.provider(new HuddleManagerFactory(configStore, huddleRepository, meetingScheduleRepository, userRepository, tokenManager));
                this.closedCaptionClient = DoubleCheck.provider(new ClosedCaptionClientFactory(ApiComponentImpl.this.closedCaptionApi));
            }

            /**
             * Innermost inner class, built from an ActivityScope and an ActivityHolder. It
             * implements JoinComponent and ScheduleActivityComponent, reaches fields of all three
             * enclosing levels, and caches its DoubleCheck results for as long as this object
             * lives.
             */
            public final class JoinComponentImpl
                    implements JoinComponent, app.di.component.impl.activity.schedule.ScheduleActivityComponent {
                public final MeetingScheduleComponentImpl scheduleComponent = MeetingScheduleComponentImpl.this;

                public Provider<ShortcutHelper> shortcutHelper;

                /**
                 * LogoutManager assembled by MeetingPresenterFactory from the activity module,
                 * several schedule-level repositories, the outer configStore and
                 * meetingRepository, and shortcutHelper.
                 */
                public Provider<LogoutManager> logoutManager;

                public Provider<LogoutLauncher> logoutLauncher;

                /**
                 * ScheduleErrorDialog from the ActivityHolder via ClusterFactory, returned by
                 * getCalendarHelper.
                 */
                public Provider<ScheduleErrorDialog> scheduleErrorDialog;

                /**
                 * CancelMeetingErrorDialog from the ActivityHolder, returned by getEventLogger and
                 * passed to MeetingsAdapterFactory.
                 */
                public Provider<CancelMeetingErrorDialog> cancelMeetingErrorDialog;

                /**
                 * EditErrorDialog from the ActivityHolder, returned by getSessionLogger.
                 */
                public Provider<EditErrorDialog> editErrorDialog;

                /**
                 * JoinMeetingErrorHandler combining the ActivityHolder, the API component's
                 * errorConverter, userRepository and configStore. It feeds meetingJoiner and is
                 * injected into the splash, in-meeting, join-via-URL and event screens.
                 */
                public Provider<JoinMeetingErrorHandler> joinMeetingErrorHandler;

                /**
                 * EventErrorHandler built with the A2M EventApi wrapper. meetingJoiner takes it,
                 * and it is injected as AttendeeActivity.eventController and
                 * EventActivity.errorReporter.
                 */
                public Provider<EventErrorHandler> restrictedMeetingErrorHandler;

                /**
                 * Holds the RestrictedMeetingHandler, which is what restrictedMeetingHandler()
                 * returns. The field named restrictedMeetingHandler holds an EventJoinLauncher
                 * instead.
                 */
                public Provider<RestrictedMeetingHandler> activityErrorAlert;

                /**
                 * MeetingJoiner built from the activity module, the session and user wrappers,
                 * configStore and three error providers. It is injected into several screens and
                 * passed to MeetingsAdapterFactory.
                 */
                public Provider<MeetingJoiner> meetingJoiner;

                /**
                 * EventJoinLauncher built from the activity module and configStore. It is returned
                 * by eventJoinLauncher() and getMeetingSettings.
                 */
                public Provider<EventJoinLauncher> restrictedMeetingHandler;

                /**
                 * MeetingsListHeaderAdapter injected as UpcomingMeetingsFragment.adapter.
                 */
                public Provider<MeetingsListHeaderAdapter> meetingsListHeaderAdapter;

                /**
                 * VerifyAccountPrompt built from the activity module, userRepository and
                 * logoutManager.
                 */
                public Provider<VerifyAccountPrompt> verifyAccountPrompt;

                /**
                 * ScheduleErrorHandler from the ActivityHolder, injected as
                 * UpcomingMeetingsFragment.presenter.
                 */
                public Provider<ScheduleErrorHandler> scheduleErrorHandler;

                public Provider<ActivityErrorAlert> eventErrorHandler;

                /**
                 * WaitingRoomViewModel over configStore and the session MeetingApi wrapper. It is
                 * cached, so its map entry returns one instance.
                 */
                public Provider<WaitingRoomViewModel> waitingRoomViewModel;

                /**
                 * DamTokenManager built from the session MeetingApi wrapper. Its only reader is
                 * teleHealthViewModel.
                 */
                public Provider<DamTokenManager> damTokenManager;

                /**
                 * TeleHealthViewModel built on damTokenManager.
                 */
                public Provider<TeleHealthViewModel> teleHealthViewModel;

                /**
                 * InterpreterFragmentViewModel from a stateless INSTANCE factory, cached by
                 * DoubleCheck.
                 */
                public Provider<InterpreterFragmentViewModel> interpreterViewModel;

                public Provider<AudioConferencePresenter> audioConferencePresenter;

                /**
                 * Map with four keys: WaitingRoomViewModel, TeleHealthViewModel,
                 * InterpreterFragmentViewModel and AudioConferencePresenter.
                 */
                public Provider<Map<Class<? extends androidx.lifecycle.ViewModel>, Provider<androidx.lifecycle.ViewModel>>> viewModelFactories;

                /**
                 * DefaultViewModelFactory over the four-entry map. It is injected into
                 * InMeetingActivity, which therefore resolves view models from this map, not from
                 * ParticipantComponentImpl's one-entry map.
                 */
                public Provider<DefaultViewModelFactory> viewModelFactory;

                /**
                 * RateMeetingLauncher from the activity module, injected into InMeetingActivity.
                 */
                public Provider<RateMeetingLauncher> rateMeetingLauncher;

                /**
                 * A third field named featureFlags, built from the activity module by
                 * ActivityMetricsFactory. It shadows the outer one, so raiseHandRosterController
                 * and waitingRoomModeratorManager receive this activity-level CompositeDisposable.
                 */
                public Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> featureFlags;

                /**
                 * PubNubListener from the lowercase shared instance on PubNubListenerProvider.
                 * pubNubManager is its only reader.
                 */
                public Provider<PubNubListener> pubNubListener;

                /**
                 * PubNubManager over pubNubListener.
                 */
                public Provider<PubNubManager> pubNubManager;

                /**
                 * ClosedCaptionManager combining the schedule component's closedCaptionClient with
                 * pubNubManager. It is injected into InMeetingActivity.
                 */
                public Provider<ClosedCaptionManager> closedCaptionManager;

                /**
                 * RaiseHandRosterController over the session MeetingApi wrapper and this class's
                 * featureFlags. It is injected into InMeetingActivity.
                 */
                public Provider<RaiseHandRosterController> raiseHandRosterController;

                public Provider<WaitingRoomModeratorManager> waitingRoomModeratorManager;

                public Provider<LoginErrorHandler> loginErrorHandler;

                public Provider<AccountValidationErrorHandler> accountValidationErrorHandler;

                /**
                 * RestrictedMeetingErrorHandler from the ActivityHolder and errorConverter. It is
                 * injected as EmailValidationActivity.meetingSettings.
                 */
                public Provider<RestrictedMeetingErrorHandler> apiErrorHandler;

                public Provider<ErrorHandler> errorHandler;

                /**
                 * activityModuleParam feeds the navigation, joining and logout providers.
                 * errorHandlerModuleParam feeds the dialog and error-handler providers.
                 */
                public JoinComponentImpl(ActivityScope activityModuleParam,
                                         ActivityHolder errorHandlerModuleParam) {

                    initialize(activityModuleParam, errorHandlerModuleParam);

                }

                /**
                 * shortcutHelper must precede logoutManager, logoutManager must precede
                 * verifyAccountPrompt, the three error providers must precede meetingJoiner, and
                 * the pub-sub chain runs pubNubListener, pubNubManager, then closedCaptionManager.
                 */
                private void initialize(final ActivityScope activityModuleParam,
                                        final ActivityHolder errorHandlerModuleParam) {
                    // Assigned first because MeetingPresenterFactory on the next line captures it.
                    this.shortcutHelper = new ShortcutHelperFactory(context);
                    this.logoutManager = DoubleCheck.provider(new MeetingPresenterFactory(activityModuleParam, MeetingScheduleComponentImpl.this.userRepository, MeetingScheduleComponentImpl.this.accountRepository, configStore, meetingRepository, MeetingScheduleComponentImpl.this.huddleManager, MeetingScheduleComponentImpl.this.googleRepository, MeetingScheduleComponentImpl.this.contextHelper, shortcutHelper));
                    this.logoutLauncher = DoubleCheck.provider(new ScreenFactory(activityModuleParam, logoutManager));
                    this.scheduleErrorDialog = DoubleCheck.provider(new ClusterFactory(errorHandlerModuleParam));
                    this.cancelMeetingErrorDialog = DoubleCheck.provider(new FeatureFactory(errorHandlerModuleParam));
                    this.editErrorDialog = DoubleCheck.provider(new ActivityHelperFactory2(errorHandlerModuleParam));
                    // Schedule-level providers are written with the
                    // MeetingScheduleComponentImpl.this qualifier and API ones with
                    // ApiComponentImpl.this. configStore has no qualifier and resolves to the
                    // outer field.
                    this.joinMeetingErrorHandler = DoubleCheck.provider(new JoinMeetingErrorHandlerFactory(errorHandlerModuleParam, ApiComponentImpl.this.errorConverter, MeetingScheduleComponentImpl.this.userRepository, configStore));
                    this.restrictedMeetingErrorHandler = DoubleCheck.provider(new ActivityServiceFactory(errorHandlerModuleParam, ApiComponentImpl.this.errorConverter, MeetingScheduleComponentImpl.this.a2mRepository));
                    this.activityErrorAlert = DoubleCheck.provider(new RoomServiceFactory(activityModuleParam, configStore, MeetingScheduleComponentImpl.this.userRepository, ApiComponentImpl.this.errorConverter));
                    // joinMeetingErrorHandler, restrictedMeetingErrorHandler and
                    // activityErrorAlert are assigned on the three lines above, as this
                    // constructor captures them.
                    this.meetingJoiner = DoubleCheck.provider(new JoinMeetingFactory(activityModuleParam, MeetingScheduleComponentImpl.this.meetingSessionRepository, MeetingScheduleComponentImpl.this.userRepository, configStore, joinMeetingErrorHandler, restrictedMeetingErrorHandler, activityErrorAlert));
                    this.restrictedMeetingHandler = DoubleCheck.provider(new ActivityViewModelFactory(activityModuleParam, configStore));
                    this.meetingsListHeaderAdapter = DoubleCheck.provider(new MeetingsAdapterFactory(meetingJoiner, restrictedMeetingHandler, MeetingScheduleComponentImpl.this.meetingScheduleRepository, cancelMeetingErrorDialog, configStore));
                    this.verifyAccountPrompt = DoubleCheck.provider(new ScreenServiceFactory(activityModuleParam, MeetingScheduleComponentImpl.this.userRepository, logoutManager));
                    this.scheduleErrorHandler = DoubleCheck.provider(new ClusterPresenterFactory(errorHandlerModuleParam));
                    this.eventErrorHandler = DoubleCheck.provider(new ActivityHelperFactory(errorHandlerModuleParam));
                    this.waitingRoomViewModel = DoubleCheck.provider(new WaitingRoomViewModel_Factory(configStore, MeetingScheduleComponentImpl.this.meetingSessionRepository));
                    this.damTokenManager = DoubleCheck.provider(new DamTokenManagerProvider(MeetingScheduleComponentImpl.this.meetingSessionRepository));
                    // damTokenManager from the previous line must already be set.
                    this.teleHealthViewModel = DoubleCheck.provider(new TeleHealthViewModelProvider(damTokenManager));
                    this.interpreterViewModel = DoubleCheck.provider(InterpreterViewModelProvider.INSTANCE);
                    // Only the unscoped provider is assigned here. The map built on the next line
                    // stores this provider itself.
                    this.audioConferencePresenter = new AudioConferenceProvider(sessionStore);
                    // builder(4) sizes the map for the four put calls. Each raw Provider cast
                    // stores a specific view-model provider where the map expects
                    // Provider<ViewModel>.
                    this.viewModelFactories = MapProviderFactory.<Class<? extends androidx.lifecycle.ViewModel>, androidx.lifecycle.ViewModel>builder(4).put(WaitingRoomViewModel.class, (Provider) waitingRoomViewModel).put(TeleHealthViewModel.class, (Provider) teleHealthViewModel).put(InterpreterFragmentViewModel.class, (Provider) interpreterViewModel).put(AudioConferencePresenter.class, (Provider) audioConferencePresenter).build();
                    this.viewModelFactory = DoubleCheck.provider(new DefaultViewModelFactoryProvider(viewModelFactories));
                    this.rateMeetingLauncher = DoubleCheck.provider(new ActivityWidgetFactory(activityModuleParam));
                    this.featureFlags = DoubleCheck.provider(new ActivityMetricsFactory(activityModuleParam));
                    this.pubNubListener = DoubleCheck.provider(PubNubListenerProvider.instance);
                    this.pubNubManager = DoubleCheck.provider(new PubNubManagerFactory(pubNubListener));
                    // Needs pubNubManager from the line above and the schedule component's
                    // closedCaptionClient.
                    this.closedCaptionManager = DoubleCheck.provider(new ClosedCaptionManagerFactory(MeetingScheduleComponentImpl.this.closedCaptionClient, pubNubManager));
                    this.raiseHandRosterController = DoubleCheck.provider(new RaiseHandRosterControllerFactory(MeetingScheduleComponentImpl.this.meetingSessionRepository, featureFlags));
                    this.waitingRoomModeratorManager = DoubleCheck.provider(new WaitingRoomManagerFactory(MeetingScheduleComponentImpl.this.meetingSessionRepository, featureFlags));
                    this.loginErrorHandler = DoubleCheck.provider(new ErrorAwareProviderFactory(errorHandlerModuleParam, ApiComponentImpl.this.errorConverter));
                    this.accountValidationErrorHandler = DoubleCheck.provider(new NavigationHelperFactory(errorHandlerModuleParam));
                    this.apiErrorHandler = DoubleCheck.provider(new ErrorHandlerFactory(errorHandlerModuleParam, ApiComponentImpl.this.errorConverter));
                    // The unqualified ServiceFactory here is the imported app.di.ServiceFactory.
                    // The app, app.util and app.camera.control classes of that name are written
                    // fully qualified elsewhere in this class.
                    this.errorHandler = DoubleCheck.provider(new ServiceFactory(errorHandlerModuleParam));
                }

                /**
                 * Builds a new ShortcutHelper directly from the cached Context on every call,
                 * without going through the shortcutHelper provider.
                 */
                @Override
                public final ShortcutHelper createSettingsHelper() {
                    return new ShortcutHelper(context.get());
                }

                /**
                 * Same cached object as getMeetingScheduleApi returns, since both read
                 * meetingScheduleRepository.
                 */
                @Override
                public final MeetingScheduleApi getScheduleService() {
                    return MeetingScheduleComponentImpl.this.meetingScheduleRepository.get();
                }

                @Override
                public final ScheduleErrorDialog getCalendarHelper() {
                    return scheduleErrorDialog.get();
                }

                @Override
                public final CancelMeetingErrorDialog getEventLogger() {
                    return cancelMeetingErrorDialog.get();
                }

                @Override
                public final EditErrorDialog getSessionLogger() {
                    return editErrorDialog.get();
                }

                /**
                 * Returns the application-level MeetingRepository from the outer component, not a
                 * schedule-level repository.
                 */
                @Override
                public final MeetingRepository getContextProvider() {
                    return meetingRepository.get();
                }

                public final MeetingJoiner getMeetingJoiner() {
                    return meetingJoiner.get();
                }

                public final MeetingScheduleApi getMeetingScheduleApi() {
                    return MeetingScheduleComponentImpl.this.meetingScheduleRepository.get();
                }

                public final EventJoinLauncher getMeetingSettings() {
                    return restrictedMeetingHandler.get();
                }

                public final FeatureSettings getContentOnlyProvider() {
                    return preferenceCache.get();
                }

                /**
                 * inject(InMeetingActivity), inject(MeetingPreferenceActivity) and
                 * inject(RatingActivity) call this, so those fields share the one cached session
                 * MeetingApi.
                 */
                public final MeetingApi getMeetingApi() {
                    return MeetingScheduleComponentImpl.this.meetingSessionRepository.get();
                }

                /**
                 * InMeetingActivity stores this UserPreferences in a field named
                 * meetingRepository.
                 */
                public final UserPreferences getUserPreferences() {
                    return configStore.get();
                }

                /**
                 * Returns the AccountApi wrapper around LoginRepository.
                 */
                public final AccountApi getMeetingFeatures() {
                    return MeetingScheduleComponentImpl.this.userRepository.get();
                }

                /**
                 * Hands out the provider rather than an instance, so a caller's later get yields
                 * the same cached UserPreferences that the inject methods copy.
                 */
                @Override
                public final Provider<UserPreferences> userPreferences() {
                    return configStore;
                }

                @Override
                public final Provider<ScreenTracker> screenTracker() {
                    // Inside this class screenTracker names only the outer field, so this returns
                    // the application-level provider.
                    return screenTracker;
                }

                @Override
                public final Provider<AccountApi> accountApi() {
                    return MeetingScheduleComponentImpl.this.userRepository;
                }

                @Override
                public final Provider<MeetingApi> meetingApi() {
                    return MeetingScheduleComponentImpl.this.meetingSessionRepository;
                }

                @Override
                public final Provider<FeatureSettings> featureSettings() {
                    return preferenceCache;
                }

                @Override
                public final Provider<MeetingJoiner> meetingJoiner() {
                    return meetingJoiner;
                }

                @Override
                public final Provider<EventJoinLauncher> eventJoinLauncher() {
                    return restrictedMeetingHandler;
                }

                @Override
                public final Provider<RestrictedMeetingHandler> restrictedMeetingHandler() {
                    // Returns the activityErrorAlert field. The field named
                    // restrictedMeetingHandler is returned by eventJoinLauncher() instead.
                    return activityErrorAlert;
                }

                @Override
                public final Provider<DataSaverHelper> dataSaverHelper() {
                    // The DataSaverHelper provider lives in the outer component under the name
                    // audioRouter.
                    return audioRouter;
                }

                /**
                 * upcomingRepository receives the outer MeetingRepository while meetingRepository
                 * receives the schedule API. The two field names do not match their types.
                 */
                @Override
                public final void inject(com.pelrarex.Base.calendar.upcoming.UpcomingMeetingsFragment fragment) {
                    fragment.upcomingRepository = meetingRepository.get();
                    fragment.meetingRepository = MeetingScheduleComponentImpl.this.meetingScheduleRepository.get();
                    fragment.meetingService = MeetingScheduleComponentImpl.this.userRepository.get();
                    fragment.adapter = meetingsListHeaderAdapter.get();
                    fragment.signInPrompt = verifyAccountPrompt.get();
                    fragment.brandingInfo = configStore.get();
                    fragment.presenter = scheduleErrorHandler.get();
                }

                /**
                 * accountSession and appPreferences receive one UserPreferences object.
                 * universalLinkJoiner is constructed per call with the activity itself, so it is
                 * not the cached EventJoinLauncher, and shortcutHelper comes from the unscoped
                 * provider.
                 */
                @Override
                public final void inject(SplashActivity activity) {
                    activity.accountSession = configStore.get();
                    activity.screenTracker = screenTracker.get();
                    activity.meetingRepository = MeetingScheduleComponentImpl.this.accountRepository.get();
                    activity.sessionManager = MeetingScheduleComponentImpl.this.userRepository.get();
                    activity.appPreferences = configStore.get();
                    activity.meetingJoiner = meetingJoiner.get();
                    activity.universalLinkJoiner = new EventJoinLauncher(activity, configStore.get());
                    activity.pstnController = MeetingScheduleComponentImpl.this.meetingSessionRepository.get();
                    activity.joinErrorHandler = joinMeetingErrorHandler.get();
                    activity.dataSaverChecker = audioRouter.get();
                    activity.shortcutHelper = shortcutHelper.get();
                }

                /**
                 * Fills the in-meeting screen's fields. meetingService and meetingRepository go
                 * through getMeetingApi and getUserPreferences, and the rest come from this
                 * class's cached providers and from the outer overlayManager and audioRouter.
                 */
                @Override
                public final void inject(com.pelrarex.Base.meeting.ui.InMeetingActivity activity) {
                    activity.meetingService = getMeetingApi();
                    activity.meetingRepository = getUserPreferences();
                    activity.joinErrorHandler = joinMeetingErrorHandler.get();
                    activity.rateMeetingLauncher = rateMeetingLauncher.get();
                    activity.audioConferencePresenter = audioConferencePresenter.get();
                    activity.viewModelFactory = viewModelFactory.get();
                    activity.raiseHandRosterController = raiseHandRosterController.get();
                    activity.closedCaptionManager = closedCaptionManager.get();
                    activity.imageLoader = overlayManager.get();
                    activity.dataSaverHelper = audioRouter.get();
                }

                /**
                 * accountSession and userPreferences get the same UserPreferences object.
                 * restrictedMeetingHandler receives activityErrorAlert's RestrictedMeetingHandler.
                 */
                @Override
                public final void inject(com.pelrarex.Base.util.JoinViaURLActivity activity) {
                    activity.accountSession = configStore.get();
                    activity.screenTracker = screenTracker.get();
                    activity.accountApi = MeetingScheduleComponentImpl.this.userRepository.get();
                    activity.meetingApi = MeetingScheduleComponentImpl.this.meetingSessionRepository.get();
                    activity.featureSettings = preferenceCache.get();
                    activity.userPreferences = configStore.get();
                    activity.meetingJoiner = meetingJoiner.get();
                    activity.joinErrorHandler = joinMeetingErrorHandler.get();
                    activity.restrictedMeetingHandler = activityErrorAlert.get();
                    activity.dataSaverHelper = audioRouter.get();
                }

                /**
                 * eventApi receives the EventJoinLauncher held in the restrictedMeetingHandler
                 * field, and eventController the EventErrorHandler.
                 */
                @Override
                public final void inject(com.pelrarex.Base.primetime.attendee.AttendeeActivity activity) {
                    activity.eventService = MeetingScheduleComponentImpl.this.a2mRepository.get();
                    activity.eventController = restrictedMeetingErrorHandler.get();
                    activity.chatService = MeetingScheduleComponentImpl.this.userRepository.get();
                    activity.eventApi = restrictedMeetingHandler.get();
                    activity.sessionManager = configStore.get();
                    activity.dataSaverChecker = audioRouter.get();
                    activity.imageLoader = overlayManager.get();
                }

                /**
                 * accountSession and userSettings get the same UserPreferences. eventIntentHelper
                 * receives the MeetingJoiner, initMessageBuilder the EventJoinLauncher, and
                 * networkHelper the ImageLoader.
                 */
                @Override
                public final void inject(com.pelrarex.Base.primetime.EventActivity activity) {
                    activity.accountSession = configStore.get();
                    activity.screenTracker = screenTracker.get();
                    activity.eventService = MeetingScheduleComponentImpl.this.a2mRepository.get();
                    activity.loginManager = MeetingScheduleComponentImpl.this.userRepository.get();
                    activity.eventIntentHelper = meetingJoiner.get();
                    activity.initMessageBuilder = restrictedMeetingHandler.get();
                    activity.errorReporter = restrictedMeetingErrorHandler.get();
                    activity.joinErrorHandler = joinMeetingErrorHandler.get();
                    activity.userSettings = configStore.get();
                    activity.backgroundChecker = audioRouter.get();
                    activity.networkHelper = overlayManager.get();
                }

                /**
                 * accountSession and userSession are both set from configStore.get() and so hold
                 * one object. appConfig receives the AccountApi wrapper.
                 */
                @Override
                public final void injectModule(HomeActivity activity) {
                    activity.accountSession = configStore.get();
                    activity.screenTracker = screenTracker.get();
                    activity.appConfig = MeetingScheduleComponentImpl.this.userRepository.get();
                    activity.userSession = configStore.get();
                    activity.dataSaverHelper = audioRouter.get();
                }

                /**
                 * The DaggerMeetingComponent.this qualifier reaches the same outer camera and
                 * preview providers that the plain names would, since this class declares no
                 * fields with those names.
                 */
                @Override
                public final void inject(com.pelrarex.Base.util.MeetingPreferenceActivity activity) {
                    activity.blurManager = DaggerMeetingComponent.this.meetingController.get();
                    activity.meetingManager = configStore.get();
                    activity.mediaSessionProvider = MeetingScheduleComponentImpl.this.userRepository.get();
                    activity.selfViewRenderer = DaggerMeetingComponent.this.cameraStateHolder.get();
                    activity.previewManager = DaggerMeetingComponent.this.previewProvider.get();
                    activity.cameraManager = DaggerMeetingComponent.this.cameraManager.get();
                    activity.meetingService = getMeetingApi();
                }

                /**
                 * ratingRepository receives the session MeetingApi, and loginState the AccountApi
                 * wrapper.
                 */
                @Override
                public final void inject(com.pelrarex.Base.rating.RatingActivity activity) {
                    activity.ratingRepository = getMeetingApi();
                    activity.meetingSettings = configStore.get();
                    activity.loginState = MeetingScheduleComponentImpl.this.userRepository.get();
                }

                /**
                 * meetingSettings receives the RestrictedMeetingErrorHandler, and
                 * verificationPresenter the RestrictedMeetingHandler from activityErrorAlert.
                 */
                @Override
                public final void injectModule(com.pelrarex.Base.home.EmailValidationActivity activity) {
                    activity.meetingSettings = apiErrorHandler.get();
                    activity.verificationPresenter = activityErrorAlert.get();
                    activity.meetingStorage = configStore.get();
                    activity.meetingService = MeetingScheduleComponentImpl.this.userRepository.get();
                }
            }
        }
    }
}
