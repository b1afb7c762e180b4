/*
 * Shows a list of DesResource images in a RecyclerView, where each row loads its picture from
 * resourceUrl through imageLoader, applies the metadata rotation, shows the name, and sends image
 * taps and delete-icon taps to the two callbacks. The row's click subscriptions go into the
 * caller's CompositeDisposable, and each holder keeps its own so a rebind can swap them out.
 * Recycling a row cancels its pending image load, and updateItems swaps the list and redraws every
 * row.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rensatia.inmeeting.telehealth.des.model.DesResource
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.utils.ImageLoader
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.PatientImageItemBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign

class ProviderImageAdapter(
    private val imageLoader: ImageLoader,
    private val onItemClick: (DesResource) -> Unit,
    var items: List<DesResource>?,
    private var disposable: CompositeDisposable,
    private var onMenuClick: (DesResource) -> Unit,
) : RecyclerView.Adapter<ProviderImageAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(
                R.layout.patient_image_item,
                parent,
                false,
            )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null items list leaves the row unbound; a missing rotation falls back to 0f.
        items?.get(holder.absoluteAdapterPosition)?.let { it ->
            imageLoader.resizeAndDisplayImage(
                it.resourceUrl.orEmpty(),
                holder.binding.ivItem,
                136,
                0,
                it.metaData?.rotation ?: 0f,
            )
            holder.binding.title.text = it.metaData?.name.orEmpty()
            // Each bind replaces this row's two previous click subscriptions in disposable.
            holder.itemClickDisposable?.let { disposable.remove(it) }
            holder.menuClickDisposable?.let { disposable.remove(it) }
            // The also stores the new subscription on the holder so the next bind can find and
            // remove it.
            disposable += holder.binding.ivItem.onClick { onItemClick.invoke(it) }.also { holder.itemClickDisposable = it }
            disposable += holder.binding.ivDelete.onClick { onMenuClick.invoke(it) }.also { holder.menuClickDisposable = it }
        }
    }


    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // Without this, a slow load for the previous item could land on the reused view.
        imageLoader.cancelImageRequest(holder.binding.ivItem)
    }

    /**
     * A null list counts as zero rows.
     */
    override fun getItemCount() = items?.size ?: 0


    fun updateItems(allImageList: List<DesResource>) {
        this.items = allImageList
        // Every visible row rebinds, which re-registers its clicks.
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = PatientImageItemBinding.bind(itemView)
        var itemClickDisposable: Disposable? = null
        var menuClickDisposable: Disposable? = null
    }
}
