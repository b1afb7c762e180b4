/*
 * Inflates every row from child_video as a VideoViewHolder, handing it the image loader and the
 * click callback, and binds rows from items by position. items is a plain var, so after replacing
 * it the caller must notify the adapter for the list to redraw.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.entertainment.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelrarex.Base.R
import com.rensatia.utils.ImageLoader

/** The tele health media list: each video row opens the video by its title through [onClick]. */
class TeleHealthMediaAdapter(
    private val imageLoader: ImageLoader,
    private val onClick: (String) -> Unit,
    var items: List<ResourceViewItem> = emptyList()
) : RecyclerView.Adapter<TeleHealthMediaAdapter.BaseViewHolder>() {

    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: ResourceViewItem)
    }

    /**
     * getItemViewType is not overridden, so every row has view type 0 and always gets a
     * VideoViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        VideoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.child_video, parent, false), imageLoader, onClick)

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.bind(items[position])

    /**
     * Releases a video row's resources before the holder is reused; holders of other types are
     * left as they are.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        (holder as? VideoViewHolder)?.cleanup()
    }

    override fun getItemCount() = items.size
}
