/*
 * Binds a video row: it shows or collapses the row, loads the thumbnail over a silver placeholder,
 * and picks the play icon based on whether that load succeeds. It passes the row's title to
 * onClick when the row is tapped. Items that are not VideoData are ignored. cleanup cancels any
 * thumbnail request still pending for the media view.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.entertainment.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.visible
import com.rensatia.utils.ImageLoader
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.ChildVideoBinding
import com.squareup.picasso.Callback

class VideoViewHolder(itemView: View, private val imageLoader: ImageLoader, private val onClick: (String) -> Unit) :
    TeleHealthMediaAdapter.BaseViewHolder(itemView) {

    private val binding = ChildVideoBinding.bind(itemView)

    override fun bind(item: ResourceViewItem) {
        if (item is ResourceViewItem.VideoData) {
            // A reused holder may come from a hidden row, so visible rows get full-width,
            // wrap-height params back as well as visibility.
            if (item.isVisible) {
                binding.itemRoot.visible()
                binding.itemRoot.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            } else {
                binding.itemRoot.gone()
                // Gone alone is not relied on: 0x0 params make sure a hidden row takes no space in
                // the list.
                binding.itemRoot.layoutParams = RecyclerView.LayoutParams(0, 0)
            }

            val thumbnail = item.item.thumbnailUrl.orEmpty()
            // orEmpty turns a null URL into "", so both null and blank thumbnails fill with silver
            // and start no load.
            if (thumbnail.isBlank()) {
                binding.ivMedia.setImageDrawable(ContextCompat.getDrawable(binding.ivPlayIcon.context, R.color.silver))
            } else {
                // The load result chooses the overlay: ic_play when the thumbnail arrives and
                // ic_video_th when it fails.
                val imageLoadCallback = object : Callback {
                    override fun onSuccess() {
                        binding.ivPlayIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                binding.ivPlayIcon.context,
                                R.drawable.ic_play
                            )
                        )
                    }

                    override fun onError(e: Exception?) {
                        binding.ivPlayIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                binding.ivPlayIcon.context,
                                R.drawable.ic_video_th
                            )
                        )
                    }
                }

                val placeHolderDrawable: Drawable? = binding.ivMedia.context?.let {
                    ContextCompat.getDrawable(it, R.color.silver)
                }

                imageLoader.displayImageWithPlaceHolder(
                    thumbnail.replace("http:", "https:"),
                    binding.ivMedia,
                    placeHolderDrawable!!,
                    imageLoadCallback
                )
            }

            binding.itemRoot.setOnClickListener {
                // A null title is reported to the caller as "".
                onClick(item.item.title.orEmpty())
            }
            binding.tvMediaItem.text = item.item.title
        }
    }

    /**
     * Called from outside the holder; it stops a pending thumbnail load for ivMedia, leaving the
     * play icon and click handling untouched.
     */
    fun cleanup() {
        imageLoader.cancelImageRequest(binding.ivMedia)
    }
}
