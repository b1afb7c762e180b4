package com.rensatia.events.streammanager

/**
 * The three event streams; type is the path segment the on-prem tracker knows the stream by.
 */
enum class StreamType(val type: String) {
    Media("media"),
    Content("content"),
    VideoShare("videoShare")
}
