/*
 * Holds one snapshot of player playback statistics as an immutable data class for Moshi JSON;
 * every property has a default, so a snapshot can be built with no arguments and updated through
 * copy.
 */
package com.rensatia.events.analytics.model

import com.squareup.moshi.JsonClass

/**
 * Moshi codegen builds this adapter at compile time; a property missing from the JSON takes its
 * Kotlin default, and only lastPlaybackState accepts null.
 */
@JsonClass(generateAdapter = true)
data class PlayerStats(
    val bufferTime: Int = 50,
    val bufferLength: Long = 0,
    val renderingBitrate: Int = 0,
    val downloadingBitrate: Int = 0,
    val streamState: String = "initializing",
    val streamType: String = "media",
    val serverIP: String = "0.0.0.0",
    val livestallCount: Int = 0,
    val bufferingCount: Int = 0,
    val droppedFrames: Int = 0,
    val streamWidth: Int = 0,
    val streamHeight: Int = 0,
    val currentBandwidth: Long = 0,
    val averageBandwidth: Long = 0,
    val renderingWidth: Int = 0,
    val renderingHeight: Int = 0,
    val currentBitrateIndex: Int = 1,
    val capBitrateIndex: Int = 1,
    val isUsingOnPrem: Boolean = false,
    val lastPlaybackState: String? = null,
    val playbackRate: Int = 1,
    val isSwitching: Boolean = false,
    val delay: Int = 20,
    val mode: String = "hls"
)
