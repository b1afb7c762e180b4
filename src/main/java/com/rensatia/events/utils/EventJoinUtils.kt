/*
 * Adds the in-event network Koin module to the client's Koin application and removes it again. It
 * also keeps the given base URL, with a trailing slash added, for readers of inEventBaseUrl.
 */
package com.rensatia.events.utils

import com.rensatia.RalnoRenClient
import com.rensatia.events.di.inEventNetworkModule

import timber.log.Timber

class EventJoinUtils {

    private val logTag = "EventJoinUtils"
    private var koinModules: List<org.koin.core.module.Module>? = null

    var inEventBaseUrl : String = "" //No I18n
        private set

    fun loadEventsNetworkModule(baseUrl: String) {
        Timber.tag(logTag).i("loading events network module -> $baseUrl")
        // A baseUrl of "api" is stored as "api/".
        inEventBaseUrl = "$baseUrl/"
        koinModules = listOf(inEventNetworkModule)
        koinModules?.let {
            RalnoRenClient.koinApp.modules(it)
        }
    }

    fun unloadEventsNetworkModule() {
        koinModules?.let {
            RalnoRenClient.koinApp.koin.unloadModules(it)
        }
        // Resetting to null makes a repeat unload, or one before any load, a no-op.
        koinModules = null
    }
}
