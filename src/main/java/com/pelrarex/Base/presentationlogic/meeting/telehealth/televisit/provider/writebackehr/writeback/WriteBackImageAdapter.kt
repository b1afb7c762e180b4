package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.writebackehr.writeback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.rensatia.inmeeting.telehealth.des.model.DesResource
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.utils.ImageLoader
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.WriteBackImageItemBinding

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign

/**
 * The adapter class associated with write back image items
 *
 * @property imageLoader Represents the [ImageLoader]
 * @property onItemClick The action to perform on image click
 * @property items The write back image items
 * @property disposable Holds the click subscriptions of the items
 */
class WriteBackImageAdapter(
    private val imageLoader: ImageLoader,
    private val onItemClick: (item: DesResource, index: Int) -> Unit,
    var items: MutableList<DesResource>?,
    private var disposable: CompositeDisposable
) : RecyclerView.Adapter<WriteBackImageAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = WriteBackImageItemBinding.bind(itemView)
        var clickDisposable: Disposable? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.write_back_image_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The item is read at absoluteAdapterPosition. With a null list nothing is bound, and an
        // out-of-range position throws from get.
        items?.get(holder.absoluteAdapterPosition)?.let { item ->
            holder.binding.ivErrorState.isVisible = item.isEhrUploadFailure
            holder.binding.ivSelectedState.setImageDrawable(
                ContextCompat.getDrawable(
                    holder.binding.ivSelectedState.context,
                    item.toImageSelectedOrNotSelectedDrawable()
                )
            )

            val imageUrl = item.resourceUrl ?: ""
            val imageView = holder.binding.ivItem
            imageLoader.displayImageWithRoundedCorners(
                imageUrl = imageUrl, imageView = imageView,
                targetWidth = imageView.resources.getDimensionPixelSize(R.dimen.write_back_item_image_width),
                targetHeight = imageView.resources.getDimensionPixelSize(R.dimen.write_back_item_height)
            )

            // The position is read at click time rather than bind time, so it follows moves made
            // after binding.
            holder.clickDisposable?.let { disposable.remove(it) }
            holder.clickDisposable = imageView.onClick {
                onItemClick.invoke(item, holder.absoluteAdapterPosition)
            }.also { disposable += it }
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // Cancels the pending load so that a late result does not land in a view that now shows
        // another item.
        imageLoader.cancelImageRequest(holder.binding.ivItem)
        holder.clickDisposable?.let { disposable.remove(it) }
        holder.clickDisposable = null
    }

    /**
     * A null list counts as empty.
     */
    override fun getItemCount(): Int = items?.size ?: 0

    /**
     * Replaces the write back image items
     *
     * @param allImageList Represents all the write back images
     */
    fun updateItems(allImageList: MutableList<DesResource>) {
        // The previous list is emptied before it is replaced, so any other holder of that list
        // sees it cleared.
        items?.clear()
        items = allImageList
        // This refreshes everything; no per-item diff is computed.
        notifyDataSetChanged()
    }

    /**
     * Method indicating if all the write back items are selected or not
     *
     * @return True, if all the write back items are selected, false otherwise
     */
    fun isAllSelected() = items?.all { it.isEhrUploaded || it.isSelected } ?: false

    /**
     * Method indicating if user hasn't selected any valid image or not
     *
     * @return True, if user has not selected any write back item, false otherwise
     */
    fun isNothingSelected() = items?.none { !it.isEhrUploaded && it.isSelected } ?: false
}
