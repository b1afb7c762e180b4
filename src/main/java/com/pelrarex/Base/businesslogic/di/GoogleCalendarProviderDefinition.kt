package com.pelrarex.Base.businesslogic.di

import com.ralnoren.core.businesslogic.calendar.providers.google.GoogleCalendarProvider
import com.pelrarex.Base.R
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Registered with single { }.
internal fun Scope.GoogleCalendarProviderDefinition(params: ParametersHolder) =
    GoogleCalendarProvider(
        get(),
        get(),
        get(),
        androidContext(),
        R.drawable.ic_google_calendar_setting_icon,
        R.string.google
    )
