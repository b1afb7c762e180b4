/*
 * Builds a DeviceCalendarDataParser from the Android context Koin was started with and an
 * EventDataParser from the scope. Parameters passed at resolution are ignored.
 */
package com.pelrarex.Base.businesslogic.di

import com.ralnoren.core.businesslogic.calendar.event.EventDataParser
import com.ralnoren.core.businesslogic.calendar.providers.device.DeviceCalendarDataParser

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val DeviceCalendarParserFactory: (Scope, ParametersHolder) -> DeviceCalendarDataParser = { scope, _ ->
    DeviceCalendarDataParser(
        scope.androidContext(),
        scope.get<EventDataParser>()
    )
}
