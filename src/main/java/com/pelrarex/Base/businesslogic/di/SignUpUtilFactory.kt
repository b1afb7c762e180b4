/*
 * Creates SignUpUtil for Koin by resolving the remote config manager, span utility, analytics
 * manager and login navigator from the scope.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.analytics.AnalyticsManager
import com.ralnoren.core.businesslogic.utils.firebase.RemoteConfigManager
import com.pelrarex.Base.presentationlogic.login.LoginNavigator
import com.pelrarex.Base.presentationlogic.util.SignUpUtil
import com.pelrarex.Base.presentationlogic.util.SpanUtil
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SignUpUtilFactory : Function2<Scope, ParametersHolder, SignUpUtil> {
    /**
     * All four must be registered in p1, and their positional order must match SignUpUtil's
     * constructor.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): SignUpUtil =
        SignUpUtil(
            p1.get<RemoteConfigManager>(),
            p1.get<SpanUtil>(),
            p1.get<AnalyticsManager>(),
            p1.get<LoginNavigator>(),
        )
}
