package com.rensatia.constants

import com.squareup.moshi.JsonClass

/**
 * Both fields are required and non-null, and ClusterJsonAdapter rejects JSON that lacks either
 * one.
 */
@JsonClass(generateAdapter = true)
data class Cluster (
    val environment: EnvironmentType,
    val clusterType: ClusterType,
)
