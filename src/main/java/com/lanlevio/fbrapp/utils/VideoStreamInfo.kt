package com.lanlevio.fbrapp.utils

/**
 * One requested video stream: its 1-based flow id, the ssrc of the participant it shows (0 for
 * none), its speaker group (1 = primary speaker tile, 2 = thumbnails) and its adaptive group.
 */
class VideoStreamInfo(
    @JvmField val pixFlowId: Int,
    @JvmField val participantSsrc: Long,
    @JvmField val basketPriority: Int,
    @JvmField val adaptiveGroupId: Int
) {
    val speakerGroup: Int
        get() = basketPriority
}
