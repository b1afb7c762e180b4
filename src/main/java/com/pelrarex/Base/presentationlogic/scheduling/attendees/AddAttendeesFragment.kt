/*
 * Lets the user build a comma-separated list of attendee emails and offers matching device
 * contacts as they type. Contacts come from AttendeesViewModel once READ_CONTACTS is granted,
 * either right away or after PermissionManager answers permissionCallback. The email list lives in
 * ScheduleViewModel, shared with the parent fragment and observed here. Each text change does
 * three things: it shows or hides the Done button, it checks the entry that was just ended with a
 * comma, and it filters the contacts by the last partial entry. Tapping a contact replaces that
 * partial entry with the contact's email.
 */
package com.pelrarex.Base.presentationlogic.scheduling.attendees

import android.Manifest
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.hideKeyboard
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.placeCursorToEnd
import com.rensatia.ui.util.extensions.showKeyboard
import com.rensatia.ui.util.extensions.visible
import com.ralnoren.core.businesslogic.permission.PermissionManager
import com.ralnoren.core.businesslogic.utils.extensions.isReadContactsPermissionGranted
import com.ralnoren.core.businesslogic.utils.extensions.isValidEmail
import com.pelrarex.Base.R
import com.pelrarex.Base.businesslogic.permission.PermissionErrorResult
import com.pelrarex.Base.businesslogic.permission.PermissionManagerUiHandler
import com.pelrarex.Base.databinding.AddAttendeesBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.event.closedcaption.CallStateObserverAdapter
import com.pelrarex.Base.presentationlogic.event.closedcaption.ContactsObserver
import com.pelrarex.Base.presentationlogic.scheduling.Contact
import com.pelrarex.Base.presentationlogic.scheduling.ScheduleViewModel
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.lang.ref.WeakReference
import java.util.Locale

class AddAttendeesFragment : BaseFragment<AddAttendeesBinding>() {

    private val attendeesAdapter: AttendeesAdapter

    private val attendeesViewModel: AttendeesViewModel by viewModel(ownerProducer = { this })
    private val permissionManager: PermissionManager by inject()
    /**
     * Resolved from the parent fragment on first use, so both fragments work on the same
     * ScheduleViewModel instance.
     */
    internal val scheduleViewModel: ScheduleViewModel by lazy {
        requireParentFragment().getViewModel<ScheduleViewModel>()
    }
    private val permissionManagerUiHandler: PermissionManagerUiHandler by inject()

    /**
     * A grant loads the contacts. A denial shows the error only while an activity is attached, but
     * the log line runs either way.
     */
    private val permissionCallback: (Boolean) -> Unit = {
        when (it) {
            true -> attendeesViewModel.fetchContacts()
            else -> {
                activity?.let { activity ->
                    val permissionErrorResult = PermissionErrorResult(
                        WeakReference(activity),
                        activity.getString(R.string.read_contact_permission_title),
                        activity.getString(R.string.read_contact_permission_denied_message)
                    )
                    permissionManagerUiHandler.handlePermissionError(permissionErrorResult)
                }
                Timber.tag(TAG).i("Didn't grant read contact permission even after asking")
            }
        }
    }

    companion object {
        private const val TAG = "AddAttendeesFragment"
    }

    private fun adapterClick(contact: Contact) {
        val result = viewBinding.etAttendee.text.toString()
        val isMultiple = result.contains(",")
        val attendeeName = if (isMultiple) {
            result.substring(0, result.lastIndexOf(",")) + ","
        } else {
            ""
        }
        viewBinding.etAttendee.setText(
            attendeeName + contact.emailId + ", "
        )
        viewBinding.etAttendee.placeCursorToEnd()
        viewBinding.etAttendee.requestFocusFromTouch()
        filter("")
    }

    // Hides the keyboard and tells the parent to close this screen
    internal fun onReturnResult() {
        hideKeyboard()
        setFragmentResult("HIDE_ADD_ATTENDEE_FRAGMENT", Bundle())
    }

    /**
     * Does nothing until the contacts LiveData holds a value. Matching is a case-insensitive
     * substring test on name or email. A null or blank text keeps every contact, because
     * contains("") is true.
     */
    fun filter(text: String?) {
        val filteredList = ArrayList<Contact>()
        attendeesViewModel.getContactsLiveData().value?.let { list ->
            val filterText = text?.lowercase(Locale.ROOT)?.trim() ?: ""
            filteredList.addAll(
                list.filter {
                    it.name.lowercase(Locale.ROOT).contains(filterText) || it.emailId.lowercase(Locale.ROOT).contains(filterText)
                }
            )
            attendeesAdapter.setContactsData(filteredList)
        }
    }

    /**
     * Built at construction time rather than per view, so one adapter instance is reused across
     * view recreations.
     */
    init {
        attendeesAdapter = AttendeesAdapter({ contact ->
            adapterClick(contact)
        }, false, disposable)
    }

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setViewBindingInternal(AddAttendeesBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs only on first creation. After a state restore, neither the email-list observer nor
        // the permission request is set up here.
        savedInstanceState ?: run {
            scheduleViewModel.getEmailList().observe(viewLifecycleOwner, CallStateObserverAdapter(EmailListCallback(this), 5))
            activity?.let {
                if (it.isReadContactsPermissionGranted()) {
                    attendeesViewModel.fetchContacts()
                } else {
                    Timber.tag(TAG).i("Read Contact permission was not granted: Requesting it -")
                    permissionManager.requestPermission(
                        Manifest.permission.READ_CONTACTS,
                        permissionCallback
                    )
                }
            }
        }

        viewBinding.rvAttendees.adapter = attendeesAdapter

        // The click subscriptions go into disposable, so they are released together with the
        // fragment's other subscriptions.
        disposable += viewBinding.ivClose.onClick(CloseClickHandler(this))

        disposable += viewBinding.ivDone.onClick(DoneClickHandler(this))

        viewBinding.etAttendee.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotBlank()) {
                    viewBinding.ivDone.visible()
                } else viewBinding.ivDone.gone()

                var filterText: CharSequence = ""
                val emails = s.toString().split(',').toMutableList()
                emails.remove("")
                emails.forEachIndexed { index, string ->
                    emails[index] = string.trim()
                }

                if (s != null) {
                    filterText = s
                }

                // The last entry overrides the whole text as the filter. The whole text is used
                // only when no entries remain.
                if (emails.isNotEmpty()) {
                    filterText = emails[emails.size - 1]
                }

                // When the user has just typed a comma, the entry before it must be a valid email.
                // Otherwise the comma is removed and an error dialog is shown. Because the setText
                // call re-enters this watcher without the trailing comma, the check does not fire
                // twice.
                if (s.toString().isNotBlank() && s?.last() == ',') {
                    if (!filterText.toString().isValidEmail()) {
                        val attendeeName = viewBinding.etAttendee.text.toString().substring(
                            0, viewBinding.etAttendee.text.toString().length - 1
                        )
                        viewBinding.etAttendee.setText(attendeeName)
                        viewBinding.etAttendee.placeCursorToEnd()
                        showMessageDialog(message = getString(R.string.invalid_email))
                    }
                }

                filter(filterText.toString())
            }
        })

        // Updates to the contact list reach the adapter through ContactsCallback, with this
        // fragment as its target.
        attendeesViewModel.getContactsLiveData().observe(viewLifecycleOwner, ContactsObserver(ContactsCallback(this), 4))
    }

    /**
     * Removes every email-list observer tied to the view lifecycle before adding a new one, so
     * repeated calls leave only one observer registered.
     */
    fun showKeyboard() {
        viewBinding.etAttendee.showKeyboard()
        scheduleViewModel.getEmailList().removeObservers(viewLifecycleOwner)
        scheduleViewModel.getEmailList().observe(viewLifecycleOwner, CallStateObserverAdapter(EmailListCallback(this), 5))
    }
}
