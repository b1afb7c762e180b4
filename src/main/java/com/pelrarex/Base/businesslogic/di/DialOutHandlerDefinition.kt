package com.pelrarex.Base.businesslogic.di

import com.pelrarex.Base.presentationlogic.joinmeeting.dialout.DialOutHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Registered with factory { }; the last argument comes from the injection parameters.
internal fun Scope.DialOutHandlerDefinition(params: ParametersHolder) =
    DialOutHandler(get(), get(), get(), params.get())
