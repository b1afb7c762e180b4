/*
 * Pages through one chat's shared items: the tab chosen at construction picks a media, files or
 * links filter, the zero-based page becomes a row offset, and ChatRepository returns that slice,
 * which is logged when debug logging is on and returned unchanged.
 */
package com.pelvatix.messaging.ui.components.gallery

import android.content.Context
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.repo.ChatRepository
import com.pelvatix.messaging.sdk.repo.model.MediaFilterType
import com.pelvatix.messaging.sdk.repo.model.MediaItem
import com.pelvatix.messaging.ui.components.composer.v2.gallery.GalleryTabItem

class ChannelMediaProvider(
    val chatRepository: ChatRepository,
    val chatId: Long,
    private val selectedTab: GalleryTabItem,
) : AppMediaProvider {

    override suspend fun fetchMediaFiles(
        page: Int,
        pageSize: Int,
        context: Context,
    ): List<MediaItem>? {
        // The when is an expression with no else branch, so a new GalleryTabItem value will not
        // compile until it is given a filter here.
        val filterType = when (selectedTab) {
            GalleryTabItem.MEDIA -> MediaFilterType.MEDIA
            GalleryTabItem.FILES -> MediaFilterType.FILES
            GalleryTabItem.LINKS -> MediaFilterType.LINKS
        }
        // Pages start at zero: page 3 with pageSize 20 gives offset 60, so rows 60 through 79 are
        // requested.
        val offset = page * pageSize
        val mediaItemsList = chatRepository.getSelectedMediaItems(
            offSet = offset,
            limit = pageSize,
            chatId = chatId,
            filterType = filterType,
        )

        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug(
                TAG,
                "fetchMediaFiles, page: $page, pageSize:, offset : $offset, $pageSize, mediaItemsList: $mediaItemsList"
            )
        }

        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug(TAG, "fetchMediaFiles, filtered item size: ${mediaItemsList.size}")
        }

        return mediaItemsList
    }
}
