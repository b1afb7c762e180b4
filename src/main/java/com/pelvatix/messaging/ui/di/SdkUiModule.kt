/*
 * Declares the Koin dependency graph for the messaging UI layer. Screen ViewModels are built on
 * request by viewModel factories, while media, permission, emoji, contact, network and preferences
 * helpers are singletons created once and then shared. Constructor arguments are resolved by type
 * through get(), so repositories and managers not registered here must come from another loaded
 * module. The private preferences file and its editor share one qualifier and are told apart by
 * type.
 */
package com.pelvatix.messaging.ui.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.pelvatix.messaging.common.network.NetworkMonitor
import com.pelvatix.messaging.common.network.NetworkMonitorImpl
import com.pelvatix.messaging.core.sync.MuteManager
import com.pelvatix.messaging.sdk.ChannelManager
import com.pelvatix.messaging.sdk.ChatManager
import com.pelvatix.messaging.sdk.api.VerizonMessagingSdk
import com.pelvatix.messaging.sdk.repo.ChatRepository
import com.pelvatix.messaging.sdk.repo.ContactRepository
import com.pelvatix.messaging.ui.channel.detail.ChannelDetailViewModel
import com.pelvatix.messaging.ui.chat.ChatViewModel
import com.pelvatix.messaging.ui.components.composer.media.AudioMediaController
import com.pelvatix.messaging.ui.components.composer.v2.AudioRecorder
import com.pelvatix.messaging.ui.components.composer.v2.MediaPlayerWrapper
import com.pelvatix.messaging.ui.components.composer.v2.PermissionManager
import com.pelvatix.messaging.ui.contact.ContactsViewModel
import com.pelvatix.messaging.ui.contact.VcardLoader
import com.pelvatix.messaging.ui.create.chat.CreateChatScreenViewModel
import com.pelvatix.messaging.ui.details.ChatDetailViewModel
import com.pelvatix.messaging.ui.emojikeyboard.EmojiManager
import com.pelvatix.messaging.ui.emojikeyboard.EmojiViewModel
import com.pelvatix.messaging.ui.gif.GifViewModel
import com.pelvatix.messaging.ui.linkpreview.OpenGraphMetaDataProvider
import com.pelvatix.messaging.ui.messages.ComposeMessageViewModel
import com.pelvatix.messaging.ui.messages.v2.ChatMessagesViewModel
import com.pelvatix.messaging.ui.provider.ContactProvider
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Name of the private SharedPreferences file; changing it points every reader and writer at a new,
 * empty file, so values already stored are no longer found.
 */
const val preferencesName = "ucaas_vzm_sdk"

/**
 * MODE_PRIVATE limits the file to this app; the platform caches SharedPreferences per name, so
 * repeated calls return the same shared instance.
 */
fun getSharedPrefs(androidApplication: Application): SharedPreferences = androidApplication
                                .getSharedPreferences(preferencesName, Context.MODE_PRIVATE)

/**
 * Each ViewModel owner gets its own viewModel instance that survives configuration changes, while
 * each single is built on first request and reused afterwards.
 */
val sdkUiModule = module {
    viewModel {
        ChatViewModel(get<ChatRepository>(), get<VerizonMessagingSdk>(), get<MuteManager>(), get<ChannelManager>(), get())
    }
    viewModel {
        ComposeMessageViewModel(get<ChatManager>())
    }
    single { PermissionManager() }
    viewModel {
        ChatDetailViewModel(get<ChatRepository>(),
            get<MuteManager>(),
            get<ContactRepository>()
        )
    }
    viewModel {
        ChatMessagesViewModel(
            get<ChatRepository>(),
            get<ChatManager>(),
            get<ContactRepository>(),
            get()
        )
    }
    viewModel {
        CreateChatScreenViewModel(
            get<ContactRepository>(),
            get<ChatManager>(),
            get<ChatRepository>(),
            get<ChannelManager>()
        )
    }
    viewModel {
        ChannelDetailViewModel(
            get<ChatRepository>(),
            get<ChannelManager>(),
            get<MuteManager>(),
            get<ContactRepository>()
        )
    }
     single { EmojiManager() }

    viewModel { EmojiViewModel() }

    viewModel { GifViewModel(get<NetworkMonitor>()) }

    viewModel { ContactsViewModel() }

    single { MediaPlayerWrapper(get<Context>()) }
    single { AudioRecorder(get<Context>()) }
    // Gets the same recorder and player singletons defined just above, so every caller shares one
    // recording and playback state.
    single { AudioMediaController(get<AudioRecorder>(), get<MediaPlayerWrapper>()) }
    single { ContactProvider() }
    single { VcardLoader() }
    single (qualifier = named("vzmsdk")
    ) { getSharedPrefs(androidApplication()) }
    // Koin keys definitions by type plus qualifier, so this Editor does not clash with the
    // SharedPreferences entry above; every injector receives one shared Editor.
    single (qualifier = named("vzmsdk")){
        getSharedPrefs(androidApplication())
            .edit()
    }
    // bind also registers the implementation under the NetworkMonitor interface, which is how
    // GifViewModel's get<NetworkMonitor>() resolves to this singleton.
    single { NetworkMonitorImpl(get()) }.bind(NetworkMonitor::class)

    single { OpenGraphMetaDataProvider(get(), get()) }

    // IO dispatcher
    factory { Dispatchers.IO }
}
