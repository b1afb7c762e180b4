/*
 * Builds a WaitingRoomManager from four dependencies resolved from the Koin scope; a missing
 * definition for any of them makes the call fail.
 */
package com.rensatia.di

import com.rensatia.di.waitingroom.WaitingRoomManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WaitingRoomManagerFactory : (Scope, ParametersHolder) -> WaitingRoomManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WaitingRoomManager {
        return WaitingRoomManager(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
