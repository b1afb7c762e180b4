package com.rensatia.media.sequin

/**
 * Grid size of the constant-presence layout.
 */
enum class ConstantPresenceConfig {
    ThreeByThree,
    FiveByFive
}
