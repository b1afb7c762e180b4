package com.pelrarex.Base.businesslogic.di

import com.rensatia.ui.RalnoRenUIClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Registered with single { }.
internal fun Scope.MeetingScopeManagerDefinition(params: ParametersHolder) =
    MeetingScopeManager(get<RalnoRenUIClient>().meetingUIManager)
