package com.pelvatix.messaging.ui.messages

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.repo.ChatRepository
import com.pelvatix.messaging.sdk.repo.model.ChatMessage

/**
 * Keys count blocks of 20 messages, so key k starts at offset k * 20, and key 0 is the first
 * block.
 */
class MessagesPagingSource(
    private val repo: ChatRepository, private val conversationId: Long,
    private val loadAll: Boolean = false
) :
    PagingSource<Int, ChatMessage>() {

    override fun getRefreshKey(state: PagingState<Int, ChatMessage>): Int? {
        // Try to find the page key of the closest page to anchorPosition from
        // its prevKey; you need to handle nullability
        // here.
        //  * prevKey == null -> anchorPage is the first page, which starts at key 0.
        //  * nextKey == null -> anchorPage is the last page.
        //  * both prevKey and nextKey are null -> anchorPage is the
        //    initial page, which also starts at key 0.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.let { STARTING_PAGE_INDEX }
        }
    }


    /**
     * Lets Paging refresh at an arbitrary key rather than walking page by page. Each result sets
     * itemsBefore so it can be placed.
     */
    override val jumpingSupported: Boolean
        get() = true


    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ChatMessage> {
        // Start refresh at page 0 if undefined.
        val pageIndex = params.key ?: 0
        val loadSize = params.loadSize
        // Offset is non-zero only when a page key is given
        val offset = if (params.key == null) 0 else pageIndex * 20

        // When loadAll is set, a loadSize of 0 is passed to load all messages

        try {
            val msgList: List<ChatMessage> = repo.loadMessages(
                offset, if (loadAll) 0 else loadSize,
                conversationId
            )
            // nextKey skips every 20-message block this load covered. An initial loadSize of 60
            // from key 0 that returns 60 messages gives key 3, which is offset 60.
            val nextPageNumber: Int? = if (msgList.size == loadSize) {
                pageIndex + (loadSize / 20) // Each page index spans 20 items
            } else {
                null
            }
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug(
                    "load() pageIndex: " + pageIndex + " nextPage: " + nextPageNumber +
                        " loadSize: " + params.loadSize + " offset:" + offset +
                        " msgList: " + msgList.size
                )
            }
            // itemsBefore equals the offset so placeholders stand for the earlier messages. Key 0
            // reports no previous page.
            return LoadResult.Page(
                data = msgList,
                prevKey = if (pageIndex == STARTING_PAGE_INDEX) null else pageIndex - 1,
                nextKey = nextPageNumber,
                itemsBefore = offset
            )
        } catch (e: Exception) {
            if (VZMLogger.IS_ERROR_ENABLED) {
                VZMLogger.error(
                    "load() error " + e.message,
                    e
                )
            }
            return LoadResult.Error(e)
        }
    }

    companion object {
        private const val STARTING_PAGE_INDEX = 0
    }

}
