/*
 * Shows image thumbnails in a RecyclerView, giving each item a selected or unselected look, and
 * loads each image through ImageLoader at a width fixed for the adapter. The owner supplies data
 * through updateList, which replaces the items and redraws every row. Taps reach the owner through
 * onClick as the item plus its current position. The adapter never changes an item's selection
 * itself.
 */
package com.pelrarex.Base.presentationlogic.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rensatia.inmeeting.telehealth.TelePatientImageData
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.visible
import com.rensatia.utils.ImageLoader
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.GalleryItemBinding

internal class GalleryAdapter(
    private val imageLoader: ImageLoader,
    private val onClick: ((TelePatientImageData, Int) -> Unit),
    private val imageWidth: Int
) :
    RecyclerView.Adapter<GalleryAdapter.ViewHolder>() {

    /**
     * Stays null until updateList is first called; until then getItemCount reports 0 and
     * onBindViewHolder binds nothing.
     */
    var items: List<TelePatientImageData>? = null

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = GalleryItemBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.gallery_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        items?.get(holder.absoluteAdapterPosition)?.let {
            bind(it, holder)
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // Cancels any image load still running for this ImageView, so a recycled row does not
        // later show the previous item's thumbnail.
        imageLoader.cancelImageRequest(holder.binding.ivItem)
    }

    fun bind(item: TelePatientImageData, holder: ViewHolder) {
        // A selected item shows the selected badge and the shadow overlay, and its content
        // description names the action a tap would take.
        if (item.isSelected) {
            holder.binding.ivSelection.setImageResource(R.drawable.gallery_select)
            holder.binding.ivShadow.visible()
            holder.binding.ivItem.contentDescription =
                holder.binding.ivItem.context.getString(R.string.un_select_image)
        } else {
            holder.binding.ivSelection.setImageResource(R.drawable.gallery_un_select)
            holder.binding.ivShadow.gone()
            holder.binding.ivItem.contentDescription =
                holder.binding.ivItem.context.getString(R.string.select_image)
        }
        item.uri?.let {
            imageLoader.displayThumbnailImageFromUri(it, holder.binding.ivItem, 0, imageWidth)
        }
        holder.binding.ivItem.setOnClickListener {
            // The position is read when the tap happens, not when the row was bound, so it matches
            // the item's current place in the list.
            onClick.invoke(item, holder.absoluteAdapterPosition)
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    fun updateList(updatedItems: List<TelePatientImageData>) {
        this.items = updatedItems
        // All visible rows are rebound, because no per-item changes are computed.
        notifyDataSetChanged()
    }
}
