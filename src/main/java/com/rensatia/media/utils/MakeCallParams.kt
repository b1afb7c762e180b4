/*
 * Bundles the settings for starting a call into one immutable value.
 */
package com.rensatia.media.utils

import com.lanlevio.fbrapp.utils.TurnServInfo

/**
 * Only name and the last four flags have defaults; other arguments must be passed, the nullable
 * ones possibly as null.
 */
data class MakeCallParams(
    val name: String = "Guest",
    val sipUri: String?,
    val turnServerInfo: Array<TurnServInfo>?,
    val sipIp: String?,
    val features: Array<String>?,
    val forceTurn: Boolean,
    val isAudioPermitted: Boolean,
    val isSequinMeeting: Boolean = false,
    val isCDLEnabled: Boolean = false,
    val forceHighConfig: Boolean = false,
    val xlmEnabledMeeting: Boolean = false
)
