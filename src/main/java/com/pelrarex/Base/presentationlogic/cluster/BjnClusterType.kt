/*
 * Sealed pair of singleton options shown by the cluster picker list.
 */
package com.pelrarex.Base.presentationlogic.cluster

sealed class BjnClusterType {
    object BjnCluster : BjnClusterType()
    object BjnGovCluster : BjnClusterType()
}
