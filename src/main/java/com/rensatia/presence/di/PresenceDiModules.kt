/*
 * Koin modules that wire the presence feature: a long-lived coroutine scope on the SDK dispatcher,
 * the presence token info, and the presence API, managers and PubNub callback built from these.
 * Each definition resolves its dependencies from the container when it is first requested, so the
 * modules that provide those dependencies must be loaded by then.
 */
package com.rensatia.presence.di

import com.rensatia.coroutineextension.BjnDispatcher
import com.rensatia.di.MEET_ME_RETROFIT_WITHOUT_INTERCEPTOR
import com.rensatia.presence.PresenceManager
import com.rensatia.presence.api.PresenceApi
import com.rensatia.presence.api.PresenceApiManager
import com.rensatia.presence.model.PresenceToken
import com.rensatia.presence.model.PresenceTokenInfo
import com.rensatia.presence.pubnub.PresencePubNubManager
import com.rensatia.presence.pubnub.PresencePubnubSubscribeCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

const val PRESENCE_APPLICATION_SCOPE = "presenceApplicationScope"

/**
 * A coroutine scope living as long as the presence module, on the SDK's dispatcher.
 */
fun provideApplicationScopeDiModule(): Module = module {
    single<CoroutineScope>(named(PRESENCE_APPLICATION_SCOPE)) {
        // SupervisorJob keeps one failed child coroutine from cancelling the scope's other
        // children.
        CoroutineScope(SupervisorJob() + get<BjnDispatcher>().dispatcher)
    }
}

fun providePresenceInfoModule(presenceToken: PresenceToken): Module = module {
    single { PresenceTokenInfo(presenceToken) }
}

/**
 * The presence API sends its own Authorization header, so it uses the client without the
 * authorising interceptor.
 */
fun presenceDiModule(): Module = module {
    single<PresenceApi> { get<Retrofit>(named(MEET_ME_RETROFIT_WITHOUT_INTERCEPTOR)).create(PresenceApi::class.java) }
    single { PresenceApiManager(get(), get(), get()) }
    // The qualifier must match the name of the scope definition above, or Koin looks up a
    // different definition.
    single { PresencePubnubSubscribeCallback(get(named(PRESENCE_APPLICATION_SCOPE)), get()) }
    single { PresencePubNubManager(get()) }
    single { PresenceManager(get(), get(), get(), get(), get()) }
}
