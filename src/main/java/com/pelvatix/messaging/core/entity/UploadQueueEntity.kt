/*
 * Persists one queued upload for a message: its type is stored as an Int through
 * UploadQueueTypeConverter, alongside URLs, a cancel flag, retry count, priority and a to-one
 * AttachmentEntity link.
 */
package com.pelvatix.messaging.core.entity

import io.objectbox.BoxStore
import com.pelvatix.messaging.core.upload.UploadType
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToOne

@Entity
class UploadQueueEntity(
    @Id var id: Long,
    @Convert(converter = UploadQueueTypeConverter::class, dbType = Int::class)
    var type: UploadType,
    var messageId: Long,
    var uploadServerUrl: String? = null,
    var uploadUrlCreationTime: Long?= null,
    var downloadUrl: String? = null,
    var isCancelled: Boolean = false,
    var retryCount : Int = 0,
    var priority: Int = 0
) {
    // Initialized by ObjectBox when the entity is created.
    @JvmField var referenceId: ToOne<AttachmentEntity> = ToOne(this, UploadQueueEntity_.referenceId)

    /**
     * The no-argument form sets id and messageId to 0 and type to MessageMedia, leaving every
     * other field at its default.
     */
    constructor() : this(0, UploadType.MessageMedia, 0)

    @JvmField
    @Transient
    var __boxStore: BoxStore? = null
}
