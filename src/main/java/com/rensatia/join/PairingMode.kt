package com.rensatia.join

/**
 * Each mode carries a fixed string value: "sip" or "none".
 */
sealed class PairingMode(val value: String) {
    // SIP pairing mode
    object Sip : PairingMode("sip")

    // No pairing
    object None : PairingMode("none")
}
