/*
 * Creates a TermsAndConditionsUtil for Koin from the SpanUtil and LoginNavigator held in the
 * scope.
 */
package com.pelrarex.Base.businesslogic.di

import com.pelrarex.Base.presentationlogic.login.LoginNavigator
import com.pelrarex.Base.presentationlogic.util.SpanUtil
import com.pelrarex.Base.presentationlogic.util.TermsAndConditionsUtil
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory required to provide [TermsAndConditionsUtil]
 */
internal class TermsAndConditionsUtilFactory : Lambda<TermsAndConditionsUtil>(2), Function2<Scope, ParametersHolder, TermsAndConditionsUtil> {
    /**
     * SpanUtil is resolved first and LoginNavigator second. The scope must hold a LoginNavigator
     * definition or Koin throws, and injection parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = TermsAndConditionsUtil(
            scope.get<SpanUtil>(),
            scope.get<LoginNavigator>()
    )
}
