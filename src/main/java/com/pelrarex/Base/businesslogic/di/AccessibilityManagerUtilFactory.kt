/*
 * Koin definition function whose every call builds a new AccessibilityManagerUtil, reading nothing
 * from the scope or parameters.
 */
package com.pelrarex.Base.businesslogic.di

import com.pelrarex.Base.presentationlogic.util.AccessibilityManagerUtil
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AccessibilityManagerUtilFactory : Function2<Scope, ParametersHolder, AccessibilityManagerUtil> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AccessibilityManagerUtil =
        AccessibilityManagerUtil()
}
