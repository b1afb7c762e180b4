package com.pelrarex.Base.presentationlogic.util

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.PageIndicatorBinding

/**
 * One dot per page; [list] holds true for the highlighted (current) page. The current dot is
 * drawn fully opaque, the others faded.
 */
class PageIndicatorAdapter : RecyclerView.Adapter<PageIndicatorAdapter.IndicatorHolder>() {

    class IndicatorHolder(val binding: PageIndicatorBinding) : RecyclerView.ViewHolder(binding.root)

    val list: MutableList<Boolean> = mutableListOf()

    /** Rebuilds [count] dots with the first one highlighted; 0 clears them. */
    fun setData(count: Int) {
        list.clear()
        repeat(count) { list.add(it == 0) }
        notifyDataSetChanged()
    }

    /** Highlights the dot at [position] (0-based) only; out-of-range positions are ignored. */
    fun shiftIndicator(position: Int) {
        if (position !in list.indices) return
        for (i in list.indices) list[i] = i == position
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndicatorHolder =
        IndicatorHolder(PageIndicatorBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: IndicatorHolder, position: Int) {
        holder.binding.ivPageIndicator.setImageResource(R.drawable.ic_red_dot)
        holder.binding.ivPageIndicator.alpha = if (list[position]) 1f else INACTIVE_ALPHA
    }

    private companion object {
        const val INACTIVE_ALPHA = 0.35f
    }
}
