/*
 * Enumerates four sync outcomes: success, retry, permanent failure and temporary failure.
 */
package com.pelvatix.messaging.core.sync.task

enum class SyncResult {
    SUCCESS, RETRY, PERMANENT_FAILURE, TemporaryFailure
}
