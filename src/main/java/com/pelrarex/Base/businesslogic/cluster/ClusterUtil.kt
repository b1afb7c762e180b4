package com.pelrarex.Base.businesslogic.cluster

import com.pelrarex.Base.presentationlogic.util.SpanUtil

/**
 * Holds the span helper and the cluster manager for screens that show the active cluster.
 */
class ClusterUtil(
    val spanUtil: SpanUtil,
    val bjnClusterManager: BjnClusterManager
)
