package com.pelvatix.messaging.common.util

/**
 * Content provider authorities of the system document providers and the photos app.
 */
const val MEDIA_DOCUMENT_URI = "com.android.providers.media.documents"
const val EXTERNAL_STORAGE_URI = "com.android.externalstorage.documents"
const val DOWNLOAD_DOCUMENT_URI = "com.android.providers.downloads.documents"
const val GOOGLE_PHOTO_URI = "com.google.android.apps.photos.content"
const val IMAGE = "image"
const val VIDEO = "video"
