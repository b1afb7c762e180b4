/*
 * Registers the event screens' view models in a Koin module, so that Android screens can get them
 * by type through Koin's view model lookup. Callers hand a Module to this object, and it adds one
 * definition per view model class. Most entries use constructor references, and Koin fills each
 * constructor argument from the dependency graph. The intro/outro view model is the one entry that
 * takes an argument from the caller at request time. Lookup is by type, so the order of the
 * registrations has no effect on how the view models are resolved.
 */
package com.pelrarex.Base.businesslogic.di

import com.pelrarex.Base.presentationlogic.event.action.EventActionViewModel
import com.pelrarex.Base.presentationlogic.event.action.EventPresenterActionViewModel
import com.pelrarex.Base.presentationlogic.event.audio.EventPresenterAudioDevicesViewModel
import com.pelrarex.Base.presentationlogic.event.audio.EventPresenterAudioFocusManagerViewModel
import com.pelrarex.Base.presentationlogic.event.banners.EventBannerViewModel
import com.pelrarex.Base.presentationlogic.event.banners.EventPresenterBannerViewModel
import com.pelrarex.Base.presentationlogic.event.chat.EventChatViewModel
import com.pelrarex.Base.presentationlogic.event.chat.ModeratorChatViewModel
import com.pelrarex.Base.presentationlogic.event.chat.PublicChatViewModel
import com.pelrarex.Base.presentationlogic.event.chat.data.BackStageChatViewModel
import com.pelrarex.Base.presentationlogic.event.container.EventContainerViewModel
import com.pelrarex.Base.presentationlogic.event.container.InEventPresenterViewModel
import com.pelrarex.Base.presentationlogic.event.container.InEventViewModel
import com.pelrarex.Base.presentationlogic.event.contentshare.EventContentShareViewModel
import com.pelrarex.Base.presentationlogic.event.feedback.EventFeedbackViewModel
import com.pelrarex.Base.presentationlogic.event.introoutro.EventPresenterIntroOutroViewModel
import com.pelrarex.Base.presentationlogic.event.introoutro.IntroOutroViewModel
import com.pelrarex.Base.presentationlogic.event.liveinterpretation.EventLiveInterpretationViewModel
import com.pelrarex.Base.presentationlogic.event.media.ContentStreamViewModel
import com.pelrarex.Base.presentationlogic.event.media.EventMediaViewModel
import com.pelrarex.Base.presentationlogic.event.media.EventPresenterMediaViewModel
import com.pelrarex.Base.presentationlogic.event.media.EventPresenterModeViewModel
import com.pelrarex.Base.presentationlogic.event.media.PeopleStreamViewModel
import com.pelrarex.Base.presentationlogic.event.media.commute.EventCommuteModeViewModel
import com.pelrarex.Base.presentationlogic.event.media.eventmodecontrols.EventPresenterModeActionViewModel
import com.pelrarex.Base.presentationlogic.event.media.lowdatamode.EventLowDataModeActiveSpeakerViewModel
import com.pelrarex.Base.presentationlogic.event.more.EventMoreOptionViewModel
import com.pelrarex.Base.presentationlogic.event.reconnect.EventReconnectViewModel
import com.pelrarex.Base.presentationlogic.event.roster.EventRosterViewModel
import com.pelrarex.Base.presentationlogic.event.selfviewcontainer.EventSelfViewContainerViewModel
import com.pelrarex.Base.presentationlogic.event.selfviewcontainer.containerfragments.EventSelfViewViewModel
import com.pelrarex.Base.presentationlogic.event.settings.EventPollViewModel
import com.pelrarex.Base.presentationlogic.event.settings.EventQnAViewModel
import com.pelrarex.Base.presentationlogic.event.settings.EventSettingsContainerViewModel
import com.pelrarex.Base.presentationlogic.event.settings.InEventSettingsOptionViewModel
import com.pelrarex.Base.presentationlogic.event.welcome.EventWelcomeViewModel
import com.pelrarex.Base.presentationlogic.settings.eventattendeelayout.EventAttendeeLayoutSettingViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module

/**
 * The object is a stateless singleton typed as a function of Module, so it can be called directly
 * on the module being built. Calling it twice on the same module declares every view model type a
 * second time.
 */
object EventViewModelsDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {

        // viewModelOf gets every constructor argument with get(). Each argument type must
        // therefore be defined somewhere in the Koin graph. If one is missing, the failure appears
        // only when a screen first asks for this view model, not when the module loads.
        module.viewModelOf(::InEventViewModel)
        module.viewModelOf(::EventWelcomeViewModel)
        // This entry uses a lambda instead of viewModelOf because the second constructor argument
        // comes from the parameters passed with the request, not from the graph. Code asking for
        // IntroOutroViewModel must supply that value, for example with parametersOf, or creation
        // fails. The first, third and fourth arguments are still resolved from the graph.
        module.viewModel { params -> IntroOutroViewModel(get(), params.get(), get(), get()) }
        module.viewModelOf(::EventSettingsContainerViewModel)
        module.viewModelOf(::EventActionViewModel)
        module.viewModelOf(::EventPresenterActionViewModel)
        module.viewModelOf(::EventSelfViewContainerViewModel)
        module.viewModelOf(::EventAttendeeLayoutSettingViewModel)
        module.viewModelOf(::EventSelfViewViewModel)
        module.viewModelOf(::EventMediaViewModel)
        module.viewModelOf(::PeopleStreamViewModel)
        module.viewModelOf(::EventQnAViewModel)
        module.viewModelOf(::EventPollViewModel)
        module.viewModelOf(::ContentStreamViewModel)
        module.viewModelOf(::EventContainerViewModel)
        module.viewModelOf(::EventReconnectViewModel)
        module.viewModelOf(::EventRosterViewModel)
        module.viewModelOf(::EventFeedbackViewModel)
        module.viewModelOf(::EventBannerViewModel)
        module.viewModelOf(::EventChatViewModel)
        module.viewModelOf(::PublicChatViewModel)
        module.viewModelOf(::BackStageChatViewModel)
        module.viewModelOf(::ModeratorChatViewModel)
        module.viewModelOf(::InEventPresenterViewModel)
        module.viewModelOf(::EventMoreOptionViewModel)
        module.viewModelOf(::EventPresenterIntroOutroViewModel)
        module.viewModelOf(::EventPresenterMediaViewModel)

        // These entries follow the same constructor-reference rule as the ones above. A view model
        // added here needs every constructor argument available in the graph, or a lambda like the
        // intro/outro entry for any value that only the caller knows.
        module.viewModelOf(::EventLiveInterpretationViewModel)
        module.viewModelOf(::EventContentShareViewModel)
        module.viewModelOf(::EventPresenterAudioDevicesViewModel)
        module.viewModelOf(::EventPresenterAudioFocusManagerViewModel)
        module.viewModelOf(::InEventSettingsOptionViewModel)
        module.viewModelOf(::EventPresenterBannerViewModel)
        module.viewModelOf(::EventPresenterModeViewModel)
        module.viewModelOf(::EventPresenterModeActionViewModel)
        module.viewModelOf(::EventCommuteModeViewModel)
        // Each class appears once in this block, so a type lookup for any of these view models
        // finds a single definition in this module.
        module.viewModelOf(::EventLowDataModeActiveSpeakerViewModel)
    }
}
