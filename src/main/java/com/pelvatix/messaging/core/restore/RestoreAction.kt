/*
 * Restore kinds whose ordinals the queue stores and compares as numbers.
 */
package com.pelvatix.messaging.core.restore

enum class RestoreAction {
    RESTORE_MESSAGES,
    LAZY,
    FULL_CONVERSATION;

}
