/*
 * Reads one page of the device's images and videos from the external MediaStore files table,
 * newest first, and turns each row into a MediaItem. fetchMediaFiles switches to the IO dispatcher
 * and asks findLocalImages for a cursor limited to that page. For each row it builds a typed
 * content URI with getContentUri and wraps it with toGalleryItem. Every query reuses the same
 * filter, arguments, projection and collection URI, and the projection and URI are built on first
 * use.
 */
package com.pelvatix.messaging.ui.components.gallery

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import com.microsoft.intune.mam.client.content.MAMContentResolverManagement
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.repo.model.MediaItem
import com.pelvatix.messaging.sdk.repo.model.MediaItemType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * `MediaStoreProvider` is a class that implements the `AppMediaProvider` interface
 * to fetch local media files from the device's media store. It provides a way to
 * query and retrieve media items like images and videos with pagination.
 */
class MediaStoreProvider : AppMediaProvider {

    /**
     * The combined files collection is queried so images and videos come back in one sorted, paged
     * result.
     */
    private val mediaCollection: Uri by lazy {
        MediaStore.Files.getContentUri("external")
    }

    /**
     * Only id, date taken, media type and duration are read; fetchMediaFiles finds the columns by
     * name, so their order here does not matter.
     */
    private val mediaProjections by lazy {
        arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATE_TAKEN,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Video.VideoColumns.DURATION
        )
    }
    /**
     * The two placeholders are bound in order to selectionArgs, admitting only rows whose media
     * type is image or video.
     */
    val selection =
        "${MediaStore.Files.FileColumns.MEDIA_TYPE} = ? " +
                "OR ${MediaStore.Files.FileColumns.MEDIA_TYPE} = ?"

    private val selectionArgs = arrayOf(
        MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
        MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()
    )

    /**
     * page is zero-based and is multiplied by fetchPageSize, so page 1 with a size of 50 skips 50
     * rows. Returns null when the resolver gives no cursor; the caller must close any cursor
     * returned.
     */
    private fun findLocalImages(page: Int, fetchPageSize: Int, context: Context): Cursor? {
        val offset = page * fetchPageSize
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug(
                TAG,
                "findLocalImages, offset: $offset, page: $page, pageSize: $fetchPageSize"
            )
        }

        // Above Android 10, the limit, offset and sort are passed as Bundle query arguments. The
        // older path takes no such arguments, so it appends the limit and offset to the sort order
        // string instead.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            val queryArgs = Bundle().apply {
                putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                putStringArray(
                    ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
                    selectionArgs
                )
                putStringArray(
                    ContentResolver.QUERY_ARG_SORT_COLUMNS,
                    arrayOf(MediaStore.Files.FileColumns.DATE_TAKEN)
                )
                putInt(
                    ContentResolver.QUERY_ARG_SORT_DIRECTION,
                    ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
                )
                putInt(ContentResolver.QUERY_ARG_LIMIT, fetchPageSize)
                putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
            }
            MAMContentResolverManagement.query(
                context.contentResolver,
                mediaCollection,
                mediaProjections,
                queryArgs,
                null
            )
        } else {
            // This path orders rows newest first, matching the newer path.
            val sortOrder =
                "${MediaStore.Files.FileColumns.DATE_TAKEN} DESC LIMIT $fetchPageSize OFFSET $offset"
            MAMContentResolverManagement.query(
                context.contentResolver,
                mediaCollection,
                mediaProjections,
                selection,
                selectionArgs,
                sortOrder
            )
        }.also {
            if (VZMLogger.IS_DEBUG_ENABLED) {
                if (it != null) {
                    VZMLogger.debug(TAG, "findLocalImages, query count: ${it.count}")
                } else {
                    VZMLogger.debug(TAG, "findLocalImages, query count: no result found")
                }
            }
        }
    }

    /**
     * Chooses the Images or Video collection by comparing the MEDIA_TYPE string with the
     * constants, falling back to Images for any other value, then appends the files-table id; a
     * video row with id 42 gets the video collection URI ending in 42.
     */
    private fun getContentUri(mediaId: Long, mediaType: String): Uri {
        return when (mediaType) {
            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString() -> {
                ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    mediaId
                )
            }

            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString() -> {
                ContentUris.withAppendedId(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    mediaId
                )
            }

            else -> {
                ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    mediaId
                )
            }
        }
    }

    /**
     * Any media type other than the image constant is typed VIDEO, which relies on the selection
     * admitting only images and videos.
     */
    private fun toGalleryItem(
        mediaId: Long,
        contentUri: String,
        mediaType: String,
        duration: Long
    ): MediaItem {
        return MediaItem(
            id = mediaId,
            uri = contentUri,
            type = if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString()) MediaItemType.IMAGE else MediaItemType.VIDEO,
            duration = duration
        )
    }

    override suspend fun fetchMediaFiles(
        page: Int,
        pageSize: Int,
        context: Context
    ): List<MediaItem>? {
        // The cursor query blocks, so it runs on the IO dispatcher; a null cursor yields an empty
        // list, never null.
        return withContext(Dispatchers.IO) {
            val galleryItems = mutableListOf<MediaItem>()
            val cursor = findLocalImages(page, pageSize, context)

            if (cursor != null) {
                // use closes the cursor whether the loop finishes or throws.
                cursor.use {
                    val idIndex = it.getColumnIndex(MediaStore.Files.FileColumns._ID)
                    val mediaTypeIndex =
                        it.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE)
                    val durationIndex =
                        it.getColumnIndex(MediaStore.MediaColumns.DURATION)

                    while (it.moveToNext()) {
                        val id = it.getLong(idIndex)
                        // The media type is kept as a string because getContentUri and
                        // toGalleryItem compare it with the constants' toString forms.
                        val mediaType = it.getString(mediaTypeIndex)

                        val contentUri = getContentUri(id, mediaType)
                        val duration = it.getLong(durationIndex)
                        // The gallery item is keyed by its media id.
                        val galleryItem = toGalleryItem(
                            id,
                            contentUri.toString(),
                            mediaType,
                            duration = duration
                        )
                        if (VZMLogger.IS_DEBUG_ENABLED) {
                            VZMLogger.debug(TAG, "fetchMediaFiles: galleryItem: $galleryItem")
                        }
                        galleryItems.add(galleryItem)
                    }
                }
            } else if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug(TAG, "fetchMediaFiles")
            }

            galleryItems
        }
    }
}
