/*
 * Builds WebSocketUtilities for a Koin scoped definition. It resolves the socket configuration
 * data and the app-wide context from the invoking scope, and both must be registered there. Call
 * parameters are ignored.
 */
package com.rensatia.di.dialout

import com.rensatia.RalnoRenContext
import com.rensatia.inmeeting.socket.WebSocketUtilities
import com.rensatia.inmeeting.socket.model.WebSocketUtilitiesData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class WebSocketUtilitiesFactory : Function2<Scope, ParametersHolder, WebSocketUtilities> {
  override operator fun invoke(`$this$scoped`: Scope, it: ParametersHolder): WebSocketUtilities {
    val webSocketUtilitiesData: WebSocketUtilitiesData = `$this$scoped`.get()
    val ralnoRenContext: RalnoRenContext = `$this$scoped`.get()
    // The context is passed by name, so the call binds the right parameter whatever other
    // parameters the constructor has.
    return WebSocketUtilities(webSocketUtilitiesData, ralnoRenContext = ralnoRenContext)
  }
}
