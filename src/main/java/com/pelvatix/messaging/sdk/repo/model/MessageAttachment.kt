/*
 * Holds one message attachment's metadata and sorts it into kinds by MIME type, handing each is*
 * check to ContentType; imageUrl chooses among the stored image sources.
 */
package com.pelvatix.messaging.sdk.repo.model

import com.pelvatix.messaging.common.media.ContentType

data class MessageAttachment(

    var id: Long, var updatedTime: Long,var size: Long? = null, var mimeType: String,
    var serverImgUrl: String?=null, var localImgUrl: String?=null, var local: String?=null,
    var thumbnailUri: String?=null, var duration: Long? = null, var height: Int? = null,
    var width: Int? = null, var title: String?=null, var fileName: String?=null,var subTitle: String?=null
) {
    val imageUrl: String? get() {
        // Prefers the local copy, then the thumbnail, then the server URL, and is null only when
        // all three are null.
        return localImgUrl ?: thumbnailUri ?: serverImgUrl
    }

    fun isImage(): Boolean{
        return ContentType.isImageType(mimeType)
    }
    fun isVcard(): Boolean{
        return ContentType.isVcardTextType(mimeType)
    }
    fun isAudio(): Boolean{
        return ContentType.isAudioType(mimeType)
    }
    fun isVideo(): Boolean{
        return ContentType.isVideoType(mimeType)
    }
    fun isNonMedia(): Boolean {
        return ContentType.isNonMediaType(mimeType)
    }
    fun isDownloaded(): Boolean{
        // Judges download state only by localImgUrl, ignoring the separate local field.
        return localImgUrl !=null
    }


}
