/*
 * Registers the calling core classes with Koin as singletons and exposes a hook that forces some
 * of them to be built. Each singleOf takes a constructor reference, so Koin fills the
 * constructor's parameters from other definitions when the object is first requested. Every
 * parameter type must therefore be defined in some loaded module. CallingSdk sits in its own
 * module, outside the list returned for the calling core.
 */
package com.ralnoren.ucaas.calling_core.di

import com.ralnoren.ucaas.calling_core.CallForwardManager
import com.ralnoren.ucaas.calling_core.CallHoldManager
import com.ralnoren.ucaas.calling_core.CallLogsManager
import com.ralnoren.ucaas.calling_core.CallMergeManager
import com.ralnoren.ucaas.calling_core.CallMuteManager
import com.ralnoren.ucaas.calling_core.CallTransferManager
import com.ralnoren.ucaas.calling_core.CallingExtensionManager
import com.ralnoren.ucaas.calling_core.CallingLogsViewModelHelperImpl
import com.ralnoren.ucaas.calling_core.CallingManager
import com.ralnoren.ucaas.calling_core.CallingSDKLogger
import com.ralnoren.ucaas.calling_core.CallingSDKManager
import com.ralnoren.ucaas.calling_core.CallingSdkUtils
import com.ralnoren.ucaas.calling_core.CallingTimerManager
import com.ralnoren.ucaas.calling_core.CallingViewModelHelperImpl
import com.ralnoren.ucaas.calling_core.DoNotDisturbManager
import com.ralnoren.ucaas.calling_core.VoiceMailManager
import com.ralnoren.ucaas.calling_core.db.CallingSyncRepository
import com.pelvatix.calling.sdk.CallingSdk
import org.koin.core.Koin
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * Holds only the app scope module; callers load this list into Koin.
 */
fun getCallingCoreModules(): List<Module> {
    return listOf(
        getCallingCoreAppScopeModule(),
    )
}

fun getTempAppScopeModule(): Module {
    return module {
        // One shared CallingSdk instance, built on first request.
        singleOf(::CallingSdk)
    }
}

/**
 * The order of definitions here does not matter, because Koin resolves dependencies at lookup
 * rather than at declaration.
 */
fun getCallingCoreAppScopeModule() = module {
    singleOf(::CallingSDKLogger)
    singleOf(::CallingSdkUtils)
    singleOf(::CallingSDKManager)
    singleOf(::CallingManager)
    singleOf(::CallHoldManager)
    singleOf(::CallMuteManager)
    singleOf(::CallTransferManager)
    singleOf(::CallingTimerManager)
    singleOf(::CallMergeManager)
    singleOf(::CallingExtensionManager)
    singleOf(::CallForwardManager)
    singleOf(::CallLogsManager)
    singleOf(::DoNotDisturbManager)
    singleOf(::VoiceMailManager)
    singleOf(::CallingSyncRepository)
    singleOf(::CallingViewModelHelperImpl)
    singleOf(::CallingLogsViewModelHelperImpl)
}

// Resolves the calling and do-not-disturb singletons first, then returns the call forward manager.
val callingCoreClasses: (Koin) -> CallForwardManager = {
    with(it.scopeRegistry.rootScope) {
        // Koin builds each singleton only when it is first requested, so these calls create the
        // instances. The with block returns its last value, the call forward manager.
        get<CallingManager>()
        get<DoNotDisturbManager>()
        get<CallForwardManager>()
    }
}
