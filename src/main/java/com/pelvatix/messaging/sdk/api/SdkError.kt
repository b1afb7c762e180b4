/*
 * Pairs a numeric error code with a message; companion constants define known code and message
 * pairs for reuse.
 */
package com.pelvatix.messaging.sdk.api

data class SdkError(val code: Int, val message: String) {
    companion object {
        const val SDK_INIT_FAILED = 1500
        const val SDK_INIT_FAILED_MSG = "Sdk is yet not initialized"

        const val CONVERSATION_NOT_FOUND = 1404
        const val CONVERSATION_NOT_FOUND_MSG = "Conversation not found"
    }
}
