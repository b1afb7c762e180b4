/*
 * Binds a list of image records to a RecyclerView of album titles and reports the album id of a
 * tapped title through the onClick callback supplied by the owner; the list is set once at
 * construction and never replaced.
 */
package com.pelrarex.Base.presentationlogic.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rensatia.inmeeting.telehealth.TelePatientImageData
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.AlbumItemBinding

internal class AlbumSelectionAdapter(private var items: List<TelePatientImageData>, private val onClick: ((Long) -> Unit)) :
    RecyclerView.Adapter<AlbumSelectionAdapter.ViewHolder>() {
    class ViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
        val binding = AlbumItemBinding.bind(containerView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.album_item,parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The lookup uses the holder's absolute adapter position, so that position must lie within
        // items.
        val item: TelePatientImageData = items[holder.absoluteAdapterPosition]
        bind(item, holder)
    }

    fun bind(item: TelePatientImageData, holder: ViewHolder) {
        with (holder.binding) {
            with (item) {
                holder.binding.albumTitle.text = this.albumTitle
                holder.binding.albumTitle.setOnClickListener {
                    // A tap reports the item's albumId as a Long; for an item whose albumId is
                    // null the title still shows, but tapping it does nothing.
                    albumId?.let { onClick.invoke(it) }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
