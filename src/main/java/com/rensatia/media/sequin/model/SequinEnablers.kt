package com.rensatia.media.sequin.model

/**
 * Flags for the different features required to enable SI
 *
 * @property enabledByAggregatorApi flag sent by the aggregator API
 * @property enabledByClientFeature client feature flag
 * @property enabledByFiberConfig flag from the fiber config
 * @property enabledForOs flag for OS support
 * @property enabledByClient flag for client support
 *
 */
data class SequinEnablers(
    val enabledByAggregatorApi: Boolean = false,
    val enabledByClientFeature: Boolean = false,
    val enabledByFiberConfig: Boolean = false,
    val enabledForOs: Boolean = false,
    val enabledByClient: Boolean = false
)
