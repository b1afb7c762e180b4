/*
 * Registers the app's view models in a single Koin module. Most entries create a builder object
 * and call it with the resolving scope and the caller's parameters, then cast the result to the
 * declared type. A few entries call the view model constructor directly and resolve each argument
 * by type with get(). Of those, one uses getOrNull() and one takes a value from the caller's
 * parameters.
 */
package com.pelrarex.Base.businesslogic.di

import com.pelrarex.Base.presentationlogic.base.PreviewContainerViewModel
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogViewModel
import com.pelrarex.Base.presentationlogic.preview.PreviewViewModel
import com.pelrarex.Base.presentationlogic.scheduledetail.ScheduleDetailViewModel
import com.pelrarex.Base.presentationlogic.cameraselection.SwitchCameraViewModel
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinViewModel
import com.pelrarex.Base.presentationlogic.brandsplash.BrandSplashViewModel
import com.pelrarex.Base.presentationlogic.cluster.BjnClusterOptionViewModel
import com.pelrarex.Base.presentationlogic.dominantspeaker.DominantSpeakerViewModel
import com.pelrarex.Base.presentationlogic.event.action.EventActionViewModel
import com.pelrarex.Base.presentationlogic.event.action.EventPresenterActionViewModel
import com.pelrarex.Base.presentationlogic.event.audio.EventPresenterAudioDevicesViewModel
import com.pelrarex.Base.presentationlogic.event.audio.EventPresenterAudioFocusManagerViewModel
import com.pelrarex.Base.presentationlogic.event.banners.EventPresenterBannerViewModel
import com.pelrarex.Base.presentationlogic.event.chat.ModeratorChatViewModel
import com.pelrarex.Base.presentationlogic.event.chat.data.BackStageChatViewModel
import com.pelrarex.Base.presentationlogic.event.closedcaption.EventClosedCaptionSettingsViewModel
import com.pelrarex.Base.presentationlogic.event.closedcaption.EventClosedCaptionViewModel
import com.pelrarex.Base.presentationlogic.event.container.InEventPresenterViewModel
import com.pelrarex.Base.presentationlogic.event.contentshare.EventContentShareViewModel
import com.pelrarex.Base.presentationlogic.event.introoutro.EventPresenterIntroOutroViewModel
import com.pelrarex.Base.presentationlogic.event.introoutro.IntroOutroViewModel
import com.pelrarex.Base.presentationlogic.event.liveinterpretation.EventLiveInterpretationViewModel
import com.pelrarex.Base.presentationlogic.event.media.EventMediaViewModel
import com.pelrarex.Base.presentationlogic.event.media.EventPresenterMediaViewModel
import com.pelrarex.Base.presentationlogic.event.media.EventPresenterModeViewModel
import com.pelrarex.Base.presentationlogic.event.media.commute.EventCommuteModeViewModel
import com.pelrarex.Base.presentationlogic.event.media.eventmodecontrols.EventPresenterModeActionViewModel
import com.pelrarex.Base.presentationlogic.event.media.lowdatamode.EventLowDataModeActiveSpeakerViewModel
import com.pelrarex.Base.presentationlogic.event.more.EventMoreOptionViewModel
import com.pelrarex.Base.presentationlogic.event.selfviewcontainer.EventSelfViewContainerViewModel
import com.pelrarex.Base.presentationlogic.event.selfviewcontainer.containerfragments.EventSelfViewViewModel
import com.pelrarex.Base.presentationlogic.event.settings.EventSettingsContainerViewModel
import com.pelrarex.Base.presentationlogic.event.settings.InEventSettingsOptionViewModel
import com.pelrarex.Base.presentationlogic.feedback.FeedBackViewModel
import com.pelrarex.Base.presentationlogic.ftux.FirstTimeUserViewModel
import com.pelrarex.Base.presentationlogic.ftux.PermissionFTUXViewModel
import com.pelrarex.Base.presentationlogic.gallery.GalleryViewModel
import com.pelrarex.Base.presentationlogic.guest.GuestViewModel
import com.pelrarex.Base.presentationlogic.home.SplashScreenViewModel
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinOptionsViewModel
import com.pelrarex.Base.presentationlogic.joinmeeting.PSTNViewModel
import com.pelrarex.Base.presentationlogic.joinmeeting.dialin.DialInViewModel
import com.pelrarex.Base.presentationlogic.joinmeeting.dialout.DialOutViewModel
import com.pelrarex.Base.presentationlogic.joinmeeting.dialout.DialOutWaitingForModeratorViewModel
import com.pelrarex.Base.presentationlogic.calendar.CalendarViewModel
import com.pelrarex.Base.presentationlogic.login.LoginViewModel
import com.pelrarex.Base.presentationlogic.meeting.action.MeetingActionViewModel
import com.pelrarex.Base.presentationlogic.meeting.audio.AudioDevicesViewModel
import com.pelrarex.Base.presentationlogic.meeting.audio.AudioFocusManagerViewModel
import com.pelrarex.Base.presentationlogic.meeting.chat.ChatViewModel
import com.pelrarex.Base.presentationlogic.meeting.chat.ClearChatNotificationViewModel
import com.pelrarex.Base.presentationlogic.meeting.chat.privatechat.PrivateChatMemberViewModel
import com.pelrarex.Base.presentationlogic.meeting.chat.privatechat.PrivateChatViewModel
import com.pelrarex.Base.presentationlogic.meeting.chat.publicchat.PublicChatViewModel
import com.pelrarex.Base.presentationlogic.meeting.closedcaption.ClosedCaptionSettingsViewModel
import com.pelrarex.Base.presentationlogic.meeting.closedcaption.ClosedCaptionViewModel
import com.pelrarex.Base.presentationlogic.meeting.collabboard.CollabBoardContainerViewModel
import com.pelrarex.Base.presentationlogic.meeting.collabboard.web.CollabBoardViewModel
import com.pelrarex.Base.presentationlogic.meeting.collabboard.web.ViewBoardsViewModel
import com.pelrarex.Base.presentationlogic.meeting.connecting.ConnectingViewModel
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import com.pelrarex.Base.presentationlogic.meeting.container.MeetingContainerViewModel
import com.pelrarex.Base.presentationlogic.meeting.container.VideoContainerViewModel
import com.pelrarex.Base.presentationlogic.meeting.contentshare.ContentShareMeetingStateViewModel
import com.pelrarex.Base.presentationlogic.meeting.contentshare.ContentShareViewModel
import com.pelrarex.Base.presentationlogic.meeting.fold.ShareMeetingLinkViewModel
import com.pelrarex.Base.presentationlogic.meeting.interpreter.InterpreterViewModel
import com.pelrarex.Base.presentationlogic.meeting.liveinterpretation.option.LiveInterpretationOptionViewModel
import com.pelrarex.Base.presentationlogic.meeting.liveinterpretation.option.LiveInterpretationViewModel
import com.pelrarex.Base.presentationlogic.meeting.liveinterpretation.settings.LiveInterpretationSettingsViewModel
import com.pelrarex.Base.presentationlogic.meeting.media.MeetingMediaViewModel
import com.pelrarex.Base.presentationlogic.meeting.media.MeetingModeViewModel
import com.pelrarex.Base.presentationlogic.meeting.media.commute.CommuteModeViewModel
import com.pelrarex.Base.presentationlogic.meeting.media.lowdatamode.LowDataModeActiveSpeakerViewModel
import com.pelrarex.Base.presentationlogic.meeting.media.meetingmodecontrols.MeetingModeActionViewModel
import com.pelrarex.Base.presentationlogic.meeting.media.pip.MeetingPIPContainerViewModel
import com.pelrarex.Base.presentationlogic.meeting.moderator.ModeratorActionViewModel
import com.pelrarex.Base.presentationlogic.meeting.moderator.WaitingForModeratorViewModel
import com.pelrarex.Base.presentationlogic.meeting.more.MoreOptionsViewModel
import com.pelrarex.Base.presentationlogic.meeting.more.PSTNMoreOptionViewModel
import com.pelrarex.Base.presentationlogic.meeting.notification.InAppNotificationBannerViewModel
import com.pelrarex.Base.presentationlogic.meeting.polls.MeetingPollsViewModel
import com.pelrarex.Base.presentationlogic.meeting.recording.RecordingOptionViewModel
import com.pelrarex.Base.presentationlogic.meeting.recording.RecordingViewModel
import com.pelrarex.Base.presentationlogic.meeting.reice.ResolvingNetworkViewModel
import com.pelrarex.Base.presentationlogic.meeting.roster.RaiseHandNotificationViewModel
import com.pelrarex.Base.presentationlogic.meeting.selfviewcontainer.SelfViewContainerViewModel
import com.pelrarex.Base.presentationlogic.meeting.settings.MeetingSettingsContainerViewModel
import com.pelrarex.Base.presentationlogic.meeting.selfviewcontainer.containerfragments.SelfViewViewModel
import com.pelrarex.Base.presentationlogic.meeting.singleparticipant.SingleParticipantViewModel
import com.pelrarex.Base.presentationlogic.meeting.subaction.MeetingSubActionViewModel
import com.pelrarex.Base.presentationlogic.meeting.telehealth.TeleHealthViewModel
import com.pelrarex.Base.presentationlogic.meeting.telehealth.checkin.CheckInViewModel
import com.pelrarex.Base.presentationlogic.meeting.telehealth.entertainment.EntertainmentViewModel
import com.pelrarex.Base.presentationlogic.meeting.telehealth.imageslider.ImageSliderViewModel
import com.pelrarex.Base.presentationlogic.meeting.telehealth.media.TeleHealthMediaViewModel
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.chiefcomplaint.ChiefComplaintViewModel
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.TeleVisitViewModel
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.notification.TeleVisitNotificationViewModel
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.TeleVisitProviderViewModel
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.imagecapture.ImageCaptureViewModel
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.writebackehr.download.HealthDataDownloadViewModel
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.writebackehr.writeback.WriteBackViewModel
import com.pelrarex.Base.presentationlogic.meeting.transfermeeting.TimerProgressViewModel
import com.pelrarex.Base.presentationlogic.meeting.transfermeeting.TransferMeetingViewModel
import com.pelrarex.Base.presentationlogic.meeting.waitingroom.WaitingRoomViewModel
import com.pelrarex.Base.presentationlogic.meeting.waitingroom.waitingroomcontrols.WaitingRoomControlsViewModel
import com.pelrarex.Base.presentationlogic.networkconnectivity.NetworkConnectivityViewModel
import com.pelrarex.Base.presentationlogic.pdf.PdfViewModel
import com.pelrarex.Base.presentationlogic.pstn.PSTNOptionViewModel
import com.pelrarex.Base.presentationlogic.scheduling.ScheduleViewModel
import com.pelrarex.Base.presentationlogic.scheduling.attendees.AttendeesViewModel
import com.pelrarex.Base.presentationlogic.scheduling.date.DateViewModel
import com.pelrarex.Base.presentationlogic.settings.SettingsOptionViewModel
import com.pelrarex.Base.presentationlogic.settings.SettingsViewModel
import com.pelrarex.Base.presentationlogic.settings.calendar.CalendarSettingViewModel
import com.pelrarex.Base.presentationlogic.settings.dnr.DNRSettingViewModel
import com.pelrarex.Base.presentationlogic.settings.environment.ClusterSelectionViewModel
import com.pelrarex.Base.presentationlogic.settings.eventattendeelayout.EventAttendeeLayoutSettingViewModel
import com.pelrarex.Base.presentationlogic.settings.help.HelpViewModel
import com.pelrarex.Base.presentationlogic.settings.joinviaphone.JoinViaPhoneOptionViewModel
import com.pelrarex.Base.presentationlogic.settings.joinviaphone.JoinViaPhoneViewModel
import com.pelrarex.Base.presentationlogic.settings.logout.LogoutSettingViewModel
import com.pelrarex.Base.presentationlogic.settings.meetingPreference.LBMPreferenceViewModel
import com.pelrarex.Base.presentationlogic.settings.meetinglayout.MeetingLayoutSettingViewModel
import com.pelrarex.Base.presentationlogic.settings.name.NameSettingViewModel
import com.pelrarex.Base.presentationlogic.settings.reportproblem.ReportProblemViewModel
import com.pelrarex.Base.presentationlogic.settings.smartcamera.SmartCameraSettingViewModel
import com.pelrarex.Base.presentationlogic.settings.version.VersionSettingViewModel
import com.pelrarex.Base.presentationlogic.talkback.BJNTalkbackViewModel
import com.pelrarex.Base.presentationlogic.telehealthlanding.TeleHealthLandingViewModel
import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.UcaasMeetingLandingViewModel
import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.meeting.InAppWidgetContainerViewModel
import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.meeting.InAppWidgetInMeetingViewModel
import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.moreoptions.UcaasMoreOptionsViewModel
import com.pelrarex.Base.presentationlogic.ucaas.homepage.UcaasHomePageViewModel
import com.pelrarex.Base.presentationlogic.ucaas.homepage.UcaasHomeSupportViewModel
import com.pelrarex.Base.presentationlogic.ucaas.homepage.topbar.UcaasHeaderNotificationViewModel
import com.pelrarex.Base.presentationlogic.ucaas.homepage.topbar.UcaasMeetingHeaderViewModel
import com.pelrarex.Base.presentationlogic.ucaas.profile.ProfileSettingFragmentViewModel
import com.pelrarex.Base.presentationlogic.upcomingschedule.UpcomingSchedulesViewModel
import com.pelrarex.Base.presentationlogic.videoeffectpreferences.VideoEffectsViewModel
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.resourceportal.HelpScreenViewModel
import com.pelrarex.Base.presentationlogic.minimizemeetingview.MinimizeMeetingOptionModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The app's view models, one per definition in this package. Koin passes the resolving scope as this and the
 * caller's parameters as it; a view model is built for each ViewModelStoreOwner that asks for it.
 */
val viewModelModule = module {
    // A new AudioDevicesViewModelFactory is made each time this lambda runs. It is called with the
    // resolving Scope as this and the caller's ParametersHolder as it, then dropped. The as cast
    // is checked at run time. If the builder returns some other type, the failure is a
    // ClassCastException when a screen first asks for the view model, not when the module loads.
    viewModel<AudioDevicesViewModel> { AudioDevicesViewModelFactory()(this, it) as AudioDevicesViewModel }
    // The type argument is the key the definition is stored under, so callers must ask for
    // AudioFocusManagerViewModel itself. The cast makes the lambda's result match that key.
    viewModel<AudioFocusManagerViewModel> { AudioFocusManagerViewModelFactory()(this, it) as AudioFocusManagerViewModel }
    // The builder is TalkbackViewModelCreator, whose name does not follow BJNTalkbackViewModel, so
    // a search by the view model's name finds only this line.
    viewModel<BJNTalkbackViewModel> { TalkbackViewModelCreator()(this, it) as BJNTalkbackViewModel }
    // A new BackStageChatViewModelFactory is made for every resolution, so no state held in the
    // builder carries over from one view model instance to the next.
    viewModel<BackStageChatViewModel> { BackStageChatViewModelFactory()(this, it) as BackStageChatViewModel }
    viewModel<BaseDialogViewModel> { BaseDialogViewModelCreator()(this, it) as BaseDialogViewModel }
    viewModel<BjnClusterOptionViewModel> { BjnClusterOptionViewModelCreator()(this, it) as BjnClusterOptionViewModel }
    // BrandSplashViewModel goes through a builder, while SplashScreenViewModel, near the end, is
    // built by its constructor. They are separate keys, so a change to one entry does not affect
    // the other.
    viewModel<BrandSplashViewModel> { BrandSplashViewModelFactory()(this, it) as BrandSplashViewModel }
    viewModel<CalendarSettingViewModel> { CalendarSettingViewModelFactory()(this, it) as CalendarSettingViewModel }
    // ChatViewModel, PublicChatViewModel and PrivateChatViewModel are three separate keys. Asking
    // for one never returns an instance of another, because a definition is found only under its
    // own type argument.
    viewModel<ChatViewModel> { ChatViewModelFactory()(this, it) as ChatViewModel }
    // Any parameters a screen passes when asking for CheckInViewModel reach
    // CheckInViewModelCreator unchanged as the second argument. Whether they are read is up to the
    // builder.
    viewModel<CheckInViewModel> { CheckInViewModelCreator()(this, it) as CheckInViewModel }
    viewModel<ChiefComplaintViewModel> { ChiefComplaintViewModelCreator()(this, it) as ChiefComplaintViewModel }
    // Builders named with Definition, Factory or Creator are all called the same way here:
    // constructed with no arguments, then invoked with the scope and the parameters. The suffix
    // makes no difference at this call site.
    viewModel<ClearChatNotificationViewModel> { ClearChatNotificationViewModelDefinition()(this, it) as ClearChatNotificationViewModel }
    viewModel<ClosedCaptionSettingsViewModel> { ClosedCaptionSettingsViewModelDefinition()(this, it) as ClosedCaptionSettingsViewModel }
    viewModel<ClosedCaptionViewModel> { ClosedCaptionViewModelDefinition()(this, it) as ClosedCaptionViewModel }
    viewModel<ClusterSelectionViewModel> { ClusterSelectionViewModelFactory()(this, it) as ClusterSelectionViewModel }
    viewModel<CollabBoardViewModel> { CollabBoardViewModelCreator()(this, it) as CollabBoardViewModel }
    viewModel<CollabBoardContainerViewModel> { CollabBoardContainerViewModelCreator()(this, it) as CollabBoardContainerViewModel }
    viewModel<CommuteModeViewModel> { CommuteModeViewModelFactory()(this, it) as CommuteModeViewModel }
    viewModel<ConnectingViewModel> { ConnectingViewModelFactory()(this, it) as ConnectingViewModel }
    viewModel<ContentShareMeetingStateViewModel> { ContentShareMeetingStateViewModelDefinition()(this, it) as ContentShareMeetingStateViewModel }
    viewModel<ContentShareViewModel> { ContentShareViewModelDefinition()(this, it) as ContentShareViewModel }
    viewModel<DNRSettingViewModel> { DNRSettingViewModelFactory()(this, it) as DNRSettingViewModel }
    viewModel<DateViewModel> { DateViewModelFactory()(this, it) as DateViewModel }
    viewModel<DialInViewModel> { DialInViewModelFactory()(this, it) as DialInViewModel }
    viewModel<DialOutViewModel> { DialOutViewModelFactory()(this, it) as DialOutViewModel }
    viewModel<DialOutWaitingForModeratorViewModel> { DialOutWaitingForModeratorViewModelFactory()(this, it) as DialOutWaitingForModeratorViewModel }
    viewModel<DominantSpeakerViewModel> { DominantSpeakerViewModelFactory()(this, it) as DominantSpeakerViewModel }
    viewModel<EntertainmentViewModel> { EntertainmentViewModelCreator()(this, it) as EntertainmentViewModel }
    viewModel<EventActionViewModel> { EventActionViewModelDefinition()(this, it) as EventActionViewModel }
    viewModel<EventAttendeeLayoutSettingViewModel> { EventAttendeeLayoutSettingViewModelDefinition()(this, it) as EventAttendeeLayoutSettingViewModel }
    viewModel<EventClosedCaptionSettingsViewModel> { EventClosedCaptionSettingsViewModelDefinition()(this, it) as EventClosedCaptionSettingsViewModel }
    // An exception thrown inside EventClosedCaptionViewModelDefinition reaches the screen that
    // asked for the view model, wrapped by Koin as an instance creation failure.
    viewModel<EventClosedCaptionViewModel> { EventClosedCaptionViewModelDefinition()(this, it) as EventClosedCaptionViewModel }
    viewModel<EventCommuteModeViewModel> { EventCommuteModeViewModelDefinition()(this, it) as EventCommuteModeViewModel }
    viewModel<EventContentShareViewModel> { EventContentShareViewModelFactory()(this, it) as EventContentShareViewModel }
    viewModel<EventLiveInterpretationViewModel> { EventLiveInterpretationViewModelFactory()(this, it) as EventLiveInterpretationViewModel }
    viewModel<EventLowDataModeActiveSpeakerViewModel> { EventLowDataModeActiveSpeakerViewModelDefinition()(this, it) as EventLowDataModeActiveSpeakerViewModel }
    viewModel<EventMediaViewModel> { EventMediaViewModelDefinition()(this, it) as EventMediaViewModel }
    viewModel<EventMoreOptionViewModel> { EventMoreOptionViewModelFactory()(this, it) as EventMoreOptionViewModel }
    viewModel<EventPresenterActionViewModel> { EventPresenterActionViewModelDefinition()(this, it) as EventPresenterActionViewModel }
    // EventPresenterAudioDevicesViewModel and AudioDevicesViewModel, above, are distinct types
    // with distinct builders. Editing one entry leaves the other unchanged.
    viewModel<EventPresenterAudioDevicesViewModel> { EventPresenterAudioDevicesViewModelFactory()(this, it) as EventPresenterAudioDevicesViewModel }
    viewModel<EventPresenterAudioFocusManagerViewModel> { EventPresenterAudioFocusManagerViewModelFactory()(this, it) as EventPresenterAudioFocusManagerViewModel }
    viewModel<EventPresenterBannerViewModel> { EventPresenterBannerViewModelDefinition()(this, it) as EventPresenterBannerViewModel }
    // EventPresenterIntroOutroViewModel goes through its builder. IntroOutroViewModel, further
    // down, is built by its constructor with a caller parameter. A change to how one is made does
    // not carry over to the other.
    viewModel<EventPresenterIntroOutroViewModel> { EventPresenterIntroOutroViewModelFactory()(this, it) as EventPresenterIntroOutroViewModel }
    viewModel<EventPresenterMediaViewModel> { EventPresenterMediaViewModelFactory()(this, it) as EventPresenterMediaViewModel }
    viewModel<EventPresenterModeActionViewModel> { EventPresenterModeActionViewModelDefinition()(this, it) as EventPresenterModeActionViewModel }
    // Each of the four mode types has its own key and builder: EventPresenterModeViewModel,
    // EventPresenterModeActionViewModel, MeetingModeViewModel and MeetingModeActionViewModel. Each
    // must be requested by its own type.
    viewModel<EventPresenterModeViewModel> { EventPresenterModeViewModelDefinition()(this, it) as EventPresenterModeViewModel }
    viewModel<EventSelfViewContainerViewModel> { EventSelfViewContainerViewModelDefinition()(this, it) as EventSelfViewContainerViewModel }
    viewModel<EventSelfViewViewModel> { EventSelfViewViewModelDefinition()(this, it) as EventSelfViewViewModel }
    // A null result from the builder also fails at this point, because as to a non-null type
    // rejects null.
    viewModel<EventSettingsContainerViewModel> { EventSettingsContainerViewModelFactory()(this, it) as EventSettingsContainerViewModel }
    viewModel<FeedBackViewModel> { FeedBackViewModelFactory()(this, it) as FeedBackViewModel }
    viewModel<FirstTimeUserViewModel> { FirstTimeUserViewModelFactory()(this, it) as FirstTimeUserViewModel }
    viewModel<GalleryViewModel> { GalleryViewModelCreator()(this, it) as GalleryViewModel }
    viewModel<GuestViewModel> { GuestViewModelFactory()(this, it) as GuestViewModel }
    viewModel<HealthDataDownloadViewModel> { HealthDataDownloadViewModelFactory()(this, it) as HealthDataDownloadViewModel }
    // HelpScreenViewModel is imported from a different package than HelpViewModel on the next
    // line. They are two types with two builders, and a request for one never yields the other.
    viewModel<HelpScreenViewModel> { HelpScreenViewModelFactory()(this, it) as HelpScreenViewModel }
    viewModel<HelpViewModel> { HelpViewModelFactory()(this, it) as HelpViewModel }
    viewModel<ImageCaptureViewModel> { ImageCaptureViewModelCreator()(this, it) as ImageCaptureViewModel }
    viewModel<ImageSliderViewModel> { ImageSliderViewModelCreator()(this, it) as ImageSliderViewModel }
    viewModel<InAppNotificationBannerViewModel> { InAppNotificationBannerViewModelDefinition()(this, it) as InAppNotificationBannerViewModel }
    // The builder receives the resolving scope. Any scoped definition it reads, such as those
    // declared by ExtendedMeetingModuleDefinition, is found only when the view model is requested
    // from a scope that declares it. Otherwise resolution fails.
    viewModel<InAppWidgetContainerViewModel> { InAppWidgetContainerViewModelDefinition()(this, it) as InAppWidgetContainerViewModel }
    viewModel<InAppWidgetInMeetingViewModel> { InAppWidgetInMeetingViewModelDefinition()(this, it) as InAppWidgetInMeetingViewModel }
    viewModel<InEventPresenterViewModel> { InEventPresenterViewModelFactory()(this, it) as InEventPresenterViewModel }
    viewModel<InEventSettingsOptionViewModel> { InEventSettingsOptionViewModelDefinition()(this, it) as InEventSettingsOptionViewModel }
    viewModel<InMeetingContainerViewModel> { InMeetingContainerViewModelFactory()(this, it) as InMeetingContainerViewModel }
    viewModel<InterpreterViewModel> { InterpreterViewModelCreator()(this, it) as InterpreterViewModel }
    // This entry calls the constructor itself. params.get() takes a value of the second
    // constructor parameter's type from what the caller passed, so a caller that passes nothing
    // makes resolution fail. The other three arguments are looked up by type in the scope.
    viewModel { params -> IntroOutroViewModel(get(), params.get(), get(), get()) }
    viewModel<JoinOptionsViewModel> { JoinOptionsViewModelDefinition()(this, it) as JoinOptionsViewModel }
    viewModel<JoinViaPhoneOptionViewModel> { JoinViaPhoneOptionViewModelCreator()(this, it) as JoinViaPhoneOptionViewModel }
    viewModel<JoinViaPhoneViewModel> { JoinViaPhoneViewModelCreator()(this, it) as JoinViaPhoneViewModel }
    viewModel<LBMPreferenceViewModel> { LBMPreferenceViewModelCreator()(this, it) as LBMPreferenceViewModel }
    // LiveInterpretationOptionViewModel and LiveInterpretationViewModel come from the same package
    // but have separate builders and keys. LiveInterpretationSettingsViewModel, from the settings
    // package, has a third.
    viewModel<LiveInterpretationOptionViewModel> { LiveInterpretationOptionViewModelFactory()(this, it) as LiveInterpretationOptionViewModel }
    viewModel<LiveInterpretationSettingsViewModel> { LiveInterpretationSettingsViewModelFactory()(this, it) as LiveInterpretationSettingsViewModel }
    viewModel<LiveInterpretationViewModel> { LiveInterpretationViewModelFactory()(this, it) as LiveInterpretationViewModel }
    viewModel<LoginViewModel> { LoginViewModelDefinition()(this, it) as LoginViewModel }
    viewModel<LogoutSettingViewModel> { LogoutSettingViewModelFactory()(this, it) as LogoutSettingViewModel }
    // CalendarViewModel sits out of alphabetical order. Definitions are looked up by type, so its
    // position in the block has no effect.
    viewModel<CalendarViewModel> { CalendarViewModelFactory()(this, it) as CalendarViewModel }
    viewModel<LowDataModeActiveSpeakerViewModel> { LowDataModeActiveSpeakerViewModelFactory()(this, it) as LowDataModeActiveSpeakerViewModel }
    viewModel<MeetingActionViewModel> { MeetingActionViewModelFactory()(this, it) as MeetingActionViewModel }
    viewModel<MeetingContainerViewModel> { MeetingContainerViewModelDefinition()(this, it) as MeetingContainerViewModel }
    viewModel<MeetingLayoutSettingViewModel> { MeetingLayoutSettingViewModelFactory()(this, it) as MeetingLayoutSettingViewModel }
    viewModel<MeetingMediaViewModel> { MeetingMediaViewModelFactory()(this, it) as MeetingMediaViewModel }
    viewModel<MeetingModeActionViewModel> { MeetingModeActionViewModelDefinition()(this, it) as MeetingModeActionViewModel }
    viewModel<MeetingModeViewModel> { MeetingModeViewModelDefinition()(this, it) as MeetingModeViewModel }
    viewModel<MeetingPIPContainerViewModel> { MeetingPIPContainerViewModelCreator()(this, it) as MeetingPIPContainerViewModel }
    viewModel<MeetingPollsViewModel> { MeetingPollsViewModelCreator()(this, it) as MeetingPollsViewModel }
    viewModel<MeetingSubActionViewModel> { MeetingSubActionViewModelFactory()(this, it) as MeetingSubActionViewModel }
    // MinimizeMeetingOptionModel compiles as a viewModel definition only because it is a ViewModel
    // subclass, despite its name. The viewModel DSL accepts no other types.
    viewModel<MinimizeMeetingOptionModel> { MinimizeMeetingOptionModelFactory()(this, it) as MinimizeMeetingOptionModel }
    viewModel<ModeratorActionViewModel> { ModeratorActionViewModelDefinition()(this, it) as ModeratorActionViewModel }
    viewModel<ModeratorChatViewModel> { ModeratorChatViewModelFactory()(this, it) as ModeratorChatViewModel }
    viewModel<MoreOptionsViewModel> { MoreOptionsViewModelFactory()(this, it) as MoreOptionsViewModel }
    viewModel<NameSettingViewModel> { NameSettingViewModelFactory()(this, it) as NameSettingViewModel }
    viewModel<NetworkConnectivityViewModel> { NetworkConnectivityViewModelCreator()(this, it) as NetworkConnectivityViewModel }
    viewModel<PSTNMoreOptionViewModel> { PSTNMoreOptionViewModelCreator()(this, it) as PSTNMoreOptionViewModel }
    viewModel<PSTNOptionViewModel> { PSTNOptionViewModelCreator()(this, it) as PSTNOptionViewModel }
    // The builder is spelled PstnViewModelFactory, not matching the capitals of PSTNViewModel.
    // PSTNViewModel, PSTNOptionViewModel and PSTNMoreOptionViewModel are three distinct keys.
    viewModel<PSTNViewModel> { PstnViewModelFactory()(this, it) as PSTNViewModel }
    viewModel<PdfViewModel> { PdfViewModelFactory()(this, it) as PdfViewModel }
    viewModel<PermissionFTUXViewModel> { PermissionFTUXViewModelFactory()(this, it) as PermissionFTUXViewModel }
    viewModel<PreviewContainerViewModel> { PreviewContainerViewModelDefinition()(this, it) as PreviewContainerViewModel }
    // Built directly, each get() is resolved by the type of the matching constructor parameter, so
    // a parameter added to the constructor needs another get() here. Parameters a caller passes
    // are not read by this entry.
    viewModel { PreviewViewModel(get(), get()) }
    // The fifth argument uses getOrNull(), so if nothing of that type is visible from the
    // resolving scope, the constructor receives null. Each of the other six uses get() and makes
    // resolution throw when its definition is missing.
    viewModel { ScheduleDetailViewModel(get(), get(), get(), get(), getOrNull(), get(), get()) }
    // No type argument is given, so the key comes from the constructor's return type,
    // SwitchCameraViewModel.
    viewModel { SwitchCameraViewModel(get(), get(), get()) }
    // JoinViewModel and JoinOptionsViewModel, which has its own builder above, are separate keys.
    // This entry needs six definitions in the graph, and a missing one fails only when a screen
    // asks for JoinViewModel.
    viewModel { JoinViewModel(get(), get(), get(), get(), get(), get()) }
    // MeetingSettingsContainerViewModel is built by its constructor, while
    // EventSettingsContainerViewModel uses a builder. Both of its arguments come from the scope by
    // type.
    viewModel { MeetingSettingsContainerViewModel(get(), get()) }
    // All three arguments come from the graph by type, and none from the caller.
    viewModel { AttendeesViewModel(get(), get(), get()) }
    viewModel<PrivateChatMemberViewModel> { PrivateChatMemberViewModelFactory()(this, it) as PrivateChatMemberViewModel }
    viewModel<PrivateChatViewModel> { PrivateChatViewModelFactory()(this, it) as PrivateChatViewModel }
    viewModel<PublicChatViewModel> { PublicChatViewModelFactory()(this, it) as PublicChatViewModel }
    viewModel<ProfileSettingFragmentViewModel> { ProfileSettingFragmentViewModelFactory()(this, it) as ProfileSettingFragmentViewModel }
    viewModel<RaiseHandNotificationViewModel> { RaiseHandNotificationViewModelFactory()(this, it) as RaiseHandNotificationViewModel }
    viewModel<RecordingOptionViewModel> { RecordingOptionViewModelDefinition()(this, it) as RecordingOptionViewModel }
    viewModel<RecordingViewModel> { RecordingViewModelFactory()(this, it) as RecordingViewModel }
    viewModel<ReportProblemViewModel> { ReportProblemViewModelFactory()(this, it) as ReportProblemViewModel }
    viewModel<ResolvingNetworkViewModel> { ResolvingNetworkViewModelFactory()(this, it) as ResolvingNetworkViewModel }
    viewModel<ScheduleViewModel> { ScheduleViewModelFactory()(this, it) as ScheduleViewModel }
    // SelfViewContainerViewModel and SelfViewViewModel on the next line use different builders.
    // The event versions above are separate keys, so each of the four is defined on its own.
    viewModel<SelfViewContainerViewModel> { SelfViewContainerViewModelDefinition()(this, it) as SelfViewContainerViewModel }
    viewModel<SelfViewViewModel> { SelfViewViewModelFactory()(this, it) as SelfViewViewModel }
    viewModel<SettingsOptionViewModel> { SettingsOptionViewModelFactory()(this, it) as SettingsOptionViewModel }
    viewModel<SettingsViewModel> { SettingsViewModelCreator()(this, it) as SettingsViewModel }
    viewModel<ShareMeetingLinkViewModel> { ShareMeetingLinkViewModelCreator()(this, it) as ShareMeetingLinkViewModel }
    viewModel<SingleParticipantViewModel> { SingleParticipantViewModelFactory()(this, it) as SingleParticipantViewModel }
    // The type argument is given even though the lambda already returns SplashScreenViewModel, so
    // no cast is needed. Its nine arguments are resolved by type in constructor order, and a
    // parameter added to the constructor needs a matching get() here.
    viewModel<SplashScreenViewModel> { SplashScreenViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel<SmartCameraSettingViewModel> { SmartCameraSettingViewModelFactory()(this, it) as SmartCameraSettingViewModel }
    viewModel<TeleHealthLandingViewModel> { TeleHealthLandingViewModelDefinition()(this, it) as TeleHealthLandingViewModel }
    viewModel<TeleHealthMediaViewModel> { TeleHealthMediaViewModelCreator()(this, it) as TeleHealthMediaViewModel }
    viewModel<TeleHealthViewModel> { TeleHealthViewModelFactory()(this, it) as TeleHealthViewModel }
    viewModel<TeleVisitNotificationViewModel> { TeleVisitNotificationViewModelCreator()(this, it) as TeleVisitNotificationViewModel }
    viewModel<TeleVisitViewModel> { TeleVisitViewModelFactory()(this, it) as TeleVisitViewModel }
    viewModel<TeleVisitProviderViewModel> { TeleVisitProviderViewModelFactory()(this, it) as TeleVisitProviderViewModel }
    viewModel<TimerProgressViewModel> { TimerProgressViewModelFactory()(this, it) as TimerProgressViewModel }
    viewModel<TransferMeetingViewModel> { TransferMeetingViewModelFactory()(this, it) as TransferMeetingViewModel }
    viewModel<UcaasHeaderNotificationViewModel> { UcaasHeaderNotificationViewModelDefinition()(this, it) as UcaasHeaderNotificationViewModel }
    viewModel<UcaasHomePageViewModel> { UcaasHomePageViewModelDefinition()(this, it) as UcaasHomePageViewModel }
    viewModel<UcaasHomeSupportViewModel> { UcaasHomeSupportViewModelFactory()(this, it) as UcaasHomeSupportViewModel }
    viewModel<UcaasMeetingHeaderViewModel> { UcaasMeetingHeaderViewModelDefinition()(this, it) as UcaasMeetingHeaderViewModel }
    viewModel<UcaasMeetingLandingViewModel> { UcaasMeetingLandingViewModelDefinition()(this, it) as UcaasMeetingLandingViewModel }
    viewModel<UcaasMoreOptionsViewModel> { UcaasMoreOptionsViewModelFactory()(this, it) as UcaasMoreOptionsViewModel }
    viewModel<UpcomingSchedulesViewModel> { UpcomingSchedulesViewModelCreator()(this, it) as UpcomingSchedulesViewModel }
    viewModel<VersionSettingViewModel> { VersionSettingViewModelFactory()(this, it) as VersionSettingViewModel }
    viewModel<VideoContainerViewModel> { VideoContainerViewModelCreator()(this, it) as VideoContainerViewModel }
    viewModel<VideoEffectsViewModel> { VideoEffectsViewModelCreator()(this, it) as VideoEffectsViewModel }
    viewModel<ViewBoardsViewModel> { ViewBoardsViewModelCreator()(this, it) as ViewBoardsViewModel }
    viewModel<WaitingForModeratorViewModel> { WaitingForModeratorViewModelFactory()(this, it) as WaitingForModeratorViewModel }
    viewModel<WaitingRoomControlsViewModel> { WaitingRoomControlsViewModelFactory()(this, it) as WaitingRoomControlsViewModel }
    viewModel<WaitingRoomViewModel> { WaitingRoomViewModelCreator()(this, it) as WaitingRoomViewModel }
    // This is the last entry. Nothing in the block runs when the module is built; each lambda runs
    // only after Koin has loaded the module and a screen asks for that type.
    viewModel<WriteBackViewModel> { WriteBackViewModelFactory()(this, it) as WriteBackViewModel }
}
