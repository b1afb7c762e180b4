package com.pelvatix.messaging.ui.pager

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.pelvatix.messaging.common.log.VZMLogger
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val DEFAULT_PAGE_SIZE = 20

private const val PAGE_MULTIPLE = 1

internal class BasePagingSource<V : Any>(
  private val tag: String,
  private val shouldScrollToBottom: () -> Boolean = { false },
  private val getData: suspend (page: Int, pageSize: Int) -> List<V>,
) : PagingSource<Int, V>() {

  // Lets Paging drop loaded pages and reload through getRefreshKey when a scroll moves past
  // jumpThreshold.
  public override val jumpingSupported: Boolean
    get() = true

  override suspend fun load(params: LoadParams<Int>): LoadResult<Int, V> =
    withContext(Dispatchers.IO + CoroutineName(tag)) {
      // Any failure from getData becomes LoadResult.Error, so it reaches the Paging load state
      // instead of propagating.
      return@withContext try {
        // The first load and a refresh with a null key both start at page 0.
        val currentPage = params.key ?: STARTING_PAGE_INDEX

        val loadSize = params.loadSize
        val list = getData(currentPage, loadSize)

        // A full page means more data may follow; advance by the number of default-size pages loaded.
        val nextPage: Int? =
          if (list.size == loadSize) {
            // With the defaults, page 0 loading 20 items gives next key 1. Page 2 loading 40 gives
            // next key 4. A load size under 20 adds 0, so the next key equals the current one.
            val localNextPage = loadSize / DEFAULT_PAGE_SIZE + currentPage
            localNextPage
          } else {
            null
          }
        if (VZMLogger.IS_DEBUG_ENABLED) {
          val text = "nextPage = $nextPage, loadSize = $loadSize"
          VZMLogger.debug("ux.pager.load: currentPage=$currentPage, $text")
        }
        LoadResult.Page(
          data = list,
          prevKey = if (currentPage == STARTING_PAGE_INDEX) null else currentPage - 1,
          nextKey = nextPage,
          itemsBefore = currentPage * loadSize,
        )
      } catch (exception: Throwable) {
        if (VZMLogger.IS_ERROR_ENABLED) {
          VZMLogger.error("ux.pager.load: loading error  ${exception.message}", exception)
        }
        LoadResult.Error(exception)
      }
    }

  override fun getRefreshKey(state: PagingState<Int, V>): Int? {
    // The page next to the closest page's previous key, or before its next key, is that page's own
    // key. This keeps a refresh near the visible position.
    val returnedKey =
      state.anchorPosition?.let { anchorPosition ->
        state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
          ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
      }
    if (VZMLogger.IS_DEBUG_ENABLED) {
      val text = "shouldScrollToBottom ${shouldScrollToBottom()}, anchorPosition: ${state.anchorPosition}"
      VZMLogger.debug("scroll.issue: getRefreshKey returnedKey: $returnedKey, $text")
    }
    // A null refresh key makes load fall back to STARTING_PAGE_INDEX, restarting at the first page
    // instead of around the anchor.
    return if (shouldScrollToBottom()) null
    else returnedKey
  }

  public companion object {
    /**
     * The page key used when a load has no key, and the page with no previous key.
     */
    private const val STARTING_PAGE_INDEX: Int = 0
  }
}

/**
 * Create a Pager What are good values for pageSize, initialLoadSize, prefetchDistance ?
 *
 * @param pageSize Parameter influence the amount of items transferred between Repository layer and
 *   ViewModel layer (as well as query time). how many items per page loaded. The total is actually
 *   bigger but it loads more data in a streaming manner (i.e. loads first 100 items, then next 100
 *   in the background). So large value can mean requesting lots of data is requested before showing
 *   anything.
 * @param initialLoadSize how many items to show to user at first. Larger values mean larger memory
 *   footprint of the PagingSource
 * @param prefetchDistance has to be smaller than pageSize otherwise no extra pages loaded.
 *   determines when to load more data(next page)?
 * @param enablePlaceholders this determines whether UI shows special items instead for items
 *   expected but not yet loaded.
 * @param pagingSourceInstance the instance of paging source - so that it can be invalidated
 */
internal fun <V : Any> createPager(
  tag: String,
  pageSize: Int = DEFAULT_PAGE_SIZE,
  initialLoadSize: Int = pageSize * PAGE_MULTIPLE,
  enablePlaceholders: Boolean = false,
  prefetchDistance: Int = 1,
  shouldScrollToBottom: () -> Boolean = { false },
  pagingSourceInstance: (PagingSource<Int, V>) -> Unit = {},
  block: suspend (page: Int, pageSize: Int) -> List<V>,
): Pager<Int, V> =
  Pager(
    config =
      PagingConfig(
        pageSize = pageSize,
        prefetchDistance = prefetchDistance,
        enablePlaceholders = enablePlaceholders,
        initialLoadSize = initialLoadSize,
        jumpThreshold = pageSize * PAGE_MULTIPLE,
      ),
    pagingSourceFactory = {
      val pagingSource = BasePagingSource(tag, shouldScrollToBottom, block)
      pagingSourceInstance(pagingSource)
      pagingSource
    },
  )
