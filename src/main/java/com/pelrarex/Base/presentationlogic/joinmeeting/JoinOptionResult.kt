package com.pelrarex.Base.presentationlogic.joinmeeting

/**
 * Outcome a PSTN join option reports under "PSTN_JOIN_OPTION_RESULT", sent as its ordinal.
 */
enum class JoinOptionResult {
    SUCCESS
}
