/*
 * Shows telehealth patient images in a RecyclerView, each row with a thumbnail, a title, an upload
 * spinner and a delete or more-options icon. The list lives in items. Callers either replace it
 * through updateItems, or append to it themselves and then call notifyItemInserted. Click handlers
 * are RxJava subscriptions kept in the CompositeDisposable passed in, so when its owner clears
 * that composite, every row stops reacting to taps. Image loads go through imageLoader and are
 * cancelled when a row is recycled.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.media

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.rensatia.inmeeting.telehealth.TelePatientImageData
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.isTablet
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.rensatia.utils.ImageLoader
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.getDeviceModel
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.PatientImageItemBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign

/**
 * A null items list counts as empty. hideDelete hides the icon on every row, and when
 * onDeleteClick is null a tap on the icon does nothing.
 */
class TeleHealthImagesAdapter(
    private val imageLoader: ImageLoader,
    private val onItemClick: (TelePatientImageData) -> Unit,
    private val onDeleteClick: ((Int) -> Unit)? = null,
    var items: List<TelePatientImageData>?,
    private var hideDelete: Boolean = false,
    private var disposable: CompositeDisposable
) :
    RecyclerView.Adapter<TeleHealthImagesAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val binding: PatientImageItemBinding = PatientImageItemBinding.bind(itemView)
        /**
         * These hold the row's current click subscriptions so the next bind can take them out of
         * the shared composite before adding new ones.
         */
        var deleteClickDisposable: Disposable? = null
        var itemClickDisposable: Disposable? = null
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The list is read at absoluteAdapterPosition rather than the position parameter, and a
        // null list leaves the row unbound.
        val item = items?.get(holder.absoluteAdapterPosition)
        item?.let {
            if (hideDelete){
                holder.binding.ivDelete.gone()
            } else {
                holder.binding.ivDelete.visible()
            }
            // An upload in progress hides the icon and shows the spinner even when hideDelete is
            // false; once it finishes, the icon returns unless hideDelete is set. For example,
            // hideDelete=false with isUploading=true ends with the icon gone and the spinner
            // visible.
            if (item.isUploading) {
                holder.binding.progressBarPatient.visible()
                holder.binding.ivDelete.gone()
            } else {
                holder.binding.progressBarPatient.gone()
                if (!hideDelete) {
                    holder.binding.ivDelete.visible()
                }
            }
            // Drafts get a delete drawable and saved images a more-options drawable on the same
            // view, and both fire the same delete callback.
            if (item.isDraft) {
                holder.binding.ivDelete.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.binding.ivDelete.context,
                        R.drawable.ic_delete_image
                    )
                )
            } else {
                holder.binding.ivDelete.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.binding.ivDelete.context,
                        R.drawable.ic_more_horiz
                    )
                )
            }
            val isTabletSize = holder.binding.ivItem.context?.isTablet() ?: false
            // Tablets and Portal devices get 146 instead of 136, and the size is only passed on
            // the URI path.
            val imageSize = if (isTabletSize || getDeviceModel() is DeviceModel.Portal)
                IMAGE_SIZE_TABLET else IMAGE_SIZE_DEFAULT
            // A local uri takes precedence over resUrl. A null resUrl is passed as an empty string
            // and a null rotation as 0.
            if (it.uri == null) {
                imageLoader.displayImage(
                    it.resUrl ?: "",
                    holder.binding.ivItem
                )
            } else {
                imageLoader.displayImageFromUriWithRotation(
                    it.uri ?: Uri.EMPTY,
                    holder.binding.ivItem,
                    imageSize,
                    0,
                    it.rotation ?: 0f
                )
            }
            holder.binding.title.text = it.name
            // CompositeDisposable.remove disposes what it removes, so rebinding a reused holder
            // drops the previous listeners instead of stacking them.
            holder.deleteClickDisposable?.let { disposable.remove(it) }
            holder.itemClickDisposable?.let { disposable.remove(it) }
            // The delete callback gets the position at tap time, while the item callback below
            // gets the item captured at bind time.
            disposable += holder.binding.ivDelete.onClick {
                onDeleteClick?.invoke(holder.absoluteAdapterPosition)
            }.also { holder.deleteClickDisposable = it }
            disposable += holder.binding.ivItem.onClick { onItemClick.invoke(item) }.also { holder.itemClickDisposable = it }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.patient_image_item,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // Cancelling the pending load keeps a slow image for the old row from landing in the
        // reused view.
        imageLoader.cancelImageRequest(holder.binding.ivItem)
    }

    fun getItem(position: Int) = items?.get(position)
    /**
     * Returns 0 when items is null but -1 for an empty list, following List.lastIndex.
     */
    fun lastIndex(): Int {
        return items?.lastIndex ?: 0
    }

    /**
     * Assumes the new image was already appended to items, and signals an insert at the last
     * index.
     */
    fun notifyItemInserted() {
        notifyItemInserted(items?.lastIndex ?: 0)
    }

    /**
     * Replaces the whole list and rebinds every row.
     */
    fun updateItems(allImageList: List<TelePatientImageData>) {
        this.items = allImageList
        notifyDataSetChanged()
    }

    private companion object {
        private const val IMAGE_SIZE_TABLET = 146
        private const val IMAGE_SIZE_DEFAULT = 136
    }
}
