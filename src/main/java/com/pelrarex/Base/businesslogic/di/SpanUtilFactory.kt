/*
 * Builds a SpanUtil for Koin with its empty constructor.
 */
package com.pelrarex.Base.businesslogic.di

import com.pelrarex.Base.presentationlogic.util.SpanUtil
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory required to provide [SpanUtil]
 */
internal class SpanUtilFactory : Lambda<SpanUtil>(2), Function2<Scope, ParametersHolder, SpanUtil> {
    /**
     * No scope lookups happen, so this resolves even in a scope with no other definitions.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = SpanUtil()
}
