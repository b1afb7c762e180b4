package com.pelrarex.Base.presentationlogic.meeting.interpreter.vendor

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Row click of the vendor list: reports the holder's current position to the adapter's onItemClick. */
class VendorItemClickListener(
    private val adapter: VendorListAdapter,
    private val holder: RecyclerView.ViewHolder,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) adapter.onItemClick?.invoke(position)
    }
}
