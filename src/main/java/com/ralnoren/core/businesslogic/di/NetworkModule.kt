package com.ralnoren.core.businesslogic.di

import com.ralnoren.core.businesslogic.calendar.providers.google.GoogleApi
import com.ralnoren.core.businesslogic.calendar.providers.outlook.OutlookApi
import com.ralnoren.core.businesslogic.network.api.GeneralApi
import com.ralnoren.core.businesslogic.network.api.UserApi
import org.koin.dsl.module

/**
 * Each API is built once, and get() resolves its constructor argument.
 */
val networkModule = module {

    single { UserApi(get()) }
    single { GeneralApi(get()) }
    single { OutlookApi(get()) }
    single { GoogleApi(get()) }
}
