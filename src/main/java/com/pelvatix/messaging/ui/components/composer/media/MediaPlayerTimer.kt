/*
 * Holds the timer's owning attachment id, which is -1 when none, and its count.
 */
package com.pelvatix.messaging.ui.components.composer.media

data class MediaPlayerTimer(val runningTime: Long = 0L,
                            var attachmentId: Long = -1) {
    fun isActiveOne(id: Long) = id == attachmentId

}
