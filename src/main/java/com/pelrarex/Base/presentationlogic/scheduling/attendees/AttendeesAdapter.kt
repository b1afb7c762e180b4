/*
 * Shows a list of contacts, one row each with name and email, plus a remove icon whose visibility
 * is fixed when the adapter is built. Tapping a row hands that row's contact to the callback.
 * setContactsData replaces the whole list and redraws every row. Click subscriptions go into the
 * CompositeDisposable the caller supplies. Each holder remembers its current subscription, so
 * rebinding a holder swaps the subscription instead of adding another.
 */
package com.pelrarex.Base.presentationlogic.scheduling.attendees

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.pelrarex.Base.databinding.AddAttendeesItemBinding
import com.pelrarex.Base.presentationlogic.scheduling.Contact
import com.rensatia.ui.util.extensions.onClick
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign

/** Contact suggestions (name and email); a tap hands the contact to [onContactClick]. [showDelete] shows the remove icon. */
class AttendeesAdapter(
    private val onContactClick: (Contact) -> Unit,
    private val showDelete: Boolean,
    private val disposable: CompositeDisposable
) : RecyclerView.Adapter<AttendeesAdapter.ContactHolder>() {

    /**
     * Empty until setContactsData is first called, so the list starts with zero rows.
     */
    private var contacts: List<Contact> = emptyList()

    fun setContactsData(contacts: List<Contact>) {
        this.contacts = contacts
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ContactHolder(AddAttendeesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ContactHolder, position: Int) {
        val contact = contacts[position]
        with(holder.binding) {
            tvName.text = contact.name
            tvEmailId.text = contact.emailId
            ivDelete.isVisible = showDelete
            // Holders are recycled across positions. CompositeDisposable.remove also disposes the
            // old subscription, so a reused row fires only for its new contact and not for the one
            // it showed before.
            holder.clickDisposable?.let { disposable.remove(it) }
            disposable += root.onClick { onContactClick(contact) }.also { holder.clickDisposable = it }
        }
    }

    override fun getItemCount() = contacts.size

    class ContactHolder(val binding: AddAttendeesItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var clickDisposable: Disposable? = null
    }
}
