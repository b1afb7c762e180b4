package com.rensatia.events.streammanager

/**
 * A stream url picked for the player. url is null when no stream is available; onPrem marks a url
 * resolved through the on-prem tracker, with the host that serves it.
 */
data class StreamUrl(val url: String?, val onpremHost: String? = null, val onPrem: Boolean = false)
