/*
 * Pairs a stream type and media index with a Long ssrc value; equality compares all three.
 */
package com.rensatia.media.events

data class MediaCsrc(
    val mediaStreamType: MediaStreamType,
    val mediaIndex : Int,
    val ssrc : Long
)
