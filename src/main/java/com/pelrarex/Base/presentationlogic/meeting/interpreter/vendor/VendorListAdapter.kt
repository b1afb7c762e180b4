/*
 * Binds a fixed list of vendor responses to rows that each show either the vendor's logo or, when
 * the logo is null or blank, the vendor's name. Each row's click listener is built once per view
 * holder from the adapter and that holder. Logos are loaded through the injected ImageLoader with
 * a placeholder drawable. Any pending load for a row's logo view is cancelled when the row is
 * recycled.
 */
package com.pelrarex.Base.presentationlogic.meeting.interpreter.vendor

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.rensatia.inmeeting.interpreter.model.VendorResponse
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.visible
import com.rensatia.utils.ImageLoader
import com.pelrarex.Base.R

/**
 * handles the interpreter vendor names
 *
 * @param context context used to load drawables
 * @param vendorList list of vendors from interpreter vendor api
 * @param imageLoader loader for the vendor logos
 */
class VendorListAdapter(
    private val context: Context,
    private val vendorList: List<VendorResponse>,
    private val imageLoader: ImageLoader
) : RecyclerView.Adapter<VendorListAdapter.VendorViewHolder>() {

    /**
     * Host-supplied callback that takes a row position; it stays null until a host assigns it.
     */
    var onItemClick: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VendorViewHolder {
        return VendorViewHolder(LayoutInflater.from(parent.context), parent)
    }

    override fun onBindViewHolder(viewHolder: VendorViewHolder, position: Int) {
        // position is always below vendorList.size because getItemCount reports that size.
        viewHolder.bind(vendorList[position])
    }

    override fun onViewRecycled(holder: VendorViewHolder) {
        super.onViewRecycled(holder)
        // Cancels the logo request tied to this holder's view so a load started for an earlier
        // vendor is dropped before the row is reused.
        holder.cleanup()
    }

    override fun getItemCount(): Int {
        return vendorList.size
    }

    /**
     * Declared inner so it can reach the adapter's context and imageLoader and pass the adapter
     * itself to the click listener.
     */
    inner class VendorViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.vendor_item, parent, false)) {

        private var logoView: ImageView? = null
        private var nameView: TextView? = null

        init {
            with(itemView) {
                logoView = findViewById(R.id.ivVendorLogo)
                val nextArrow: ImageView? = findViewById(R.id.ivNextArrow)
                nameView = findViewById(R.id.tvVendorName)
                // Attached once per holder in init rather than on every bind, so recycled rows
                // keep the same listener object.
                setOnClickListener(VendorItemClickListener(this@VendorListAdapter, this@VendorViewHolder))
            }
        }

        fun bind(vendor: VendorResponse?) {
            // A logo of null, "" or only whitespace takes the name branch; any other value hides
            // the name and shows the logo view instead.
            when (vendor?.logo.isNullOrBlank()) {
                true -> {
                    nameView?.visible()
                    logoView?.gone()
                    nameView?.text = vendor?.name ?: ""
                }
                false -> {
                    nameView?.gone()
                    logoView?.visible()
                    logoView?.apply {
                        val webServiceImagePath = vendor?.logo ?: ""
                        // If this drawable resolves to null, nothing is loaded and the logo view
                        // keeps whatever it showed before.
                        val placeholder = ContextCompat.getDrawable(this@VendorListAdapter.context, R.drawable.ic_articles)
                        if (placeholder != null) {
                            if (webServiceImagePath.isBlank()) {
                                setImageDrawable(placeholder)
                            } else {
                                // Load the logo over https
                                val hookedLogoPath =
                                    webServiceImagePath.replace("http:", "https:")
                                imageLoader.displayImageWithPlaceHolder(
                                    hookedLogoPath,
                                    this,
                                    placeholder
                                )
                            }
                        }
                    }
                }
            }
        }

        fun cleanup() {
            // Nothing is cancelled when the layout lacks ivVendorLogo, since logoView is then
            // null.
            logoView?.let { view ->
                imageLoader.cancelImageRequest(view)
            }
        }
    }
}
