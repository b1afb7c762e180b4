/*
 * Shows carousel images from either a remote URL or a local URI and draws a selection overlay on
 * the flagged item. On click, it moves the flag and reports the new position. A null items list
 * behaves as an empty adapter. updateItems swaps the list and redraws every row, and recycled rows
 * cancel their image load.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.imageslider

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.rensatia.utils.ImageLoader
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.CarouselItemBinding
import com.pelrarex.Base.presentationlogic.util.ImageRotationUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign

/**
 * Selection lives in each CarouselData.isSelected. A click clears the old flag before setting the
 * new one, so at most one item is selected. Click subscriptions go into the caller's disposable;
 * a rebind of a holder replaces its previous one.
 */
class CarouselAdapter(
    private val imageLoader: ImageLoader,
    private val imageRotationUtil: ImageRotationUtil,
    private var items: List<CarouselData>?,
    private val disposable: CompositeDisposable,
    private val selectedItem: (position: Int) -> Unit
) : RecyclerView.Adapter<CarouselAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = CarouselItemBinding.bind(itemView)
        /**
         * This is the subscription from this holder's latest bind, kept so the next bind can pull
         * it out of the shared CompositeDisposable.
         */
        var clickDisposable: Disposable? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.carousel_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        items?.get(holder.absoluteAdapterPosition)?.let { data ->
            if (!data.url.isNullOrBlank()) {
                imageLoader.displayImage(data.url, holder.binding.ivItem)
            } else {
                imageLoader.displayImageFromUriWithRotation(
                    data.uri ?: Uri.EMPTY,
                    holder.binding.ivItem,
                    holder.binding.ivItem.context.resources.getDimensionPixelSize(R.dimen.carousal_width),
                    holder.binding.ivItem.context.resources.getDimensionPixelSize(R.dimen.carousal_height),
                    imageRotationUtil.getRotation(holder.binding.ivItem.context, data.uri ?: Uri.EMPTY)
                )
            }

            if (data.isSelected) {
                holder.binding.selectedView.visible()
            } else {
                holder.binding.selectedView.gone()
            }

            // Each bind replaces this row's previous click subscription in the shared disposable.
            holder.clickDisposable?.let { disposable.remove(it) }
            disposable += holder.binding.rootLayout.onClick {
                // Tapping the already selected row does nothing. With item 2 selected, tapping 4
                // clears 2 and refreshes it, flags 4, refreshes 4, then calls selectedItem(4).
                if (prevSelectedPosition() != holder.absoluteAdapterPosition) {
                    unSelectItems()
                    // data is the item captured when this holder was bound.
                    data.isSelected = true

                    notifyItemChanged(holder.absoluteAdapterPosition)
                    selectedItem(holder.absoluteAdapterPosition)
                }
            }.also { holder.clickDisposable = it }
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // Stops a late image from landing on a holder that is about to show another item.
        imageLoader.cancelImageRequest(holder.binding.ivItem)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * This is the first flagged index, or -1 when nothing is selected. It is 0 when items is null,
     * and unSelectItems then finds no list to change.
     */
    fun prevSelectedPosition(): Int = items?.indexOfFirst { it.isSelected } ?: 0

    fun unSelectItems() {
        val pos = prevSelectedPosition()
        if (pos != -1) {
            items?.get(pos)?.isSelected = false
            notifyItemChanged(pos)
        }
    }

    fun updateItems(value: List<CarouselData>?) {
        items = value
        // Selection is not kept across lists; the new items carry their own isSelected flags.
        notifyDataSetChanged()
    }
}
