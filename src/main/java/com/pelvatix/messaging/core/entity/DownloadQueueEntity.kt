/*
 * Persists one queued download as an ObjectBox row, storing its kind as an integer via
 * DownloadQueueTypeConverter.
 */
package com.pelvatix.messaging.core.entity

import com.pelvatix.messaging.core.download.DownloadType

import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class DownloadQueueEntity(
    @Id var id: Long = 0,
    @Convert(converter = DownloadQueueTypeConverter::class, dbType = Int::class)
    var type: DownloadType = DownloadType.ProfilePicture,
    var referenceId: Long = 0,
    var url: String = "",
    var retryCount: Int = 0,
    var priority: Int = 0,
) {
    fun isMessage() = this.type == DownloadType.MessageMedia
}
