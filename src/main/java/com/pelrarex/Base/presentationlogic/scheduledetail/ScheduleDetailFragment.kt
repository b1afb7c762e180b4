/*
 * Shows one meeting, lets the user join, edit or delete it, and hosts the attendee list. The
 * meeting arrives as an argument but is kept in ScheduleDetailViewModel.calendarDataDetail.
 * ScheduleAttendeesFragment reads it from that same view model. showDetail binds the text, builds
 * the attendee list and adds the attendee child. Edits come back from ScheduleFragment as an
 * UPDATE_MEETING_LIST result, are shown again and forwarded to this page's parent. Deletion runs
 * through viewModel.cancelMeeting and deleteMeetingState. Joining runs through JoinViewModel, and
 * onJoinUiState routes its outcome to the join navigator or the error handler.
 */
package com.pelrarex.Base.presentationlogic.scheduledetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult

import com.rensatia.contact.model.Contact
import com.rensatia.join.JoinResult
import com.rensatia.ui.util.EventObserver
import com.rensatia.ui.util.extensions.onBackPressed
import com.rensatia.ui.util.extensions.onClick
import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.ScheduleDetailBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.joinmeeting.EventJoinErrorResult
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinErrorResult
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinInfo
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinNavigator
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinSource
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinUiErrorHandler
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinUiState
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinViewModel
import com.pelrarex.Base.presentationlogic.scheduling.ScheduleFragment
import com.pelrarex.Base.presentationlogic.upcomingschedule.CalendarDataDetail
import com.pelrarex.Base.presentationlogic.upcomingschedule.SCHEDULE_DETAIL
import com.pelrarex.Base.presentationlogic.upcomingschedule.SCHEDULE_DETAIL_FRAGMENT
import com.pelrarex.Base.presentationlogic.upcomingschedule.SCHEDULE_DETAIL_SOURCE
import com.pelrarex.Base.presentationlogic.upcomingschedule.getCalendarDataToBind
import com.pelrarex.Base.presentationlogic.util.trialexpired.TrialExpiredUIManager

import io.reactivex.rxjava3.kotlin.addTo

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import java.lang.ref.WeakReference

/**
 * Used twice: as the key this page listens for from its edit dialog, and as the key it sends to
 * its own parent to refresh the meeting list.
 */
const val UPDATE_MEETING_LIST = "UPDATE_MEETING_LIST"

/**
 * Details of one meeting (argument [SCHEDULE_DETAIL], a [CalendarDataDetail]): join it, edit or
 * delete it, and see its attendees. [SCHEDULE_DETAIL_SOURCE] tells who opened it; the global search
 * (SearchedMeetingDetailsFragment) gets its back and join as fragment results.
 */
class ScheduleDetailFragment : BaseFragment<ScheduleDetailBinding>() {

    private val viewModel: ScheduleDetailViewModel by viewModel()
    private val joinViewModel: JoinViewModel by viewModel()
    private val navigator: ScheduleDetailNavigator by inject()
    private val joinNavigator: JoinNavigator by inject()
    private val joinErrorHandler: JoinUiErrorHandler by inject()
    private val trialExpiredUIManager: TrialExpiredUIManager by inject()

    /**
     * False when there are no arguments or another source, so back then pops the back stack
     * instead of notifying the search host.
     */
    private val isFromSearch: Boolean
        get() = arguments?.getString(SCHEDULE_DETAIL_SOURCE) ==
            SEARCHED_MEETING_DETAILS_SOURCE

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setViewBindingInternal(ScheduleDetailBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only taken from the arguments when empty, so a recreated view keeps a detail already
        // replaced by an edit instead of going back to the original argument.
        if (viewModel.calendarDataDetail == null) {
            viewModel.calendarDataDetail = arguments?.getParcelable(SCHEDULE_DETAIL)
        }
        viewModel.calendarDataDetail?.let { showDetail(it) }

        // The system back and the toolbar arrow both go through onBack, so both honour the search
        // host.
        onBackPressed { onBack() }
        viewBinding.ivBack.onClick { onBack() }.addTo(disposable)
        viewBinding.ivMenuitem.onClick { showMenu() }.addTo(disposable)
        viewBinding.dropDownButton.btnJoin.onClick { join() }.addTo(disposable)

        // The attendee list closes itself through this result.
        childFragmentManager.setFragmentResultListener("HIDE_ATTENDEE_SCREEN", viewLifecycleOwner) { _, _ ->
            viewModel.isAttendeeScreenVisible = false
            // The child fragment stays in the container; only the container is hidden, and
            // showDetail keeps it hidden because the flag is now false.
            viewBinding.attendeesContainer.isVisible = false
        }
        // An edit saved in ScheduleFragment: show the new values and tell the list.
        childFragmentManager.setFragmentResultListener(UPDATE_MEETING_LIST, viewLifecycleOwner) { _, result ->
            result.getParcelable<CalendarData>(SCHEDULE_DETAIL)?.let { calendarData ->
                val detail = getCalendarDataToBind(calendarData, requireContext()).calendarDataDetail
                // Checked before showDetail, which adds a child when none exists; an existing
                // child must be replaced, because it fills its list only in onViewCreated.
                val attendeesShown = childFragmentManager.findFragmentById(R.id.attendeesContainer) != null
                viewModel.calendarDataDetail = detail
                showDetail(detail)
                if (attendeesShown) {
                    childFragmentManager.beginTransaction()
                        .replace(R.id.attendeesContainer, ScheduleAttendeesFragment())
                        .commit()
                }
            }
            // Forwarded unchanged even when it holds no CalendarData, so the parent list refreshes
            // either way.
            setFragmentResult(UPDATE_MEETING_LIST, result)
        }

        // The progress bar shows only while LOADING. SUCCESS tells the parent to refresh its list
        // and then leaves the page. ERROR shows the message, or a generic text when it is null.
        viewModel.deleteMeetingState.observe(viewLifecycleOwner) { state ->
            viewBinding.progressBar.isVisible = state is DeleteMeetingUIState.LOADING
            when (state) {
                is DeleteMeetingUIState.SUCCESS -> {
                    setFragmentResult(UPDATE_MEETING_LIST, bundleOf())
                    navigator.onScheduleDetailBackPress(activity, this)
                }
                is DeleteMeetingUIState.ERROR -> Toast.makeText(
                    requireContext(),
                    state.message ?: getString(R.string.something_went_wrong),
                    Toast.LENGTH_SHORT
                ).show()
                else -> Unit
            }
        }
        // Another UCaaS page was opened: this detail page goes away.
        viewModel.ucaasSwitchToPageEvent.observe(viewLifecycleOwner, EventObserver {
            // Removes this page by its tag from the parent manager, not by popping the back stack.
            navigator.removeScheduleDetailPage(parentFragmentManager, SCHEDULE_DETAIL_FRAGMENT)
        })

        // EventObserver delivers each join state once, so a recreated view does not repeat a
        // navigation or error.
        joinViewModel.joinUiState.observe(viewLifecycleOwner, EventObserver(::onJoinUiState))
        trialExpiredUIManager.register(activity)
        trialExpiredUIManager.observeTrialExpiredLiveEvent(joinViewModel.isTrialExpired, viewLifecycleOwner, activity)
        joinErrorHandler.initialize(this, JoinSource.ScheduleDetails)
    }

    /**
     * Example: a title, a time, meeting id 123 and a blank passcode give three lines: the title,
     * the time, and the meeting_id label followed by ": 123". The passcode line is dropped, as is
     * every null field.
     */
    private fun showDetail(detail: CalendarDataDetail) {
        viewBinding.calendarTitle.text = listOfNotNull(
            detail.meetingTitle,
            detail.meetingTime,
            detail.meetingId?.let { "${getString(R.string.meeting_id)}: $it" },
            detail.attendeePasscode?.takeIf { it.isNotBlank() }?.let { "${getString(R.string.passcode)}: $it" },
            detail.organizer,
            detail.description
        ).joinToString("\n")
        // A null or blank meeting id disables joining; join() checks the same thing again.
        viewBinding.dropDownButton.btnJoin.isEnabled = !detail.meetingId.isNullOrBlank()

        // The contact lookup below uses whatever contactList holds at that moment, after
        // fetchContactsFromEmails has been called.
        val emails = detail.emailList.orEmpty()
        viewModel.fetchContactsFromEmails(emails)
        // Invitees missing from the contacts are listed by their address alone.
        detail.attendees = ArrayList(emails.map { email ->
            viewModel.contactList.find { it.email == email } ?: Contact(email = email, id = 0L)
        })
        // Added only once, so a rebind after an edit does not stack children; adding it makes the
        // list visible again.
        if (emails.isNotEmpty() && childFragmentManager.findFragmentById(R.id.attendeesContainer) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.attendeesContainer, ScheduleAttendeesFragment())
                .commit()
            viewModel.isAttendeeScreenVisible = true
        }
        // Example: two emails and a list the user has closed give a hidden container; no emails
        // always hide it.
        viewBinding.attendeesContainer.isVisible = emails.isNotEmpty() && viewModel.isAttendeeScreenVisible
    }

    private fun showMenu() {
        // Without a loaded meeting the menu is not shown at all.
        val detail = viewModel.calendarDataDetail ?: return
        PopupMenu(requireContext(), viewBinding.ivMenuitem).apply {
            menu.add(0, MENU_EDIT, 0, R.string.edit)
            menu.add(0, MENU_DELETE, 1, R.string.delete)
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    // Opened in the child manager, so its UPDATE_MEETING_LIST result reaches the
                    // listener registered in onViewCreated.
                    MENU_EDIT -> ScheduleFragment.newInstance(bundleOf(SCHEDULE_DETAIL to detail))
                        .show(childFragmentManager, EDIT_SCHEDULE_TAG)
                    // A scheduled id that is null or not a number, for example "abc", is sent as
                    // -1L together with the calendar unique id.
                    MENU_DELETE -> viewModel.cancelMeeting(
                        detail.scheduledId?.toLongOrNull() ?: -1L,
                        detail.calendarUniqueId
                    )
                }
                // Returning true marks every item click as handled.
                true
            }
        }.show()
    }

    /**
     * When hosted by the global search, the host gets an empty result and closes the page.
     * Otherwise the navigator pops this fragment's parent back stack.
     */
    private fun onBack() {
        if (isFromSearch) {
            setFragmentResult(SEARCHED_MEETING_DETAILS_CALLBACK_LISTENER, bundleOf())
        } else {
            navigator.onScheduleDetailBackPress(activity, this)
        }
    }

    private fun join() {
        val detail = viewModel.calendarDataDetail ?: return
        // Returns without joining when there is no meeting or its id is null or blank.
        val meetingId = detail.meetingId?.takeIf { it.isNotBlank() } ?: return
        // The user's own meeting room is joined as its moderator.
        val passcode = if (meetingId == joinViewModel.getPersonalMeetingId()) {
            // Example: meeting id equal to getPersonalMeetingId() uses the moderator passcode; any
            // other id uses the attendee passcode, or null when it is blank.
            viewModel.getModeratorPasscode()
        } else {
            detail.attendeePasscode?.takeIf { it.isNotBlank() }
        }
        if (isFromSearch) {
            // The search host is told before the join starts, so it can react while the join is
            // still running.
            setFragmentResult(SEARCHED_MEETING_DETAILS_JOIN_CALLBACK_LISTENER, bundleOf())
        }
        joinViewModel.onJoin(
            JoinInfo(
                joinId = meetingId,
                passcode = passcode,
                name = viewModel.getUserName().orEmpty(),
                email = joinViewModel.getUserEmail(),
                joinType = "scheduleDetail",
                meetingTitle = detail.meetingTitle
            ),
            WeakReference(this)
        )
    }

    /**
     * The progress indicator and the join button are updated before the activity check. Without an
     * activity the state is not routed further. Surge protection passes its waitUntil to the join
     * navigator. A disabled host account goes back to the join view model. Every other meeting or
     * event failure goes to the error handler.
     */
    private fun onJoinUiState(state: JoinUiState) {
        viewBinding.progressJoinBtn.isVisible = state is JoinUiState.InProgress
        viewBinding.dropDownButton.btnJoin.isEnabled = state !is JoinUiState.InProgress
        val activity = activity ?: return
        when (state) {
            is JoinUiState.InProgress -> Unit
            is JoinUiState.Success -> joinNavigator.onMeetingJoinSuccess(activity, joinViewModel.joinInfo)
            is JoinUiState.MeetingValidationFailure -> joinErrorHandler.handleValidationError(state.validationError, activity)
            is JoinUiState.MeetingResultFailure -> when (val result = state.joinResult) {
                is JoinResult.SurgeProtection ->
                    joinNavigator.onMeetingSurgeDetected(activity, result.details?.waitUntil, joinViewModel.joinInfo)
                is JoinResult.HostAccountDisabled -> joinViewModel.onHostAccountDisabled()
                else -> joinErrorHandler.handleMeetingError(
                    JoinErrorResult(result, activity, meetingId = state.meetingId),
                    joinViewModel.joinInfo
                )
            }
            is JoinUiState.EventResultFailure -> joinErrorHandler.handleEventError(
                EventJoinErrorResult(state.eventJoinResult, WeakReference(activity), null, state.eventId)
            )
        }
    }

    /**
     * Menu item ids and the tag of the edit dialog; the search keys must equal those used by the
     * search host.
     */
    private companion object {
        const val MENU_EDIT = 1
        const val MENU_DELETE = 2
        const val EDIT_SCHEDULE_TAG = "EDIT_SCHEDULE"
        // The keys of SearchedMeetingDetailsFragment, which hosts this page for the global search.
        const val SEARCHED_MEETING_DETAILS_SOURCE = "searchedMeetingDetailsSource"
        const val SEARCHED_MEETING_DETAILS_CALLBACK_LISTENER = "searchedMeetingDetailsCallbackListener"
        const val SEARCHED_MEETING_DETAILS_JOIN_CALLBACK_LISTENER = "searchedMeetingDetailsJoinCallbackListener"
    }
}
