/*
 * Declares a BaseTask that can also cancel work by message id.
 */
package com.pelvatix.messaging.core.upload

import com.pelvatix.messaging.core.sync.task.BaseTask

interface UploadManager : BaseTask {

    fun cancelMessage(messageId: Long): Boolean
}
