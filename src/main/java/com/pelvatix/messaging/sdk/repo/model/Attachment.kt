/*
 * Sealed base for media items that hold a Uri and a size.
 */
package com.pelvatix.messaging.sdk.repo.model

import android.net.Uri

sealed class Attachment(val uri: Uri, val size: Long) : Media()
