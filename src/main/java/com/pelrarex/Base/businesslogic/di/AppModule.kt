/*
 * Declares one Koin module that wires the app's services, utilities and UI helpers into the
 * dependency graph. Each single definition is built once, on first lookup, and then shared, while
 * each factory definition runs again on every lookup and hands out a new object. Several bindings
 * are read from the RalnoRenClient singleton (two Retrofit instances, environment utils and the
 * notification manager), so resolving any of them builds the client first. Many definitions hand
 * their work to helpers that receive the Koin Scope (this) and the caller's ParametersHolder (it),
 * while singleOf and factoryOf fill constructor arguments from the graph. The Room database and
 * the schedule work manager need the Android context that was given to Koin at startup.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.DeviceConfigurationContext
import com.rensatia.analytics.AnalyticsManager
import com.rensatia.coroutineextension.BjnDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import android.os.Handler
import android.os.Looper
import com.rensatia.utils.AndroidDependencyManager
import com.rensatia.join.JoinManager
import com.rensatia.token.UserTokenManager
import com.rensatia.ui.util.AspectRatioUtil
import com.rensatia.ui.util.ZoomAndPanHandler
import com.rensatia.ui.util.gesture.GestureManager
import com.rensatia.utils.ImageLoader
import com.rensatia.utils.LifecycleStateManager
import com.rensatia.utils.network.NetworkUtilities
import com.ralnoren.core.businesslogic.analytics.util.AnalyticsUtils
import com.ralnoren.core.businesslogic.analytics.util.TimeTrackerUtil
import com.ralnoren.core.businesslogic.calendar.ActiveCalendarProvider
import com.ralnoren.core.businesslogic.calendar.CalendarManager
import com.ralnoren.core.businesslogic.calendar.ManagedConfigCalendarManager
import com.ralnoren.core.businesslogic.calendar.providers.device.DeviceCalendarDataParser
import com.ralnoren.core.businesslogic.calendar.providers.device.NativeCalendarProvider
import com.ralnoren.core.businesslogic.calendar.providers.google.GoogleCalendarProvider
import com.ralnoren.core.businesslogic.calendar.providers.outlook.OutlookCalendarProvider
import com.ralnoren.core.businesslogic.cameraenumeration.CameraDeviceSelector
import com.ralnoren.core.businesslogic.login.ActiveLoginProviders
import com.ralnoren.core.businesslogic.login.LoginErrorHandler
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.login.providers.RalnoRenLoginProvider
import com.ralnoren.core.businesslogic.login.providers.EventNonRalnorenSSOLoginProvider
import com.ralnoren.core.businesslogic.network.manager.GeneralApiManager
import com.ralnoren.core.businesslogic.network.manager.UserApiManager
import com.ralnoren.core.businesslogic.notification.AppNotificationManager
import com.ralnoren.core.businesslogic.permission.PermissionManager
import com.ralnoren.core.businesslogic.pip.PIPManager
import com.ralnoren.core.businesslogic.portalsdk.smartcamera.SmartCameraManager
import com.ralnoren.core.businesslogic.portalsdk.systemstate.SystemStateManager
import com.ralnoren.core.businesslogic.protect.MobileProtectManager
import com.ralnoren.core.businesslogic.review.ApplicationReviewManager
import com.ralnoren.core.businesslogic.review.PlayStoreReviewManager
import com.ralnoren.core.businesslogic.schedule.ScheduleEventProvider
import com.ralnoren.core.businesslogic.schedule.ScheduleProvider
import com.ralnoren.core.businesslogic.sync.UserDataManager
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager
import com.ralnoren.core.businesslogic.upcomingschedule.UpcomingScheduleManager
import com.ralnoren.core.businesslogic.upcomingschedule.workmanager.UpcomingScheduleWorkManager
import com.ralnoren.core.businesslogic.upgrade.BigSurFilesCleaner
import com.ralnoren.core.businesslogic.upgrade.BigSurUpgradeManager
import com.ralnoren.core.businesslogic.upsell.FreeTrialPromoManager
import com.ralnoren.core.businesslogic.utils.RalnoRenActivityLauncher
import com.ralnoren.core.businesslogic.utils.DataSaverUtil
import com.ralnoren.core.businesslogic.utils.TimeUtil
import com.ralnoren.core.businesslogic.utils.WebViewCacheUtil
import com.ralnoren.core.businesslogic.utils.logging.CrashlyticsMediaLogger
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.ralnoren.ucaas.common.presentationlogic.userdetail.DialerPhoneUtil
import com.ralnoren.ucaas.common.presentationlogic.userdetail.EmailChooserUtil
import com.pelrarex.Base.businesslogic.cluster.BjnClusterManager
import com.pelrarex.Base.businesslogic.cluster.ClusterAnalyticsManager
import com.pelrarex.Base.businesslogic.cluster.ClusterUtil
import com.pelrarex.Base.businesslogic.cluster.CrashlyticsManager
import com.pelrarex.Base.businesslogic.cluster.LogUploadUrlManager
import com.pelrarex.Base.businesslogic.meeting.polls.PollNotificationManager
import com.pelrarex.Base.businesslogic.permission.PermissionManagerUiHandler
import com.pelrarex.Base.businesslogic.reportproblem.ReportProblemManager
import com.pelrarex.Base.businesslogic.tooltip.TooltipManager
import com.pelrarex.Base.businesslogic.tooltip.TooltipPreferenceManager
import com.pelrarex.Base.businesslogic.ucaas.UcaasModuleManager
import com.pelrarex.Base.businesslogic.upcomingschedule.notify.UpcomingScheduleNotificationManager
import com.pelrarex.Base.businesslogic.upcomingschedule.notify.UpcomingScheduleNotificationUtil
import com.pelrarex.Base.businesslogic.utils.ApplicationStateUtils
import com.pelrarex.Base.presentationlogic.dominantspeaker.DominantSpeakerUtil
import com.pelrarex.Base.presentationlogic.ftux.ToolTipAutomationUnBlocker
import com.pelrarex.Base.presentationlogic.home.HomeActivityHelper
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinInformationUtil
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinUiErrorHandler
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinValidator
import com.pelrarex.Base.presentationlogic.joinmeeting.LinkParser
import com.pelrarex.Base.presentationlogic.joinmeeting.dialout.DialOutHandler
import com.pelrarex.Base.presentationlogic.meeting.audio.AudioDeviceAnalyticsUtil
import com.pelrarex.Base.presentationlogic.meeting.collabboard.web.CollabWebViewSettings
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerUIHandler
import com.pelrarex.Base.presentationlogic.meeting.container.MeetingContainerManager
import com.pelrarex.Base.presentationlogic.meeting.notification.NotificationUtil
import com.pelrarex.Base.presentationlogic.notification.AppNotificationManagerImpl
import com.pelrarex.Base.presentationlogic.notification.AppNotificationObservableManager
import com.pelrarex.Base.presentationlogic.notification.NotificationMessageParser
import com.pelrarex.Base.presentationlogic.settings.SettingsUIUtils
import com.pelrarex.Base.presentationlogic.spen.SPenManager
import com.pelrarex.Base.presentationlogic.talkback.BJNTalkbackManager
import com.pelrarex.Base.presentationlogic.telehealthlanding.TeleHealthLandingUtils
import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.navigator.MeetingMultitaskingBackNavigationUIUtil
import com.pelrarex.Base.presentationlogic.ucaas.homepage.bottombar.BottomNavigationMenuItemUIHandler
import com.pelrarex.Base.presentationlogic.ucaas.homepage.bottombar.DockMenuOptionsUiHandler
import com.pelrarex.Base.presentationlogic.ucaas.homepage.notification.UcaasNotificationUiHandler
import com.pelrarex.Base.presentationlogic.upcomingschedule.UpcomingSchedulesUiHandler
import com.pelrarex.Base.presentationlogic.util.AccessibilityManagerUtil
import com.pelrarex.Base.presentationlogic.util.AnimationUtil
import com.pelrarex.Base.presentationlogic.util.BrowserLaunchUtils
import com.pelrarex.Base.presentationlogic.util.ClipBoardUtil
import com.pelrarex.Base.presentationlogic.util.ImageRotationUtil
import com.pelrarex.Base.presentationlogic.util.PreviewUtil
import com.pelrarex.Base.presentationlogic.util.ShareMeetingIdUtil
import com.pelrarex.Base.presentationlogic.util.ShowMoreUtil
import com.pelrarex.Base.presentationlogic.util.SignUpUtil
import com.pelrarex.Base.presentationlogic.util.SpanUtil
import com.pelrarex.Base.presentationlogic.util.TermsAndConditionsUtil
import com.pelrarex.Base.presentationlogic.util.WebViewUtil
import com.pelrarex.Base.presentationlogic.util.passwordexpired.PasswordExpiredUIManager
import com.pelrarex.Base.presentationlogic.util.trialexpired.TrialExpiredUIManager
import com.pelrarex.Base.presentationlogic.windowmanager.WindowInfoManager

import androidx.room.Room
import com.ralnoren.core.businesslogic.db.DATABASE_NAME
import com.ralnoren.core.businesslogic.db.RalnorenDatabase
import org.koin.android.ext.koin.androidContext
import com.rensatia.RalnoRenClient
import com.rensatia.di.MEET_ME_RETROFIT
import retrofit2.Retrofit
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * Definitions are only registered here. Construction happens when something is resolved, so the
 * order of these lines does not set the order in which objects are built. Two definitions of the
 * same type stay separate only when a qualifier or a different declared type tells them apart.
 */
val appModule = module {
    // Each helper here gets the Scope, so it can look up its own dependencies, and the
    // ParametersHolder, so values passed by the first caller reach the shared instance. Parameters
    // passed on later lookups are ignored, because the single is already built.
    single { RalnoRenClientSingleton(this, it) }
    single { RalnoRenUIClientSingleton(this, it) }
    single { SharedPreferenceManagerSingleton(this, it) }
    // This is a factory, so every injection runs the helper again and gets its own object rather
    // than one shared across classes.
    factory { CompositeDisposableFactory(this, it) }
    // The explicit type parameter makes the binding answer lookups for DeviceConfigurationContext,
    // whatever concrete type the predefined definition returns.
    single<DeviceConfigurationContext>(definition = DeviceConfigurationContextDefinition)
    single(definition = RemoteConfigManagerDefinition)
    single { AssetManagerSingleton(this, it) }
    // androidContext() throws if Koin was started without an Android context. The database is
    // still built once and shared by every class that injects it.
    single { Room.databaseBuilder(androidContext(), RalnorenDatabase::class.java, DATABASE_NAME).build() }
    // The qualifier keys this Retrofit apart from the one below it, so callers must ask with
    // named(MEET_ME_RETROFIT). Because the client is a single, each lookup returns the same
    // Retrofit property of that one client.
    single<Retrofit>(named(MEET_ME_RETROFIT)) { get<RalnoRenClient>().retrofit }
    // The SDK's client without its environment interceptor, its URLs and its token-exchange API, for presence.
    single<Retrofit>(named(com.rensatia.di.MEET_ME_RETROFIT_WITHOUT_INTERCEPTOR)) { get<RalnoRenClient>().retrofitWithoutEnvInterceptor }
    // Exposes the client's environment utils as their own binding, with the type taken from the
    // property. Consumers can then inject them without asking for RalnoRenClient.
    single { get<RalnoRenClient>().environmentUtils }
    // Creates the JwtApi proxy from the qualified Retrofit. Asking for an unqualified Retrofit
    // would not match either of the two named bindings above.
    single<com.rensatia.inmeeting.telehealth.jwt.api.JwtApi> { get<Retrofit>(named(MEET_ME_RETROFIT)).create(com.rensatia.inmeeting.telehealth.jwt.api.JwtApi::class.java) }
    // Like the environment utils, the type comes from the client property, and the value is read
    // once from the shared client.
    single { get<RalnoRenClient>().bjNotificationManager }
    /**
     * BJNScheduler
     */
    single<BjnScheduler> { BjnSchedulerDefinition(it) }

    /**
     * Analytics Manager
     */
    single<AnalyticsManager> { AnalyticsManagerDefinition(it) }

    /**
     * BjnDispatchers
     */
    single<BjnDispatcher> { BjnDispatcherDefinition(it) }

    /**
     * Application-wide coroutine scope (never cancelled), on the BjnDispatcher threads
     */
    single<CoroutineScope> { CoroutineScope(SupervisorJob() + get<BjnDispatcher>().dispatcher) }

    /**
     * Main-thread handler for app classes (EventFeedbackNavigator), as the client SDK binds it in its own container
     */
    single { AndroidDependencyManager(Handler(Looper.getMainLooper())) }

    /**
     * Cluster Manager
     */
    singleOf(::BjnClusterManager)

    /**
     * Log Upload Url Manager
     */
    singleOf(::LogUploadUrlManager)

    /**
     * ClusterAnalyticsManager
     */
    singleOf(::ClusterAnalyticsManager)

    /**
     * UserManager
     */
    singleOf(::UserManager)

    /**
     * MobileProtectManager
     */
    singleOf(::MobileProtectManager)

    /**
     * Accessibility Util
     */
    factoryOf(::AccessibilityManagerUtil)

    /**
     * CrashlyticsMediaLogger
     */
    single<CrashlyticsMediaLogger> { CrashlyticsMediaLoggerProvider(this, it) }

    /**
     * app lifecycle state manager
     */
    single<LifecycleStateManager> { LifecycleStateManagerProvider(this, it) as LifecycleStateManager }

    /**
     * userToken manager
     */
    single<UserTokenManager> { UserTokenManagerProvider(this, it) as UserTokenManager }

    /**
     * UserDataManager
     */
    singleOf(::UserDataManager)

    /**
     * MeetingScopeManager
     */
    single<MeetingScopeManager> { MeetingScopeManagerDefinition(it) }

    /**
     * ExtendedMeetingScopeManager
     */
    single<ExtendedMeetingScopeManager> { ExtendedMeetingScopeManagerDefinition(it) }

    // factoryOf resolves every constructor parameter with get(), so each of its dependencies must
    // also be bound in the graph.
    factoryOf(::ActiveLoginProviders)

    factoryOf(::EventNonRalnorenSSOLoginProvider)

    factoryOf(::ImageRotationUtil)

    factoryOf(::RalnoRenLoginProvider)

    // login helper class
    factoryOf(::LoginErrorHandler)

    // join validator
    factory<JoinValidator> { JoinValidatorDefinition(it) }

    /**
     * NetworkUtilities
     */
    single<NetworkUtilities> { NetworkUtilitiesDefinition(it) }

    // The text, sharing and sign-up utilities below are factories, so each caller gets its own
    // instance.
    factoryOf(::SpanUtil)

    factoryOf(::ShareMeetingIdUtil)

    factoryOf(::TermsAndConditionsUtil)

    factoryOf(::SignUpUtil)

    // This shares its simple name with the com.rensatia.ui.util.AnimationUtil factory
    // registered further down; only the imported type resolves here.
    singleOf(::AnimationUtil)

    /**
     * AspectRatioUtil
     */
    factory<AspectRatioUtil> {
        // The definition receives only the ParametersHolder, so any graph lookups it needs must
        // come from what the caller passes in.
        AspectRatioUtilDefinition(it)
    }

    // Each API manager is a single, so every consumer shares one instance.
    singleOf(::UserApiManager)

    singleOf(::GeneralApiManager)

    /**
     * CrashlyticsManager
     */
    singleOf(::CrashlyticsManager)

    /**
     * Permission Manager
     */
    singleOf(::PermissionManager)

    /**
     * JoinInformationUtil
     */
    singleOf(::JoinInformationUtil)

    // These UI handlers are factories, so every screen that injects one gets a new handler.
    factoryOf(::JoinUiErrorHandler)

    factoryOf(::PermissionManagerUiHandler)

    /**
     * OutLookCalendarProvider
     */
    single<OutlookCalendarProvider> { OutlookCalendarProviderDefinition(it) }

    // The Google provider is shared like the Outlook one, so both calendar sources keep one
    // instance apiece for the life of the container.
    single<GoogleCalendarProvider> { GoogleCalendarProviderDefinition(it) }

    /**
     * Calendar provider
     */
    singleOf(::ScheduleProvider)

    singleOf(::ScheduleEventProvider)

    /**
     * Native Calendar Provider
     */
    single<NativeCalendarProvider> { NativeCalendarProviderDefinition(it) }

    // The parser is a factory, so each lookup builds a new parser.
    factory<DeviceCalendarDataParser> { DeviceCalendarParserFactory(this, it) }

    /**
     * ActiveCalendarProvider
     */
    singleOf(::ActiveCalendarProvider)

    /**
     * CalendarManager
     */
    single<CalendarManager> {
        // The helper is registered as a single, so it runs once and every CalendarManager lookup
        // receives that same result.
        CalendarManagerFactory(this, it)
    }

    /**
     * UpcomingScheduleManager
     */
    single<UpcomingScheduleNotificationManager> {
        // The notification manager for upcoming schedules is built once through its helper and
        // shared.
        UpcomingScheduleNotificationManagerFactory(this, it)
    }
    single<UpcomingScheduleManager> {
        // Like the notification manager above, it is built once per container and then reused.
        UpcomingScheduleManagerFactory(this, it)
    }
    // It needs androidContext(), so it fails to resolve if Koin has no Android context.
    single { UpcomingScheduleWorkManager(androidContext()) }

    /**
     * LinkParser
     */
    singleOf(::LinkParser)

    // Preview, web-view cache, telehealth landing and clipboard helpers are factories, so nothing
    // is shared between callers.
    factoryOf(::PreviewUtil)

    factoryOf(::WebViewCacheUtil)

    factoryOf(::TeleHealthLandingUtils)

    factoryOf(::ClipBoardUtil)

    // smart camera manager
    single<SmartCameraManager> {
        // Built once through its helper and then shared by every lookup of SmartCameraManager.
        SmartCameraManagerFactory(this, it)
    }

    singleOf(::SettingsUIUtils)

    // One DisplayUtil is shared, and the global gesture manager's size lambdas below reach it
    // through the graph.
    singleOf(::DisplayUtil)

    /**
     * GestureManager
     */
    single<GestureManager>(named("GlobalGestureManager")) {
        // The lambdas look up DisplayUtil and ask for the size each time they run, so the gesture
        // manager reads the screen dimensions at call time instead of keeping values from
        // construction. Only lookups that use named("GlobalGestureManager") get this shared
        // instance.
        GestureManager(
            getScreenHeight = {
                get<DisplayUtil>().getScreenHeight()
            },
            getScreenWidth = {
                get<DisplayUtil>().getScreenWidth()
            }
        )
    }

    // Only the Scope is passed, so parameters supplied by the caller do not reach the helper.
    factory<ZoomAndPanHandler> { createZoomAndPanHandler(this) }

    // An unqualified get<GestureManager>() resolves here and returns a new instance each time,
    // separate from the named global one.
    factory<GestureManager> { createGestureManager(this) }

    /**
     * JoinManager
     */

    single<JoinManager> { createJoinManager(this) }

    /**
     * EventScopeManager
     */
    singleOf(::EventScopeManager)

    /**
     * WebViewUtil
     */
    factoryOf(::WebViewUtil)

    /**
     * Image Loader
     */
    factoryOf(::ImageLoader)

    /**
     * System State Manager
     */
    single<SystemStateManager> { createSystemStateManager(this) }

    // The time tracker is a single, so every class that injects it shares the same object.
    singleOf(::TimeTrackerUtil)

    factoryOf(::AnalyticsUtils)

    // The fully qualified type gives this factory its own key, so asking for
    // com.rensatia.ui.util.AnimationUtil returns a new object each time. Asking for the imported
    // AnimationUtil returns the shared single.
    factory<com.rensatia.ui.util.AnimationUtil> { AnimationUtilFactory(this, it) }

    // Time, show-more, browser-launch and the expired-account UI managers are all factories.
    factoryOf(::TimeUtil)

    factoryOf(::ShowMoreUtil)

    factoryOf(::BrowserLaunchUtils)

    factoryOf(::TrialExpiredUIManager)

    factoryOf(::PasswordExpiredUIManager)

    // The audio device analytics helper is a single, so all meetings in the process share it.
    singleOf(::AudioDeviceAnalyticsUtil)

    // Both review managers are factories. ApplicationReviewManager's constructor arguments are
    // resolved with get() whenever it is injected.
    factoryOf(::PlayStoreReviewManager)
    factoryOf(::ApplicationReviewManager)

    factoryOf(::ApplicationStateUtils)

    // Registered under RalnoRenActivityLauncher, so only lookups for that type match.
    single<RalnoRenActivityLauncher> { ActivityLauncherProvider(this, it) }

    // A factory, so each screen that injects it gets its own handler built by the helper.
    factory<UpcomingSchedulesUiHandler> { UpcomingSchedulesUiHandlerFactory(this, it) }

    singleOf(::NotificationMessageParser)

    // One instance is created and then answers lookups for its own type, for
    // AppNotificationManager and for AppNotificationObservableManager. Publishers and observers
    // therefore share the same object.
    single { AppNotificationManagerProvider(this, it) } binds
            // Each class in this array adds a secondary type to the single definition above; it
            // does not create another definition.
            arrayOf(AppNotificationManager::class, AppNotificationObservableManager::class)

    // The poll, notification and schedule notification helpers are singles, so their state is
    // shared across the app.
    singleOf(::PollNotificationManager)

    singleOf(::NotificationUtil)

    singleOf(::UpcomingScheduleNotificationUtil)

    // The camera selector is built once through its helper and shared.
    single<CameraDeviceSelector> { CameraDeviceSelectorProvider(this, it) }

    // Both upgrade helpers are factories, so each use builds new objects.
    factoryOf(::BigSurFilesCleaner)
    factoryOf(::BigSurUpgradeManager)

    // Both tooltip classes are singles. If TooltipManager's constructor asks for the preference
    // manager, it receives this shared instance.
    singleOf(::TooltipPreferenceManager)
    singleOf(::TooltipManager)

    // The report-problem manager is shared by every caller.
    singleOf(::ReportProblemManager)

    factoryOf(::ToolTipAutomationUnBlocker)

    // The managed-config calendar manager is a factory, so each lookup builds a new one.
    factoryOf(::ManagedConfigCalendarManager)

    // The data saver, talkback and collab web-view settings helpers are singles.
    singleOf(::DataSaverUtil)

    singleOf(::BJNTalkbackManager)

    singleOf(::CollabWebViewSettings)

    // This definition receives only the ParametersHolder, so its inputs come from the caller.
    factory<DominantSpeakerUtil> { DominantSpeakerUtilDefinition(it) }

    // The meeting container and window info managers are singles, so every meeting screen sees the
    // same instances.
    singleOf(::MeetingContainerManager)

    singleOf(::WindowInfoManager)

    // This is a factory that receives only the caller's parameters, so each lookup gets a new
    // handler.
    factory<InMeetingContainerUIHandler> { InMeetingContainerUIHandlerDefinition(it) }

    // The S Pen and picture-in-picture managers are shared singles.
    singleOf(::SPenManager)

    singleOf(::PIPManager)

    // get cluster util
    factoryOf(::ClusterUtil)

    // The promo manager is one shared instance.
    singleOf(::FreeTrialPromoManager)

    factory<DialOutHandler> { DialOutHandlerDefinition(it) }

    // The named params is the same ParametersHolder that other definitions call it, and the helper
    // also receives the Scope.
    factory<DockMenuOptionsUiHandler> { params -> createDockMenuOptionsUiHandler(this, params) }

    factory<BottomNavigationMenuItemUIHandler> {
        // Each lookup passes both the Scope and the caller's parameters to the helper.
        createBottomNavigationMenuItemUIHandler(this, it)
    }

    factory<UcaasNotificationUiHandler> {
        // A factory, so every notification UI that injects it gets its own handler.
        createUcaasNotificationUiHandler(this, it)
    }

    // The UCaaS module manager is a single.
    singleOf(::UcaasModuleManager)

    factory<MeetingMultitaskingBackNavigationUIUtil> {
        // Only the Scope is passed, so parameters given at injection are dropped.
        createMeetingMultitaskingBackNavigationUIUtil(this)
    }

    // The helper gets neither the Scope nor the parameters, so it builds the object without graph
    // lookups here.
    factory<EmailChooserUtil> { createEmailChooserUtil() }

    // A factory that receives both the Scope and the caller's parameters.
    factory<DialerPhoneUtil> { DialerPhoneUtilFactory(this, it) }

    // The provisioning manager is shared, and its constructor arguments come from the graph.
    singleOf(::UserProvisioningManager)

    // A definition object is constructed and then invoked as a function with the Scope and the
    // parameters. The binding's type is whatever that invoke returns, and since this is a single
    // the pair runs once.
    single { HomeActivityHelperDefinition()(this, it) }
}
