/*
 * Pages gallery media for the Paging library by asking AppMediaProvider for one page at a time,
 * keyed by a page index that starts at zero. Each load either becomes a Page with keys to its
 * neighbouring pages or, on any exception, an Error result. getRefreshKey picks the page to reload
 * around the last viewed position.
 */
package com.pelvatix.messaging.ui.components.composer.v2.gallery

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.repo.model.MediaItem
import com.pelvatix.messaging.ui.components.gallery.AppMediaProvider

@StabilityInferred(parameters = 0)
class GalleryPagingSource(
    val context: Context,
    private val appMediaProvider: AppMediaProvider
) : PagingSource<Int, MediaItem>() {

    override fun getRefreshKey(state: PagingState<Int, MediaItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Recovers the anchor page's own key from its neighbours: prevKey 2 gives 3, and a
            // first page with no prevKey but nextKey 1 gives 0.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MediaItem> {
        // The initial load has no key, so it starts at page 0.
        val currentPageIndex = params.key ?: STARTING_PAGE_INDEX

        return try {
            if (VZMLogger.IS_DEBUG_ENABLED)
                VZMLogger.debug(TAG, "load gallery items, currentPageIndex: ${currentPageIndex}, params.loadSize: ${params.loadSize}")

            // A null result is treated as an empty page, which also ends forward paging.
            val mediaList = appMediaProvider.fetchMediaFiles(currentPageIndex, params.loadSize, context).orEmpty()

            // A full page means more items may follow
            val nextPageIndex = if (mediaList.size == params.loadSize) currentPageIndex + 1 else null
            // Page 0 gets no previous key, so backward paging stops there; page 3 points back to
            // 2.
            val previousPageIndex = if (currentPageIndex != STARTING_PAGE_INDEX) currentPageIndex - 1 else null
            if (VZMLogger.IS_DEBUG_ENABLED)
                VZMLogger.debug(TAG, "load gallery items, = ${mediaList.size} nextPage: $nextPageIndex")

            LoadResult.Page(
                data = mediaList,
                prevKey = previousPageIndex,
                nextKey = nextPageIndex
            )
        } catch (e: Exception) {
            if (VZMLogger.IS_ERROR_ENABLED)
                VZMLogger.error(TAG, "load gallery items, error ${e.message}", e)
            // The exception is returned rather than thrown, so the Paging library can report the
            // failure to its consumer.
            LoadResult.Error(e)
        }
    }

    companion object {
        const val TAG = "GalleryPagingSource"
        private const val STARTING_PAGE_INDEX = 0
    }
}
