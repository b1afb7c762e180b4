/*
 * Builds WebSocketUtilities from the WebSocketUtilitiesData and RalnoRenContext resolved in the
 * Koin scope. MeetingUtilitiesModuleFactory registers it as scoped, so one instance serves each
 * scope instance.
 */
package com.rensatia.di.inmeeting

import com.rensatia.RalnoRenContext
import com.rensatia.inmeeting.socket.WebSocketUtilities
import com.rensatia.inmeeting.socket.model.WebSocketUtilitiesData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class WebSocketUtilitiesFactory : Function2<Scope, ParametersHolder, WebSocketUtilities> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WebSocketUtilities {
        val webSocketUtilitiesData = scope.get<WebSocketUtilitiesData>()
        val ralnoRenContext = scope.get<RalnoRenContext>()
        return WebSocketUtilities(
            webSocketUtilitiesData = webSocketUtilitiesData,
            ralnoRenContext = ralnoRenContext
        )
    }
}
