/*
 * Koin definition that creates a PlayStoreReviewManager with no arguments;
 * ApplicationReviewManagerFactory asks the scope for this type as its fourth constructor argument.
 */
package com.pelrarex.Base.businesslogic.di

import com.ralnoren.core.businesslogic.review.PlayStoreReviewManager
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PlayStoreReviewManagerFactory : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        return PlayStoreReviewManager()
    }
}
