package com.rensatia.media.cdl.model

/**
 * VOQuality index structure -
 */
data class VOQualityIndex(val reason: Int, val index: Int)
