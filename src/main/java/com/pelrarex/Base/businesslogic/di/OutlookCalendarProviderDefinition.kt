package com.pelrarex.Base.businesslogic.di

import com.ralnoren.core.businesslogic.calendar.providers.outlook.OutlookCalendarProvider
import com.pelrarex.Base.R
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Registered with single { }.
internal fun Scope.OutlookCalendarProviderDefinition(params: ParametersHolder) =
    OutlookCalendarProvider(
        get(),
        get(),
        androidContext(),
        R.drawable.ic_calendar_outlook_settings_icon,
        R.string.outlook
    )
