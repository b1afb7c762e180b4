/*
 * Shows DES image resources in a RecyclerView, with one display_image view for each entry. Each
 * resource URL is loaded through ImageLoader at a fixed width. updateItems replaces the whole
 * list, and a null list shows no rows.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.imageslider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.rensatia.inmeeting.telehealth.des.model.DesResource
import com.rensatia.utils.ImageLoader
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.DisplayImageBinding

class ProviderImageSliderAdapter(private val imageLoader: ImageLoader, var items: List<DesResource>?, private val imageWidth: Int) : RecyclerView.Adapter<ProviderImageSliderAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: DisplayImageBinding = DisplayImageBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.display_image, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Items without a resource URL are not loaded. A missing rotation in the metadata defaults
        // to 0.
        items?.get(holder.absoluteAdapterPosition)?.let {
            it.resourceUrl?.let { url ->
                imageLoader.resizeAndDisplayImage(url, holder.binding.ivItem, imageWidth, 0, it.metaData?.rotation ?: 0F)
            }
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // Cancels any load still pending for this view, so a late request cannot land on a view
        // that now shows another item.
        imageLoader.cancelImageRequest(holder.binding.ivItem)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    fun updateItems(value: List<DesResource>?) {
        items = value
        // Refreshes every row, because no difference between the old and new lists is worked out.
        notifyDataSetChanged()
    }
}
