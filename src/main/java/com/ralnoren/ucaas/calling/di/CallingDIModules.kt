/*
 * Registers the calling feature's Koin definitions: notification helpers as app-wide singletons
 * and four view models, with callingModules bundling both modules for loading together.
 */
package com.ralnoren.ucaas.calling.di

import com.ralnoren.ucaas.calling.CallLogsViewModel
import com.ralnoren.ucaas.calling.calling.CallingViewModel
import com.ralnoren.ucaas.calling.logs.missed.MissCallViewModel
import com.ralnoren.ucaas.calling.logs.voicemail.VoiceMailViewModel
import com.ralnoren.ucaas.calling.notification.CallingNotificationManager
import com.ralnoren.ucaas.calling.notification.CallingNotificationUtils
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.Koin
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val callingAppScopeModule = module {
    // Built lazily on first request; get() resolves the first constructor argument from the graph.
    single<CallingNotificationUtils>(createdAtStart = false) {
        CallingNotificationUtils(get(), androidContext())
    }

    // Each constructor parameter is resolved with get(), so its types must be defined in a loaded
    // module.
    singleOf(::CallingNotificationManager)
}

val callingSDKViewModel = module {
    viewModelOf(::CallLogsViewModel)
    viewModelOf(::VoiceMailViewModel)

    viewModelOf(::MissCallViewModel)
    viewModelOf(::CallingViewModel)
}

// Resolves the notification manager from the root scope of the given Koin instance.
val callingClasses: (Koin) -> CallingNotificationManager
    get() = { koin -> koin.scopeRegistry.rootScope.get<CallingNotificationManager>() }

/**
 * Each access builds a new list holding the same two module instances.
 */
val callingModules: List<Module>
    get() = listOf(
        callingAppScopeModule,
        callingSDKViewModel
    )
