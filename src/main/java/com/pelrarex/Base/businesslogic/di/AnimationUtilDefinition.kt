/*
 * Supplies the dependency container with a new AnimationUtil on each call, since its constructor
 * needs nothing from the scope.
 */
package com.pelrarex.Base.businesslogic.di

import com.pelrarex.Base.presentationlogic.util.AnimationUtil

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AnimationUtilDefinition : (Scope, ParametersHolder) -> AnimationUtil {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AnimationUtil {
        return AnimationUtil()
    }
}
