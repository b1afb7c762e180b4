/*
 * Models a vCard contact file: the shared FileInfo fields plus an avatar URI, an optional photo
 * URI, and lists of phone numbers and email addresses.
 */
package com.pelvatix.messaging.common.model

import android.net.Uri

data class VcardFile(
    val avatarUri: Uri,
    override val uri: Uri,
    override val fileName: String,
    override val extension: String,
    override val size: Long,
    override val mimeType: String,
    override val fileType: FileType,
    val photoUri: Uri?,
    val phoneNumbers: List<String>,
    val emailIds: List<String>,
) : FileInfo(
    uri,
    fileName,
    extension,
    size,
    mimeType,
    fileType
)
