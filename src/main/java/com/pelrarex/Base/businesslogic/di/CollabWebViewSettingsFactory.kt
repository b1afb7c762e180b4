package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.meeting.collabboard.web.CollabWebViewSettings

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CollabWebViewSettingsFactory : Function2<Scope, ParametersHolder, CollabWebViewSettings> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CollabWebViewSettings {
        // The settings object needs only the client; Koin's get throws if RalnoRenClient is not
        // registered.
        val ralnoRenClient = scope.get<RalnoRenClient>()
        return CollabWebViewSettings(ralnoRenClient)
    }
}
