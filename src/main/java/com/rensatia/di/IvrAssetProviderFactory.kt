/*
 * Builds an IVRAssetProvider by resolving its three constructor arguments from the Koin scope; no
 * call-site parameters are read.
 */
package com.rensatia.di

import com.rensatia.inmeeting.IVRAssetProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IvrAssetProviderFactory : (Scope, ParametersHolder) -> IVRAssetProvider {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IVRAssetProvider {
        return IVRAssetProvider(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
