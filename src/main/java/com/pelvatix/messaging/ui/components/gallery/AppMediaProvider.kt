package com.pelvatix.messaging.ui.components.gallery

import android.content.Context
import com.pelvatix.messaging.sdk.repo.model.MediaItem

/**
 * `AppMediaProvider` is an interface that defines the contract for fetching media files
 * in the application. Implementations of this interface are responsible for fetching
 * media files from different sources(channel list, local media storage, etc...)
 * and returning them as a list of `MediaItem` objects.
 */
interface AppMediaProvider {
    /**
     * Fetches a list of media files based on the specified page size and page number.
     *
     * @param page The page number to fetch.
     * @param pageSize The number of media items to fetch per page.
     * @return A list of `MediaItem` objects.
     */
    suspend fun fetchMediaFiles(page: Int, pageSize: Int, context: Context): List<MediaItem>?
}
