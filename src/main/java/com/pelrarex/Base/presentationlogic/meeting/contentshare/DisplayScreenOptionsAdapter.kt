/*
 * A RecyclerView adapter that lists displays by name. updateDisplayData replaces the whole list
 * and rebinds every row. Each row's click passes that display's id to the callback given at
 * construction.
 */
package com.pelrarex.Base.presentationlogic.meeting.contentshare

import android.view.Display
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelrarex.Base.databinding.DisplayScreenItemBinding

/** Displays that can be shared, one row each; a tap reports the display id. */
class DisplayScreenOptionsAdapter(
    private val onDisplaySelected: (Int) -> Unit,
) : RecyclerView.Adapter<DisplayScreenOptionsAdapter.DisplayHolder>() {

    private var displays: List<Display> = emptyList()

    fun updateDisplayData(allDisplays: Array<Display>) {
        // toList copies the array, so later writes to the passed array do not change the rows.
        // notifyDataSetChanged then redraws all rows.
        displays = allDisplays.toList()
        notifyDataSetChanged()
    }

    class DisplayHolder(val binding: DisplayScreenItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DisplayHolder(DisplayScreenItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = displays.size

    override fun onBindViewHolder(holder: DisplayHolder, position: Int) {
        val display = displays[position]
        holder.binding.tvDisplayOption.text = display.name
        // The listener captures this row's Display, not its position, so the id reported matches
        // the name shown.
        holder.binding.root.setOnClickListener { onDisplaySelected(display.displayId) }
    }
}
