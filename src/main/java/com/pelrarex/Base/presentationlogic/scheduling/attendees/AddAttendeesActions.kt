package com.pelrarex.Base.presentationlogic.scheduling.attendees

import androidx.fragment.app.Fragment
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.scheduling.Contact
import com.ralnoren.core.businesslogic.utils.extensions.isValidEmail
import com.rensatia.ui.util.extensions.placeCursorToEnd

/** Puts the meeting's invitees into the input as "a@x.com, b@y.com, ". */
class EmailListCallback(private val fragment: AddAttendeesFragment) : (List<String>) -> Unit {
    override fun invoke(emails: List<String>) {
        if (emails.isEmpty()) return
        fragment.viewBinding.etAttendee.setText(emails.joinToString(separator = ", ", postfix = ", "))
        fragment.viewBinding.etAttendee.placeCursorToEnd()
    }
}

/** New contacts refresh the suggestions with no filter. */
class ContactsCallback(private val fragment: AddAttendeesFragment) : (List<Contact>) -> Unit {
    override fun invoke(contacts: List<Contact>) = fragment.filter("")
}

/** Close leaves the invitees as they were. */
class CloseClickHandler(private val fragment: AddAttendeesFragment) : () -> Unit {
    override fun invoke() {
        fragment.scheduleViewModel.attendeeScreenVisible = false
        fragment.onReturnResult()
    }
}

/** Done keeps the valid addresses typed in the input as the meeting's invitees. */
class DoneClickHandler(private val fragment: AddAttendeesFragment) : () -> Unit {
    override fun invoke() {
        val emails = fragment.viewBinding.etAttendee.text.toString().split(',')
            .map { it.trim() }.filter { it.isValidEmail() }.distinct()
        fragment.scheduleViewModel.emailList.value = emails
        fragment.scheduleViewModel.attendeeScreenVisible = false
        fragment.onReturnResult()
    }
}

/** A message with an OK button. */
fun Fragment.showMessageDialog(message: String) {
    BaseDialogFragment.builder(message = message, positiveText = getString(android.R.string.ok), isCancelable = true)
        .show(childFragmentManager, "message_dialog")
}
