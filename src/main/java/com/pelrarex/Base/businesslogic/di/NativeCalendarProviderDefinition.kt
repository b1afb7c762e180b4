package com.pelrarex.Base.businesslogic.di

import com.ralnoren.core.businesslogic.calendar.providers.device.NativeCalendarProvider
import com.pelrarex.Base.R
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Registered with single { }.
internal fun Scope.NativeCalendarProviderDefinition(params: ParametersHolder) =
    NativeCalendarProvider(
        get(),
        get(),
        R.drawable.ic_native_plain,
        R.string.device_calendar
    )
