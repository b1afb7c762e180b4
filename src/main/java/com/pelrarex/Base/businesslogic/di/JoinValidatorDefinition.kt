package com.pelrarex.Base.businesslogic.di

import com.pelrarex.Base.presentationlogic.joinmeeting.JoinValidator
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Registered with factory { }.
internal fun Scope.JoinValidatorDefinition(params: ParametersHolder) =
    JoinValidator(androidContext(), get())
