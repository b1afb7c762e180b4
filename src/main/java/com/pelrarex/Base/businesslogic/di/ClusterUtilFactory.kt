/*
 * Creates a ClusterUtil for Koin from a SpanUtil and a BjnClusterManager, both resolved from the
 * scope passed in.
 */
package com.pelrarex.Base.businesslogic.di

import com.pelrarex.Base.businesslogic.cluster.BjnClusterManager
import com.pelrarex.Base.businesslogic.cluster.ClusterUtil
import com.pelrarex.Base.presentationlogic.util.SpanUtil
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory required to provide [ClusterUtil]
 */
internal class ClusterUtilFactory : Lambda<ClusterUtil>(2), Function2<Scope, ParametersHolder, ClusterUtil> {
    /**
     * Arguments resolve left to right, so SpanUtil is fetched first; if it cannot be resolved,
     * BjnClusterManager is never requested.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ClusterUtil(
            scope.get<SpanUtil>(),
            scope.get<BjnClusterManager>()
    )
}
