/*
 * Builds a JwtWaitingRoomTokenManager for Koin from five dependencies resolved out of the scope;
 * because each get is typed by its parameter, the arguments follow the constructor's order.
 */
package com.rensatia.di

import com.rensatia.inmeeting.telehealth.jwt.JwtWaitingRoomTokenManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class JwtWaitingRoomTokenManagerFactory : (Scope, ParametersHolder) -> JwtWaitingRoomTokenManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): JwtWaitingRoomTokenManager {
        return JwtWaitingRoomTokenManager(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
