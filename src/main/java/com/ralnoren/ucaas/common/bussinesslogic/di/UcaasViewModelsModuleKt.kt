/*
 * Registers the app's contact, settings and search ViewModels as three Koin modules so screens can
 * obtain them through Koin's ViewModel lookup. Entries come in two forms: viewModelOf builds the
 * instance from a constructor reference, while the viewModel lambda calls a no-argument
 * constructor directly. The modules keep no state of their own and take effect only once loaded
 * into the Koin application.
 */
package com.ralnoren.ucaas.common.bussinesslogic.di

import com.ralnoren.ucaas.common.presentationlogic.contacthome.ContactHomeViewModel
import com.ralnoren.ucaas.common.presentationlogic.contacthome.detail.ContactDetailViewModel
import com.ralnoren.ucaas.common.presentationlogic.contacthome.list.ContactListViewModel
import com.ralnoren.ucaas.common.presentationlogic.homepagetopbar.GlobalAppBarViewModel
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.editprofile.EditProfileViewModel
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.editprofilestatus.ClearStatusAfterViewModel
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.editprofilestatus.EditProfileStatusViewModel
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.meetingsettings.AddCalendarOptionViewModel
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.meetingsettings.CameraViewModel
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.meetingsettings.JoinViaPhoneViewModel
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.meetingsettings.LowDataOptionsViewModel
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.meetingsettings.MeetingSettingsViewModel
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.messagesettngs.MessageSettingsViewModel
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.notificationsetting.AppLevelNotificationSettingsViewModel
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.notificationsetting.SoundSettingsViewModel
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.presence.PresenceStatusUpdateViewModel
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.resourceportal.AppVersionSettingViewModel
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.resourceportal.reportaproblem.UcaasReportProblemViewModel
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.viewmodel.CallSettingsViewModel
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.viewmodel.UcaasProfileViewModel
import com.ralnoren.ucaas.common.presentationlogic.search.SearchViewModel
import com.ralnoren.ucaas.common.presentationlogic.search.UcaasGlobalSearchViewModel
import com.ralnoren.ucaas.common.presentationlogic.search.recent.RecentSearchViewModel
import com.ralnoren.ucaas.common.presentationlogic.userdetail.ContactDetailOptionsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

// viewModelOf resolves every constructor argument from the Koin scope
val contactViewModelModule = module {
    // If a constructor parameter has no definition in the loaded modules, the failure surfaces
    // when this ViewModel is first requested, not when the module loads.
    viewModelOf(::ContactListViewModel)
    viewModelOf(::ContactDetailViewModel)
    // The lambda form passes no arguments, so this constructor must stay parameterless; adding a
    // parameter means switching to viewModelOf or calling get() inside the lambda.
    viewModel { ContactDetailOptionsViewModel() }
    viewModelOf(::ContactHomeViewModel)
    viewModel { GlobalAppBarViewModel() }
}

/**
 * Holds the profile, presence, meeting, notification, version and report-a-problem ViewModels,
 * each resolved independently of the others.
 */
val settingsViewModelModule = module {
    viewModelOf(::ClearStatusAfterViewModel)
    viewModelOf(::LowDataOptionsViewModel)
    viewModel { PresenceStatusUpdateViewModel() }
    viewModelOf(::EditProfileStatusViewModel)
    viewModel { UcaasProfileViewModel() }
    viewModel { CallSettingsViewModel() }
    viewModelOf(::AppVersionSettingViewModel)
    viewModel { CameraViewModel() }
    viewModelOf(::MeetingSettingsViewModel)
    viewModel { EditProfileViewModel() }
    viewModelOf(::AddCalendarOptionViewModel)
    viewModelOf(::UcaasReportProblemViewModel)
    // SearchViewModel and UcaasGlobalSearchViewModel are registered in this module rather than in
    // searchViewModelModule, so requesting them needs this module loaded.
    viewModel { SearchViewModel() }
    viewModelOf(::UcaasGlobalSearchViewModel)
    viewModelOf(::MessageSettingsViewModel)
    viewModelOf(::SoundSettingsViewModel)
    viewModelOf(::AppLevelNotificationSettingsViewModel)
    viewModelOf(::JoinViaPhoneViewModel)
}

/**
 * Only the recent-search ViewModel lives here, and its constructor dependencies must be resolvable
 * from whatever modules are loaded alongside it.
 */
val searchViewModelModule = module {
    viewModelOf(::RecentSearchViewModel)
}
