package com.pelvatix.messaging.sdk

data class ChatError(val code: Int, val message: String) {
    companion object {
        const val DB_ERROR_CODE = 1500

        /**
         * Failed to save / persist to database
         * */
        const val FAILED_PERSIST = 1404
        const val FAILED_PERSIST_MSG = "Failed to persist"

        /**
         * Failed to upload file to cloud
         * */
        const val UPLOAD_AVATAR = 1500
        const val UPLOAD_FAILED_MSG = "Failed to upload the avatar"
        const val DATABASE_SAVING_ERROR = "Database internal error while saving message."
    }
}
