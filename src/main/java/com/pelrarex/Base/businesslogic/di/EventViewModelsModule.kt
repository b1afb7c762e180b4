/*
 * Registers Koin viewModel definitions for the event ViewModels. All but one create a new factory
 * object each time they are resolved and invoke it; PublicChatViewModel is instead built inline
 * from two get() lookups.
 */
package com.pelrarex.Base.businesslogic.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val eventViewModelModule = module {
    // Inside the lambda, this is the Scope and it is the ParametersHolder, which matches the
    // invoke signature of each factory.
    viewModel { EventContainerViewModelFactory()(this, it) }
    viewModel { InEventViewModelFactory()(this, it) }
    viewModel { EventChatViewModelFactory()(this, it) }
    viewModel { com.pelrarex.Base.presentationlogic.event.chat.PublicChatViewModel(get(), get()) }
    viewModel { EventQnAViewModelFactory()(this, it) }
    viewModel { EventPollViewModelFactory()(this, it) }
    viewModel { EventRosterViewModelFactory()(this, it) }
    viewModel { EventReconnectViewModelFactory()(this, it) }
    viewModel { EventFeedbackViewModelFactory()(this, it) }
    viewModel { ContentStreamViewModelFactory()(this, it) }
    viewModel { PeopleStreamViewModelFactory()(this, it) }
    viewModel { EventWelcomeViewModelFactory()(this, it) }
    viewModel { EventBannerViewModelFactory()(this, it) }
}
