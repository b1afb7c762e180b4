/*
 * Pages a filtered chat list from ChatRepository for the Paging library. load turns a page key
 * into a row offset and asks the repository for loadSize chats. It returns a page whose previous
 * key steps back by one and whose next key steps forward by loadSize/20. A page shorter than
 * loadSize ends forward paging, and exceptions become LoadResult.Error. getRefreshKey derives the
 * key to reload from the page nearest the anchor position.
 */
package com.pelvatix.messaging.ui.chat

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.common.ChatFilter
import com.pelvatix.messaging.sdk.repo.ChatRepository
import com.pelvatix.messaging.sdk.repo.model.Chat

internal class ChatPagingSource(
    private val repo: ChatRepository, private val filter: ChatFilter
) : PagingSource<Int, Chat>() {

    override fun getRefreshKey(state: PagingState<Int, Chat>): Int? {
        // The refresh key is the closest page's prevKey plus one, or else its nextKey minus one;
        // it is null when there is no anchor position.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }.also {
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug(TAG, "getRefreshKey:  $it")
            }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Chat> {
        val currentPageIndex = params.key ?: STARTING_PAGE_INDEX
        // Page keys count pages of 20 chats
        val offset =
            if (params.key != null) currentPageIndex * 20 else STARTING_PAGE_INDEX

        return try {
            val conversations: List<Chat> = repo.loadChats(offset, params.loadSize, filter)
            val nextPage =
                if (conversations.size == params.loadSize) currentPageIndex + params.loadSize / 20 else null

            log("load() currentPageIndex: $currentPageIndex nextPage: $nextPage, loadSize: ${params.loadSize}offset: $offset convList size: ${conversations.size}")
            LoadResult.Page(
                data = conversations,
                prevKey = if (currentPageIndex == 0) null else currentPageIndex - 1,
                nextKey = nextPage
            )
        } catch (e: Exception) {
            if (VZMLogger.IS_ERROR_ENABLED) {
                VZMLogger.error(TAG, "load() error ${e.message}", e)
            }
            LoadResult.Error(e)
        }
    }

    private fun log(message: String) {
        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug(TAG, message)
    }

    companion object {
        const val TAG = "ChatPagingSource"
        private const val STARTING_PAGE_INDEX = 0
    }
}
