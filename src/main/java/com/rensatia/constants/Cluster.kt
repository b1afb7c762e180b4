package com.rensatia.constants

import com.squareup.moshi.JsonClass

/**
 * Both fields are required and non-null, and ClusterJsonAdapter rejects JSON that lacks either
 * one. customUrl, when set, is a custom cluster that serves every service at that one address.
 */
@JsonClass(generateAdapter = true)
data class Cluster (
    val environment: EnvironmentType,
    val clusterType: ClusterType,
    val customUrl: String? = null,
)
