/*
 * Declares the Koin module that tells the dependency container how to build each screen's
 * navigator. Most entries are factories that hand out a new navigator on every injection. A few,
 * including AppNavigator, MeetingNavigator, SettingsNavigator and LaunchNavigator, are singletons
 * shared by everything that injects them, along with the LiveData queue that LaunchNavigator uses.
 * The module must be loaded into Koin before any class injects a navigator, or resolution fails
 * when the injection happens.
 */
package com.pelrarex.Base.businesslogic.di

import com.pelrarex.Base.presentationlogic.brandsplash.BrandSplashNavigator
import com.pelrarex.Base.presentationlogic.calendar.CalendarNavigator
import com.pelrarex.Base.presentationlogic.event.feedback.EventFeedbackNavigator
import com.pelrarex.Base.presentationlogic.event.navigation.EventNavigator
import com.pelrarex.Base.presentationlogic.feedback.FeedbackNavigator
import com.pelrarex.Base.presentationlogic.ftux.permission.PermissionFTUXNavigator
import com.pelrarex.Base.presentationlogic.guest.GuestNavigator
import com.pelrarex.Base.presentationlogic.home.SplashScreenNavigator
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinNavigator
import com.pelrarex.Base.presentationlogic.joinmeeting.dialout.DialOutNavigator
import com.pelrarex.Base.presentationlogic.joinmeeting.emailcollection.EmailCollectionNavigator
import com.pelrarex.Base.presentationlogic.joinmeeting.namecollection.NameCollectionNavigator
import com.pelrarex.Base.presentationlogic.login.LoginNavigator
import com.pelrarex.Base.presentationlogic.meeting.interpreter.InterpreterNavigator
import com.pelrarex.Base.presentationlogic.meeting.liveinterpretation.option.LiveInterpretationOptionNavigator
import com.pelrarex.Base.presentationlogic.meeting.more.MoreOptionsNavigator
import com.pelrarex.Base.presentationlogic.meeting.navigation.MeetingNavigator
import com.pelrarex.Base.presentationlogic.meeting.telehealth.TeleHealthNavigator
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.TeleVisitNavigator
import com.pelrarex.Base.presentationlogic.meeting.waitingroom.WaitingRoomNavigator
import com.pelrarex.Base.presentationlogic.navigation.AppNavigator
import com.pelrarex.Base.presentationlogic.navigation.LaunchNavigator
import com.pelrarex.Base.presentationlogic.scheduledetail.ContactDetailNavigator
import com.pelrarex.Base.presentationlogic.scheduledetail.ScheduleDetailNavigator
import com.pelrarex.Base.presentationlogic.scheduling.ScheduleNavigator
import com.pelrarex.Base.presentationlogic.settings.SettingsNavigator
import com.pelrarex.Base.presentationlogic.settings.environment.ClusterNavigator
import com.pelrarex.Base.presentationlogic.settings.help.HelpNavigator
import com.pelrarex.Base.presentationlogic.telehealthlanding.TeleHealthLandingScreenNavigator
import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.navigator.InAppWidgetNavigator
import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.ucaasmeetinglanding.UcaasMeetingLandingNavigator
import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.ucaaspersonalmeeting.UcaasPersonalMeetingNavigator
import com.pelrarex.Base.presentationlogic.ucaas.globalsearch.GlobalSearchNavigator
import com.pelrarex.Base.presentationlogic.ucaas.globalsearch.SearchMeetingDetailsNavigator
import com.pelrarex.Base.presentationlogic.ucaas.homepage.UcaasHomePageNavigator
import com.pelrarex.Base.presentationlogic.ucaas.homepage.bottombar.DockNavigator
import com.pelrarex.Base.presentationlogic.ucaas.homepage.topbar.UcaasHeaderNavigator
import com.pelrarex.Base.presentationlogic.ucaas.homepage.topbar.UcaasHeaderNotificationNavigator
import com.pelrarex.Base.presentationlogic.ucaas.profile.UcaasProfileNavigator
import com.pelrarex.Base.presentationlogic.upcomingschedule.UpcomingScheduleNavigator
import androidx.lifecycle.MutableLiveData
import com.rensatia.ui.util.LiveEvent
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * This module contains other Navigator objects
 * */
val navigatorModule = module {
    // factoryOf builds a new instance on each get or inject and fills every constructor parameter
    // by resolving it from the loaded modules, so state held in these navigators is never shared
    // between the classes that receive them.
    factoryOf(::LoginNavigator)

    factoryOf(::BrandSplashNavigator)

    factoryOf(::JoinNavigator)

    factoryOf(::FeedbackNavigator)

    factoryOf(::CalendarNavigator)

    factoryOf(::GuestNavigator)

    factoryOf(::UpcomingScheduleNavigator)

    // singleOf creates one instance lazily, on first request, and reuses it for the life of the
    // Koin context, so any state kept in this navigator is seen by every class that injects it.
    singleOf(::SettingsNavigator)

    singleOf(::MoreOptionsNavigator)

    /**
     * AppNavigator is a Singleton. Inject it anywhere
     * */
    singleOf(::AppNavigator)

    singleOf(::SplashScreenNavigator)

    /**
     * MeetingNavigator is a Singleton. Inject it anywhere
     * */
    singleOf(::MeetingNavigator)

    singleOf(::EventNavigator)

    factoryOf(::NameCollectionNavigator)

    factoryOf(::WaitingRoomNavigator)

    factoryOf(::ClusterNavigator)

    factoryOf(::EmailCollectionNavigator)

    /**
     * Provided navigator to telehealth landing screen
     * */
    factoryOf(::TeleHealthLandingScreenNavigator)

    factoryOf(::ScheduleNavigator)

    factoryOf(::TeleHealthNavigator)

    /**
     * Navigator to respective televisit screen
     * */
    factoryOf(::TeleVisitNavigator)

    factoryOf(::InterpreterNavigator)

    factoryOf(::ScheduleDetailNavigator)

    factoryOf(::HelpNavigator)

    factoryOf(::DialOutNavigator)

    factoryOf(::LiveInterpretationOptionNavigator)

    factoryOf(::EventFeedbackNavigator)

    // Koin keys a definition by class and qualifier without generic arguments, so the unqualified
    // queue below answers any request for a MutableLiveData; a second unqualified MutableLiveData
    // definition would compete for the same key.
    singleOf(::LaunchNavigator)
    // The launch queue LaunchNavigator posts its launch steps to.
    single { MutableLiveData<LiveEvent<() -> Unit>>() }

    // Entry order in this block carries no meaning, because Koin resolves by type only when a
    // navigator is requested.
    factoryOf(::UcaasHeaderNavigator)
    // These lambda forms call the constructor with no arguments. If one of these classes gains a
    // constructor parameter, it must be passed here explicitly, for example as get(). The
    // factoryOf entries pick up new parameters on their own.
    factory { UcaasHeaderNotificationNavigator() }
    factoryOf(::UcaasMeetingLandingNavigator)
    factory { UcaasPersonalMeetingNavigator() }
    factoryOf(::UcaasHomePageNavigator)
    factory { InAppWidgetNavigator() }
    factoryOf(::PermissionFTUXNavigator)
    factory { UcaasProfileNavigator() }
    factory { DockNavigator() }
    factory { GlobalSearchNavigator() }
    factory { SearchMeetingDetailsNavigator() }
    // Like the other entries in this block, each injection receives a fresh
    // ContactDetailNavigator, unlike the singleton navigators registered earlier.
    factory { ContactDetailNavigator() }
}
