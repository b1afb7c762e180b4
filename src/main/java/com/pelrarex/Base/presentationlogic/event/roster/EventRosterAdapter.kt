/*
 * Renders EventRosterViewItem entries in a RecyclerView, mixing header rows with participant rows.
 * Each item's resource id serves both as its view type and as the layout to inflate.
 * onCreateViewHolder chooses HeaderViewHolder for the header layout and RosterDataViewHolder for
 * any other id. Both holders share the BaseViewHolder bind contract, so binding never needs to
 * check the holder type. The whole list is replaced through setRosterParticipantData, which
 * triggers a full rebind.
 */
package com.pelrarex.Base.presentationlogic.event.roster

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.rensatia.utils.extensions.getInitials
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.EventRosterHeaderBinding
import com.pelrarex.Base.databinding.EventRosterItemBinding

/**
 * This class loads the list of user who are in event
 */
class EventRosterAdapter : RecyclerView.Adapter<EventRosterAdapter.BaseViewHolder>() {

    /**
     * Assigning this directly does not notify the RecyclerView; setRosterParticipantData assigns
     * it and also notifies.
     */
    var items: List<EventRosterViewItem> = listOf()
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // viewType is a layout resource id, because getItemViewType returns each item's resource.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return if (viewType == R.layout.event_roster_header) {
            HeaderViewHolder(view)
        } else {
            // Every non-header layout id ends up here, and its binding is built from whatever view
            // was inflated.
            RosterDataViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Looks the item up by the holder's adapter position instead of the position parameter.
        holder.bind(items[holder.adapterPosition])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].resource
    }


    /**
     * For Setting the Roster participant Data
     *
     * @param rosterParticipantList List of participants
     */
    fun setRosterParticipantData(rosterParticipantList: List<EventRosterViewItem>) {
        this.items = rosterParticipantList
        // This invalidates every row, so the whole list rebinds and no per-item change animations
        // run.
        notifyDataSetChanged()
    }

    /**
     * This class render the roster data Items
     * @see RosterDataViewHolder
     */
    class RosterDataViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val binding = EventRosterItemBinding.bind(itemView)

        override fun bind(item: EventRosterViewItem) {

            when (item) {
                is EventRosterViewItem.EventRosterData -> {
                    // The tint is reapplied on every bind so that recycled views always get the
                    // same initials background colour.
                    binding.tvNameInitial.background.setTint(
                        ContextCompat.getColor(
                            binding.root.context,
                            R.color.background_initial
                        )
                    )
                    // A null participant name leaves the initials text null.
                    binding.tvNameInitial.text = item.eventParticipant.name?.getInitials()
                    // When mInitial is present, it is prefixed to the name with a space, so
                    // mInitial "X" and name "Y" display as "X Y".
                    item.eventParticipant.mInitial?.let {
                        val name = "$it ${item.eventParticipant.name}"
                        binding.rosterParticipantName.text = name

                    } ?: run {
                        binding.rosterParticipantName.text = item.eventParticipant.name
                    }
                }
                is EventRosterViewItem.Header -> {}
            }
        }
    }

    /**
     * This class render the roster Header
     * @see HeaderViewHolder
     */
    class HeaderViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val binding = EventRosterHeaderBinding.bind(itemView)

        override fun bind(item: EventRosterViewItem) {
            if (item is EventRosterViewItem.Header) {
                // Items that are not headers are ignored, leaving the view as previously bound.
                binding.rosterItemHeader.setText(item.headerText)
            }
        }

    }

    /**
     * This shared contract lets onBindViewHolder call bind without knowing which concrete holder
     * it has.
     */
    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: EventRosterViewItem)
    }
    
}
