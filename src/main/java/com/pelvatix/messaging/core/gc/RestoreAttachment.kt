/*
 * Mutable attachment metadata with five required and six optional fields.
 */
package com.pelvatix.messaging.core.gc

/**
 * Optional fields default to null, so callers may leave them out, yet data-class equality still
 * compares all eleven.
 */
data class RestoreAttachment(var updatedTime: Long, var size: Long, var mimeType: String,
                             var fileName: String, var serverImgUrl: String,

                             var thumbnailUri: String? = null,
                             var duration: Long? = null,
                             var height: Int? = null, var width: Int? = null, var title: String? = null,
                             var subTitle: String? = null,

                             )
