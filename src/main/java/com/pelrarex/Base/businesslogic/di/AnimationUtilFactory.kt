/*
 * Koin definition function producing an AnimationUtil that needs nothing from the scope or
 * parameters, so any scope can resolve it.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.ui.util.AnimationUtil
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AnimationUtilFactory : Function2<Scope, ParametersHolder, AnimationUtil> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AnimationUtil {
        return AnimationUtil()
    }
}
