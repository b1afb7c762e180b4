package com.rensatia.inmeeting.content

/**
 * State of a video (media file) share received in the meeting.
 */
sealed class VideoShareState {
    object Started : VideoShareState()
    object Paused : VideoShareState()
    object Stopped : VideoShareState()
}
