/*
 * Callbacks through which an upload task reports progress and server URLs.
 */
package com.pelvatix.messaging.core.upload

interface UploadTaskListener {

    fun publishProgress(progress: FileTransferProgress)

    fun updateServerUrl(item: UploadItem, uploadUrl: String, downloadUrl: String): Boolean
}
