package com.pelvatix.messaging.core.upload

//Add values when new type of upload is introduced
enum class UploadType {
    /**
     * Stored by ordinal, so append new values and never reorder them.
     */
    MessageMedia
}
