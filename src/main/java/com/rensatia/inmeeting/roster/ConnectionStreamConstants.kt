package com.rensatia.inmeeting.roster

/**
 * String keys for the fields of a single connection stream.
 */
object ConnectionStreamConstants {
    const val STREAM_IDENTIFIERS = "streamIdentifiers"
    const val STREAM_TYPE = "streamType"
}
