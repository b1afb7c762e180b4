package com.rensatia.media.sequin.model

import com.rensatia.media.sequin.ConstantPresenceConfig

/**
 * Configuration used for SI
 *
 * @property enableHDReceive whether HD video should be received
 *
 */
data class SequinConfig(
    val enableHDReceive: Boolean = false,
    val constantPresenceConfig: ConstantPresenceConfig = ConstantPresenceConfig.ThreeByThree,
    val renderOnTextureView: Boolean = false
)
