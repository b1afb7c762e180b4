/*
 * Displays patient images in a slider, loading each from its local URI when it has one, or else
 * from resUrl. The item list can be null, which shows nothing, or replaced through updateItems,
 * which redraws every row. Recycled rows cancel any image load still in flight.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.imageslider

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rensatia.inmeeting.telehealth.TelePatientImageData
import com.rensatia.utils.ImageLoader
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.DisplayImageBinding

class ImageSliderAdapter(
    private val imageLoader: ImageLoader,
    var items: List<TelePatientImageData>?,
    private val imageWidth: Int
) : RecyclerView.Adapter<ImageSliderAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = DisplayImageBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.display_image, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        items?.get(holder.absoluteAdapterPosition)?.let {
            // The local URI takes priority here, the reverse of CarouselAdapter, where the URL
            // wins. A null resUrl is passed on as "".
            if (it.uri == null) {
                val uri = it.resUrl.orEmpty()
                imageLoader.displayImage(uri, holder.binding.ivItem)
            } else {
                // The constructor's imageWidth is passed with a height of 0, and the stored
                // rotation, or 0f when none is stored.
                imageLoader.displayImageFromUriWithRotation(
                    it.uri ?: Uri.EMPTY,
                    holder.binding.ivItem,
                    imageWidth,
                    0,
                    it.rotation ?: 0f
                )
            }
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // This keeps a slow load from finishing into a holder already rebound to a different
        // image.
        imageLoader.cancelImageRequest(holder.binding.ivItem)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    fun updateItems(value: List<TelePatientImageData>?) {
        items = value
        notifyDataSetChanged()
    }
}
