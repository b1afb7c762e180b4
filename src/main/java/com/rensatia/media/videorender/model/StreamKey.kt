package com.rensatia.media.videorender.model

import com.rensatia.media.events.MediaStreamType

internal data class StreamKey(var streamType: MediaStreamType, var streamIndex: Int) : Comparable<StreamKey> {
    /**
     * This orders by streamIndex and returns 0 only when streamIndex and streamType both match.
     * Equal indexes with different stream types are ordered by the stream type's string form.
     */
    override fun compareTo(other: StreamKey): Int {
        return if (other.streamIndex > this.streamIndex) {
            -1
        } else {
            if (other.streamIndex == this.streamIndex && other.streamType == this.streamType) {
                0
            } else if (other.streamIndex == this.streamIndex) {
                this.streamType.toString().compareTo(other.streamType.toString())
            } else {
                1
            }
        }
    }
}
