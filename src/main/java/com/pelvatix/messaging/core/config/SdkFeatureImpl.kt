/*
 * Answers feature queries by combining boolean flags supplied by the app with file-sharing and
 * chat settings read from datastore. The flags live in a map that updateAppFeatures replaces, then
 * this same instance is re-emitted through a state flow so that subscribers query it again. Each
 * datastore-backed check takes the first value of the settings flow. The non-suspending checks do
 * this with runBlocking.
 */
package com.pelvatix.messaging.core.config

import android.content.Context

import com.pelvatix.messaging.common.util.FileUtils
import com.pelvatix.messaging.core.datastore.sdkChatSettings
import com.pelvatix.messaging.core.datastore.sdkFileSharing
import com.pelvatix.messaging.sdk.api.SdkFeature

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

internal class SdkFeatureImpl(
    private val context: Context,
    appFeatures: Map<String, Boolean>
) : SdkFeature, KoinComponent {

    /**
     * Missing keys count as false in every flag check below.
     */
    private var features: Map<String, Boolean> = appFeatures

    /**
     * Its value is always this instance, so only a re-emission tells collectors that the flags
     * changed.
     */
    private val _features: MutableStateFlow<SdkFeatureImpl> = MutableStateFlow(this)

    override fun equals(other: Any?): Boolean {
        // MutableStateFlow drops a value equal to its current one. While collectors exist this
        // returns false, so re-emitting this same instance still reaches them.
        if (_features.subscriptionCount.value > 0) return false
        return super.equals(other)
    }

    override suspend fun getAllowedFileMimeTypes(): List<String> {
        return context.sdkFileSharing.data.first().allowedFileTypesList
            .map {
                // Builds a dummy file name for FileUtils; for example, "pdf" becomes "file.pdf".
                FileUtils.getMimeTypeFromExtension(path = "file.$it")
            }
    }

    override fun getKoin(): Koin {
        return super.getKoin()
    }

    override suspend fun getMaxFileTransferSize(): Long {
        return context.sdkFileSharing.data.first().fileSize
    }

    override fun hashCode(): Int {
        if (_features.subscriptionCount.value > 0) return features.hashCode()
        return super.hashCode()
    }

    /**
     * The bound is inclusive: a size equal to the stored fileSize is allowed.
     */
    override suspend fun isAllowedFileSize(size: Long) = size <= getMaxFileTransferSize()

    override suspend fun isAllowedFileTypes(extension: String): Boolean {
        // Exact string match against the stored extension list.
        return extension in context.sdkFileSharing.data.first().allowedFileTypesList
    }

    override fun isCallingEnabled(): Boolean {
        return features.getOrDefault(KEY_CALLING, false)
    }

    override fun isDeleteSentMessageEnabled(): Boolean =
        runBlocking {
            context.sdkChatSettings.data.first().deleteSentMessage
        }

    override suspend fun isEditSentMessageEnabled(): Boolean =
        context.sdkChatSettings.data.first().editSentMessage

    override fun isFileSharingEnabled(): Boolean {
        // Both the app flag and the stored enabled setting must be true. The datastore is read
        // only when the app flag is set.
        return if (features.getOrDefault(KEY_FILE_SHARING, false)) {
            runBlocking {
                context.sdkFileSharing.data.first().enabled
            }} else false
    }

    override fun isGiphyEnabled(): Boolean {
        // This is false whenever file sharing is off, even if the Giphy flag is true, and it may
        // block on the file-sharing read.
        return if (isFileSharingEnabled()) {
            features.getOrDefault(KEY_GIPHY, false)
        } else false
    }

    override fun isPresenceEnabled(): Boolean {
        return features.getOrDefault(KEY_PRESENCE, false)
    }

    override suspend fun isSentMessageAllowedToEdit(msgCreatedTime: Long): Boolean {
        TODO("Not yet implemented")
    }

    override fun subscribeChanges(): StateFlow<SdkFeature> {
        return _features
    }

    override suspend fun updateAppFeatures(features: Map<String, Boolean>) {
        // The map is assigned before the emit so that collectors querying on emission see the new
        // flags.
        this.features = features
        _features.emit(this)
    }

    companion object {
        private const val KEY_CALLING = "ucaas_calling"
        private const val KEY_FILE_SHARING = "ucaas_messaging_file_sharing"
        private const val KEY_GIPHY = "ucaas_messaging_giphy"
        private const val KEY_PRESENCE = "ucaas_messaging_presence"
    }
}
