/*
 * Koin module that binds four Retrofit API interfaces as singletons. On first request, each is
 * created from the Retrofit instance registered under the MEET_ME_RETROFIT qualifier, and
 * resolution fails if none is registered there.
 */
package com.ralnoren.core.businesslogic.di

import com.ralnoren.core.businesslogic.calendar.providers.google.GoogleApi
import com.ralnoren.core.businesslogic.calendar.providers.outlook.OutlookApi
import com.ralnoren.core.businesslogic.network.api.GeneralApi
import com.ralnoren.core.businesslogic.network.api.UserApi
import com.rensatia.di.MEET_ME_RETROFIT
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Each API is built once, by the meet-me Retrofit instance.
 */
val networkModule = module {

    // The type argument binds the interface itself, so callers inject UserApi and not a
    // Retrofit-specific type.
    single<UserApi> { get<Retrofit>(named(MEET_ME_RETROFIT)).create(UserApi::class.java) }
    single<GeneralApi> { get<Retrofit>(named(MEET_ME_RETROFIT)).create(GeneralApi::class.java) }
    single<OutlookApi> { get<Retrofit>(named(MEET_ME_RETROFIT)).create(OutlookApi::class.java) }
    single<GoogleApi> { get<Retrofit>(named(MEET_ME_RETROFIT)).create(GoogleApi::class.java) }
}
