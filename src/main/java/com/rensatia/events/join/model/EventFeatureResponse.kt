/*
 * Pairs the feature sets for leaders and for users, and both are required.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventFeatureResponse(
    val leaderFeatures: FeaturesModel,
    val userFeatures: FeaturesModel,
)
