package com.pelrarex.Base.businesslogic.di

import com.ralnoren.core.businesslogic.calendar.event.EventApi
import com.rensatia.di.MEET_ME_RETROFIT
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/** Builds EventApi with the meet-me Retrofit instance, like the APIs of the core network module. */
val EventApiDefinition: Scope.(ParametersHolder) -> EventApi = {
    get<Retrofit>(named(MEET_ME_RETROFIT)).create(EventApi::class.java)
}
