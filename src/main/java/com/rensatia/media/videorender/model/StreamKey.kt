package com.rensatia.media.videorender.model

import com.rensatia.media.events.MediaStreamType

internal data class StreamKey(var streamType: MediaStreamType, var streamIndex: Int) : Comparable<StreamKey> {
    /**
     * This orders by streamIndex and returns 0 only when streamIndex and streamType both match.
     * Any other case returns 1.
     */
    override fun compareTo(other: StreamKey): Int {
        return if (other.streamIndex > this.streamIndex) {
            -1
        } else {
            if (other.streamIndex == this.streamIndex && other.streamType == this.streamType) {
                0
            } else {
                1
            }
        }
    }
}
