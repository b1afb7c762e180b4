package com.pelvatix.messaging.core.restore

enum class RestoreStatus() {
    UNKNOWN(),  //We don't know restore status as if it's not been registered or we don't have enough information about conversation
    QUEUED(),
    PARTIALLY_RESTORED(),
    RESTORED(),
    FAILED();

    fun isRestored(): Boolean {
        return this == RESTORED
    }

    /**
     * Only QUEUED counts as in progress, and PARTIALLY_RESTORED does not.
     */
    val isRestoreInProgress: Boolean
        get() = this == QUEUED


    fun isRestoreFailed(): Boolean {
        return this == FAILED
    }

}
