/*
 * Builds a FreeTrialPromoManager from the UserManager, RalnoRenClient and DataStore bound in the
 * Koin scope, looking each one up by type every time invoke runs.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.upsell.FreeTrialPromoManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class FreeTrialPromoManagerDefinition: (Scope, ParametersHolder) -> FreeTrialPromoManager {
    override fun invoke(scope: Scope, parametershHolder: ParametersHolder): FreeTrialPromoManager {
        val userManager: UserManager = scope.get()
        val ralnoRenClient: RalnoRenClient = scope.get()
        val dataStore: DataStore = scope.get()

        // The arguments are positional, so their order must match the constructor's parameter
        // order.
        return FreeTrialPromoManager(userManager, ralnoRenClient, dataStore)
    }
}
