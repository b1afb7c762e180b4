package com.rensatia.events.di

import com.rensatia.di.createOkHttpClient
import com.rensatia.di.createRetrofit
import com.rensatia.events.network.api.EventConfigurationApi
import com.rensatia.events.network.api.EventFeedbackApi
import com.rensatia.events.network.api.EventJoinApi
import com.rensatia.events.network.api.InEventApi
import com.rensatia.events.utils.EventJoinUtils
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

const val EVENTS_INTERCEPTOR = "eventsInterceptor"
const val EVENTS_RETROFIT = "eventsRetrofitInstance"
const val IN_EVENT_RETROFIT = "inEventRetrofitInstance"

/**
 * Event REST APIs on the event cluster: the interceptor sends every request to the host of the
 * environment's event URL.
 */
val eventNetworkModule = module {
    single<Interceptor>(named(EVENTS_INTERCEPTOR)) { EventsNetworkInterceptor(get()) }
    single<Retrofit>(named(EVENTS_RETROFIT)) {
        createRetrofit(createOkHttpClient(get(), listOf(get<Interceptor>(named(EVENTS_INTERCEPTOR)))))
    }
    single<EventJoinApi> { get<Retrofit>(named(EVENTS_RETROFIT)).create(EventJoinApi::class.java) }
    single<EventConfigurationApi> { get<Retrofit>(named(EVENTS_RETROFIT)).create(EventConfigurationApi::class.java) }
    single<EventFeedbackApi> { get<Retrofit>(named(EVENTS_RETROFIT)).create(EventFeedbackApi::class.java) }
}

/**
 * In-event API on the base URL of the joined event (EventJoinUtils.inEventBaseUrl); loaded by
 * EventJoinUtils.loadEventsNetworkModule while an event is open.
 */
val inEventNetworkModule = module {
    single<Retrofit>(named(IN_EVENT_RETROFIT)) {
        createRetrofit(get<OkHttpClient>()).newBuilder().baseUrl(get<EventJoinUtils>().inEventBaseUrl).build()
    }
    single<InEventApi> { get<Retrofit>(named(IN_EVENT_RETROFIT)).create(InEventApi::class.java) }
}
