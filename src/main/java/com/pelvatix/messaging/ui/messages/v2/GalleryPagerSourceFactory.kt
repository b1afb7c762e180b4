/*
 * Builds a new gallery paging source on every call, backed by the media provider the view model
 * picks for this preview type, chat and tab. Paging does not reuse an invalidated source, so each
 * call must return a fresh instance rather than a cached one.
 */
package com.pelvatix.messaging.ui.messages.v2

import android.content.Context

import androidx.paging.PagingSource

import com.pelvatix.messaging.sdk.repo.model.MediaItem
import com.pelvatix.messaging.ui.components.composer.v2.gallery.GalleryPagingSource
import com.pelvatix.messaging.ui.components.composer.v2.gallery.GalleryTabItem
import com.pelvatix.messaging.ui.components.composer.v2.gallery.PreviewType

internal class GalleryPagerSourceFactory(
    private val context: Context,
    private val viewModel: ChatMessagesViewModel,
    private val previewType: PreviewType,
    private val chatId: Long?,
    private val selectedTab: GalleryTabItem?
) : () -> PagingSource<Int, MediaItem> {
    override fun invoke(): PagingSource<Int, MediaItem> {
        return GalleryPagingSource(
            context,
            viewModel.getAppMediaProvider(previewType, chatId, selectedTab)
        )
    }
}
