/*
 * Builds a DamWaitingRoomManager for Koin, resolving its five constructor arguments from the
 * scope; each get takes its type from the parameter it fills.
 */
package com.rensatia.di

import com.rensatia.inmeeting.telehealth.dam.DamWaitingRoomManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DamWaitingRoomManagerFactory : (Scope, ParametersHolder) -> DamWaitingRoomManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DamWaitingRoomManager {
        return DamWaitingRoomManager(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
