/*
 * Shows DesResource images in a RecyclerView, loading each with rounded corners sized from
 * dimension resources and passing taps to onItemClick. Click subscriptions go into a
 * CompositeDisposable owned by the caller. Each holder remembers its own subscription, so
 * rebinding or recycling removes the old one before a new one is added. Disposing the composite
 * outside the adapter stops every item's clicks.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.writebackehr.download

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.rensatia.inmeeting.telehealth.des.model.DesResource
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.utils.ImageLoader
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.DownloadImageItemBinding

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign

@StabilityInferred(parameters = 0)
class DownloadImageAdapter(
    private val imageLoader: ImageLoader,
    private val onItemClick: (DesResource) -> Unit,
    var items: MutableList<DesResource>?,
    private var disposable: CompositeDisposable,
) :
    RecyclerView.Adapter<DownloadImageAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.download_image_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Looks the row up by the holder's absolute adapter position; a null list leaves the view
        // untouched.
        val resource = items?.get(holder.absoluteAdapterPosition)
        resource?.let {
            imageLoader.displayImageWithRoundedCorners(
                it.resourceUrl ?: "",
                holder.binding.ivItem,
                holder.binding.ivItem.resources.getDimensionPixelSize(R.dimen.download_item_image_width),
                holder.binding.ivItem.resources.getDimensionPixelSize(R.dimen.download_item_height)
            )
            // Removing from the composite also disposes the earlier subscription, so a rebound
            // holder reports only its newest resource.
            holder.clickDisposable?.let { disposable.remove(it) }
            holder.clickDisposable = holder.binding.ivItem.onClick {
                onItemClick(resource)
            }.also { disposable += it }
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // Cancels any pending load so a late image cannot land in a reused view.
        imageLoader.cancelImageRequest(holder.binding.ivItem)
        holder.clickDisposable?.let { disposable.remove(it) }
        holder.clickDisposable = null
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows.
        val s = items?.size
        return s ?: 0
    }

    /**
     * Empties the previous list object, adopts the new one and redraws all rows.
     */
    fun updateItems(allImageList: MutableList<DesResource>) {
        items?.clear()
        items = allImageList
        notifyDataSetChanged()
    }

    @StabilityInferred(parameters = 0)
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = DownloadImageItemBinding.bind(itemView)
        /**
         * Holds the click subscription for the current binding, or null after recycling.
         */
        var clickDisposable: Disposable? = null
    }
}
