/*
 * Creates a MobileProtectManager around the CoroutineScope bound in the Koin scope; unlike the
 * other definitions in this package, this class is public rather than internal.
 */
package com.pelrarex.Base.businesslogic.di

import com.ralnoren.core.businesslogic.protect.MobileProtectManager

import kotlinx.coroutines.CoroutineScope

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MobileProtectManagerDefinition : (Scope, ParametersHolder) -> MobileProtectManager {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MobileProtectManager {
        val coroutineScope: CoroutineScope = scope.get()
        return MobileProtectManager(coroutineScope)
    }
}
