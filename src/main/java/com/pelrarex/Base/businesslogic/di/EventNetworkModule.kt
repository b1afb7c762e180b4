/*
 * Registers the event networking types as Koin singletons, so each one is built once and shared by
 * every later resolve.
 */
package com.pelrarex.Base.businesslogic.di

import com.ralnoren.core.businesslogic.calendar.event.EventApi
import com.ralnoren.core.businesslogic.calendar.event.EventApiManager
import com.ralnoren.core.businesslogic.calendar.event.EventDataParser
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * Event-related network modules to be used by Koin library.
 */
val eventNetworkModule: Module = module {

    single<EventApi>(definition = EventApiDefinition)

    // singleOf calls the constructor and resolves each of its parameters from Koin.
    singleOf(::EventApiManager)

    singleOf(::EventDataParser)
}
