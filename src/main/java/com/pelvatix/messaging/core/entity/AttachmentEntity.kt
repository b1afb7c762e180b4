/*
 * ObjectBox entity for an attachment, linked to its message through msgId. An id of 0 lets
 * ObjectBox assign one on put, and the nullable fields hold optional metadata.
 */
package com.pelvatix.messaging.core.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class AttachmentEntity(
    @Id
    var id: Long = 0,
    var msgId: Long = 0,
    var createdTime: Long? = null,
    var updatedTime: Long? = null,
    var size: Long = 0,
    var mimeType: String? = null,
    var localImgUrl: String? = null,
    var serverImgUrl: String? = null,
    var thumbnailUri: String? = null,
    var duration: Long? = null,
    var height: Int? = null,
    var width: Int? = null,
    var title: String? = null,
    var subTitle: String? = null,
)
