package com.pelrarex.Base.presentationlogic.scheduledetail

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.rensatia.contact.model.Contact
import com.pelrarex.Base.databinding.AttendeeItemBinding

/**
 * Lists a meeting's attendees by name, or by address when the name is unknown. A tap hands the
 * attendee's email to onAttendeeClick. isLarger gives the bigger text of the full attendee page.
 */
class AttendeeListAdapter(
    private val isLarger: Boolean,
    private val onAttendeeClick: (String) -> Unit
) : RecyclerView.Adapter<AttendeeListAdapter.AttendeeViewHolder>() {

    private val attendees = ArrayList<Contact>()

    class AttendeeViewHolder(val binding: AttendeeItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun setAttendeeData(attendeeList: ArrayList<Contact>) {
        attendees.clear()
        attendees.addAll(attendeeList)
        notifyDataSetChanged()
    }

    override fun getItemCount() = attendees.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AttendeeViewHolder(AttendeeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: AttendeeViewHolder, position: Int) {
        val attendee = attendees[position]
        holder.binding.attendeeEmail.text = attendee.fullName.trim().ifEmpty { attendee.email.orEmpty() }
        holder.binding.attendeeEmail.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isLarger) 16f else 14f)
        holder.binding.root.setOnClickListener { attendee.email?.let(onAttendeeClick) }
    }
}
