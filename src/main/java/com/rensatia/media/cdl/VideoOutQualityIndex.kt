package com.rensatia.media.cdl

/**
 * Video-out quality level reported by the media engine, 1 (lowest) to 4 (best); constraint
 * tables are indexed by [ordinal].
 */
enum class VideoOutQualityIndex {
    QUALITY_INDEX_1,
    QUALITY_INDEX_2,
    QUALITY_INDEX_3,
    QUALITY_INDEX_4,
}
