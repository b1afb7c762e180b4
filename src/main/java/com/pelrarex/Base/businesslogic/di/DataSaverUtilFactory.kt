package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.utils.DataSaverUtil

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DataSaverUtilFactory : Function2<Scope, ParametersHolder, DataSaverUtil> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DataSaverUtil {
        // Only the RalnoRenClient is needed; it must be defined in the scope, or get throws.
        val ralnoRenClient = scope.get<RalnoRenClient>()
        return DataSaverUtil(ralnoRenClient)
    }
}
