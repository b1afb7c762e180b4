/*
 * Extends AppFeature with checks for editing, deleting and sharing files, plus updates and change
 * tracking.
 */
package com.pelvatix.messaging.sdk.api

import kotlinx.coroutines.flow.StateFlow

interface SdkFeature : AppFeature {
    /**
     * Several of these suspend checks return nullable values, so callers must handle null as well
     * as true and false.
     */
    suspend fun isSentMessageAllowedToEdit(msgCreatedTime: Long): Boolean?

    fun isDeleteSentMessageEnabled(): Boolean

    suspend fun isEditSentMessageEnabled(): Boolean?

    suspend fun updateAppFeatures(features: Map<String, Boolean>)

    suspend fun isAllowedFileSize(size: Long): Boolean?

    suspend fun getMaxFileTransferSize(): Long?

    suspend fun getAllowedFileMimeTypes(): List<String>?

    suspend fun isAllowedFileTypes(extension: String): Boolean?

    fun isFileSharingEnabled(): Boolean

    /**
     * StateFlow always holds a current value, so new collectors get the present feature set at
     * once.
     */
    fun subscribeChanges(): StateFlow<SdkFeature>
}
