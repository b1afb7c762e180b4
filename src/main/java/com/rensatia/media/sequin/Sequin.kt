package com.rensatia.media.sequin

import com.rensatia.media.sequin.model.SequinConfig

/**
 * Whether the host enables the sequin (server layout) video mode, and with which config.
 */
sealed class Sequin {
    data class Enable(val config: SequinConfig) : Sequin()
    object Disable : Sequin()
}
