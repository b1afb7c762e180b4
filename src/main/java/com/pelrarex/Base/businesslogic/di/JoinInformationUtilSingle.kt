/*
 * Assembles a JoinInformationUtil for Koin from four dependencies resolved from the scope:
 * RalnoRenContext, UserTokenManager, UserManager and DataStore.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenContext
import com.rensatia.token.UserTokenManager
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinInformationUtil
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Singleton Factory required to provide [JoinInformationUtil]
 */
internal class JoinInformationUtilSingle : Lambda<JoinInformationUtil>(2), Function2<Scope, ParametersHolder, JoinInformationUtil> {
    /**
     * Lookups run in argument order, so the first type lacking a definition stops construction
     * before the later ones are requested, and injection parameters are not forwarded.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = JoinInformationUtil(
            scope.get<RalnoRenContext>(),
            scope.get<UserTokenManager>(),
            scope.get<UserManager>(),
            scope.get<DataStore>()
    )
}
