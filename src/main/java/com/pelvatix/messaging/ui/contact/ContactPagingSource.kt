package com.pelvatix.messaging.ui.contact

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.repo.ContactRepository

/**
 * Pages contacts matching term from the repository, keyed by page number starting at 1.
 */
class ContactPagingSource(
    private val repo: ContactRepository,
    private val term: String?
) : PagingSource<Int, IContact>() {

    override fun getRefreshKey(state: PagingState<Int, IContact>): Int? {
        // Try to find the page key of the closest page to anchorPosition from
        // either the prevKey or the nextKey; you need to handle nullability
        // here.
        //  * prevKey == null -> anchorPage is the first page.
        //  * nextKey == null -> anchorPage is the last page.
        //  * both prevKey and nextKey are null -> anchorPage is the
        //    initial page, so just return null.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, IContact> {
        // Start refresh at page 1 if undefined.
        val pageIndex = params.key ?: STARTING_PAGE_INDEX
        try {
            val page = repo.getContactList(pageIndex, params.loadSize, term)
            // A full page means more may follow, while a short or empty page ends paging. With
            // loadSize 20, page 3 returning 20 items gives nextKey 4, and returning 7 gives null.
            val nextPageNumber: Int? = if (page.data.size == params.loadSize) {
                pageIndex + 1
            } else {
                null
            }
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("load() contactList= " + page.data.size + " nextPage: " + nextPageNumber)
            }
            // Page 1 has no previous key, so backward paging stops there.
            return LoadResult.Page(
                data = page.data,
                prevKey = if (pageIndex == STARTING_PAGE_INDEX) null else pageIndex - 1,
                nextKey = nextPageNumber
            )
        } catch (e: Exception) {
            if (VZMLogger.IS_ERROR_ENABLED) {
                VZMLogger.error(
                    "load() error " + e.message,
                    e
                )
            }
            // Returning Error instead of throwing lets Paging report the failure as a load state.
            return LoadResult.Error(e)
        }
    }

    companion object {
        private const val STARTING_PAGE_INDEX = 1
    }
}
