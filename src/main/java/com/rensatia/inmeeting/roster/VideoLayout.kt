/*
 * Closed set of four video layout kinds, each a singleton carrying no data.
 */
package com.rensatia.inmeeting.roster

sealed class VideoLayout() {
    object VideoCurrentSpeaker : VideoLayout()
    object VideoContinuousPresence : VideoLayout()
    object VideoConstantPresence : VideoLayout()
    object VideoFilmstrip : VideoLayout()
}
