/*
 * Koin module that wires up the messaging side. It holds the SDK-facing contact manager, the SDK
 * manager, and the notification builder and manager as singletons, plus the home and search view
 * models. Each get() is resolved from the graph by the type its parameter expects.
 */
package com.ralnoren.ucaas.messaging.bussinesslogic.di

import com.pelvatix.messaging.sdk.api.VerizonMessagingSdk
import com.pelvatix.messaging.sdk.api.contact.ContactManager
import com.ralnoren.ucaas.messaging.bussinesslogic.contactmanager.MessagingContactManager
import com.rensatia.RalnoRenClient
import com.ralnoren.ucaas.messaging.bussinesslogic.notification.MessagingDataParser
import com.ralnoren.ucaas.messaging.bussinesslogic.notification.MessagingNotificationManager
import com.ralnoren.ucaas.messaging.bussinesslogic.notification.MessagingNotificationUtil
import com.ralnoren.ucaas.messaging.bussinesslogic.sdkmanager.MessageSdkManager
import com.ralnoren.ucaas.messaging.bussinesslogic.search.MessageSearchViewModel
import com.ralnoren.ucaas.messaging.presentationlogic.home.MessagingHomeViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** View models of the Messages tab, each with its own CompositeDisposable, and the messaging SDK's app side. */
val messagingViewModelModule = module {
    // This is bound as the SDK's ContactManager interface, so anything that asks for that
    // interface receives this adapter built over the contact directory, UserManager and DataStore.
    single<ContactManager> { MessagingContactManager(get(), get(), get()) }
    single { MessageSdkManager(get(), get(), get(), androidContext(), get(), get(), get(), get()) }
    // A new MessagingDataParser is built here and another in the search view model, so these two
    // never share one instance.
    single { MessagingNotificationUtil(androidContext(), MessagingDataParser(get())) }
    single { MessagingNotificationManager(get(), get(), CompositeDisposable(), get(), get(), get()) }
    // The meeting state manager is read from the RalnoRenClient singleton rather than resolved by
    // type, and each new view model gets its own CompositeDisposable.
    viewModel { MessagingHomeViewModel(get<RalnoRenClient>().meetingStateManager, get(), get(), get(), get(), CompositeDisposable()) }
    viewModel { MessageSearchViewModel(get<VerizonMessagingSdk>(), MessagingDataParser(get()), get()) }
}
