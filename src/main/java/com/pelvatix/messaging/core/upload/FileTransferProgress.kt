/*
 * Tracks one transfer's direction, message, attachment, percentage and state, where state takes
 * one of the five integer codes in the companion.
 */
package com.pelvatix.messaging.core.upload

data class FileTransferProgress(
    val type: Type,
    val attachmentId: Long = 0L,
    val msgId: Long = 0L,
    var percentage: Int = 0,
    var state: Int = 0
) {
    companion object {
        const val QUEUED = 0
        const val RUNNING = 1
        const val PAUSED = 2
        const val COMPLETED = 3
        const val UNKNOWN = 4
    }
}
