/*
 * Describes one attachment upload taken from the queue: its ids, source file and MIME type, plus
 * server URLs, a cancel flag and a priority.
 */
package com.pelvatix.messaging.core.upload

import com.pelvatix.messaging.core.sync.task.SyncTaskItem

/**
 * id and retryCount fulfil SyncTaskItem; the var fields can change after the item is built.
 */
data class UploadItem(override val id: Long,
                      val type: UploadType,
                      val messageId: Long,
                      val attachmentId: Long,
                      val sourceFilePath: String,
                      val mimeType: String,
                      var uploadUrlCreationTime: Long? = null,
                      var downloadUrl: String? = null,
                      var uploadServerUrl: String? = null,
                      var isCancelled: Boolean = false,
                      override val retryCount: Int = 0,
                      var priority: Int = 0) : SyncTaskItem
