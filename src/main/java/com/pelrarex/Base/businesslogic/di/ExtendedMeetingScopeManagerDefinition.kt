package com.pelrarex.Base.businesslogic.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Registered with single { }.
internal fun Scope.ExtendedMeetingScopeManagerDefinition(params: ParametersHolder) =
    ExtendedMeetingScopeManager(androidContext())
