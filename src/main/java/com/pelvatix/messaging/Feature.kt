package com.pelvatix.messaging

/**
 * Features whose availability the host application can report.
 */
enum class Feature {
    /**
     * Feature related to Voice calling.
     */
   VOICE_CALLING,
    /**
     * Feature related to Video calling.
     */
    VIDEO_CONFERENCE
}
