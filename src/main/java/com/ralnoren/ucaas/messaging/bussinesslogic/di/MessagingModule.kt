package com.ralnoren.ucaas.messaging.bussinesslogic.di

import com.pelvatix.messaging.sdk.api.VerizonMessagingSdk
import com.ralnoren.ucaas.messaging.bussinesslogic.notification.MessagingDataParser
import com.ralnoren.ucaas.messaging.bussinesslogic.search.MessageSearchViewModel
import com.ralnoren.ucaas.messaging.presentationlogic.home.MessagingHomeViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** View models of the Messages tab; each gets its own CompositeDisposable. */
val messagingViewModelModule = module {
    viewModel { MessagingHomeViewModel(get(), get(), get(), get(), get(), CompositeDisposable()) }
    viewModel { MessageSearchViewModel(get<VerizonMessagingSdk>(), MessagingDataParser(get()), get()) }
}
