package com.rensatia.media.individualstream

/**
 * Priority of a configured video stream. The ordinal is the stream's basket priority, so a
 * configuration without a priority (basket priority 1) ranks as Medium.
 */
enum class StreamPriority {
    High,
    Medium,
    Low
}
