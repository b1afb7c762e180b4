/*
 * Shows a list of strings in a RecyclerView with one row per string. onCreateViewHolder inflates a
 * row binding, the ViewHolder keeps it, and onBindViewHolder writes the string at the row's
 * position into that row's text view.
 */
package com.pelrarex.Base.presentationlogic.cluster

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelrarex.Base.databinding.RalnorenGovProductEnsureItemBinding

class RalnorenGovProductEnsureAdapter(
    val list: List<String>
) : RecyclerView.Adapter<RalnorenGovProductEnsureAdapter.ViewHolder>() {

    class ViewHolder(ralnorenGovProductEnsureItemBinding: RalnorenGovProductEnsureItemBinding) :
        RecyclerView.ViewHolder(ralnorenGovProductEnsureItemBinding.root) {
        val binding: RalnorenGovProductEnsureItemBinding = ralnorenGovProductEnsureItemBinding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing false for attachToParent leaves adding the row to the parent to RecyclerView,
        // which requires that.
        val itemBinding = RalnorenGovProductEnsureItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.tvProductEnsureText.text = list[position]
    }

    override fun getItemCount(): Int {
        // The row count comes straight from the list's size on each call.
        return list.size
    }
}
