package com.pelvatix.messaging.sdk.di

import com.pelvatix.messaging.core.di.coreModule
import com.pelvatix.messaging.sdk.sdkModule
import com.pelvatix.messaging.ui.di.sdkUiModule
import org.koin.core.module.Module

/**
 * Entry point for loading all SDK Koin modules.
 *
 * Applications don't need to know about individual module definitions,
 * they can simply call [getKoinModules] and pass the result to `startKoin`:
 *
 * ```kotlin
 * startKoin {
 *     modules(MessagesSdk.getKoinModules())
 * }
 * ```
 */
object MessagesSdk {
    /**
     * Returns a new list on each call, holding the core, SDK and UI modules in that order.
     */
    fun getKoinModules(): List<Module> =
        listOf(
            coreModule,
            sdkModule,
            sdkUiModule,
        )
}
