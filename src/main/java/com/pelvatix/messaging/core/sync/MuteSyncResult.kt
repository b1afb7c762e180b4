/*
 * Outcomes of a mute sync step, which MuteSync maps to retry or success.
 */
package com.pelvatix.messaging.core.sync

enum class MuteSyncResult {
    SUCCESS, CONFLICT, IO_ERROR, FAILED
}
