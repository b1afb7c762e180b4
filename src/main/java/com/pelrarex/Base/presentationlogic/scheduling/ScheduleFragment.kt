/*
 * Hosts the meeting scheduling form as a modal: a title field plus child fragments for date,
 * attendees and notes, with overlay panels for attendee lists and note details. onDialogCreated
 * sizes the dialog and attaches each child fragment to its container under a fixed tag. On first
 * creation it loads an existing meeting for editing, and it then wires up the title, the save
 * button and the child result keys. Children show or hide overlays by sending fragment results
 * named by the constants below, and a back press closes the top overlay before the dialog. When
 * ScheduleViewModel reports a saved meeting, the fragment logs analytics, returns the CalendarData
 * to its parent under UPDATE_MEETING_LIST and dismisses.
 */
package com.pelrarex.Base.presentationlogic.scheduling

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.hideKeyboard
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.showKeyboard
import com.rensatia.ui.util.extensions.visible
import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.ScheduleBinding
import com.pelrarex.Base.presentationlogic.base.dialog.BaseModalFragment
import com.pelrarex.Base.presentationlogic.scheduling.attendees.AddAttendeesFragment
import com.pelrarex.Base.presentationlogic.scheduling.attendees.AttendeesFragment
import com.pelrarex.Base.presentationlogic.scheduling.attendees.DisplayAttendeeFragment
import com.pelrarex.Base.presentationlogic.scheduling.date.DateFragment
import com.pelrarex.Base.presentationlogic.scheduling.notes.NotesDetailsFragment
import com.pelrarex.Base.presentationlogic.scheduling.notes.NotesFragment
import com.pelrarex.Base.presentationlogic.settings.version.VersionSettingViewModel
import com.pelrarex.Base.presentationlogic.upcomingschedule.CalendarDataDetail
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * The listeners in onDialogCreated register the SHOW_ and HIDE_ keys as literal strings, so
 * renaming a key means changing both places.
 */
const val SHOW_NOTES_DETAILS_FRAGMENT = "SHOW_NOTES_DETAILS_FRAGMENT"

const val HIDE_NOTES_DETAILS_FRAGMENT = "HIDE_NOTES_DETAILS_FRAGMENT"

const val SHOW_ADD_ATTENDEE_FRAGMENT = "SHOW_ADD_ATTENDEE_FRAGMENT"

const val HIDE_ADD_ATTENDEE_FRAGMENT = "HIDE_ADD_ATTENDEE_FRAGMENT"

const val DISPLAY_ATTENDEE_LIST = "DISPLAY_ATTENDEE_LIST"

const val HIDE_DISPLAY_ATTENDEE_FRAGMENT = "HIDE_DISPLAY_ATTENDEE_FRAGMENT"

class ScheduleFragment : BaseModalFragment<ScheduleBinding>() {

    /**
     * Each tag names a child fragment, so getOrCreateFragment can find an attached instance again
     * after recreation.
     */
    companion object {
        const val DATE_FRAGMENT_TAG = "DATE_FRAGMENT"
        const val ATTENDEES_FRAGMENT_TAG = "ATTENDEES_FRAGMENT"
        const val DISPLAY_ATTENDEES_FRAGMENT_TAG = "DISPLAY_ATTENDEES_FRAGMENT"
        const val NOTES_FRAGMENT_TAG = "NOTES_FRAGMENT"
        const val NOTES_DETAILS_FRAGMENT_TAG = "NOTES_DETAILS_FRAGMENT"
        const val ADD_ATTENDEES_FRAGMENT_TAG = "ADD_ATTENDEES_FRAGMENT"

        /**
         * The caller's bundle is nested under scheduleDetail; onDialogCreated reads the
         * CalendarDataDetail from that nested bundle's own scheduleDetail key.
         */
        fun newInstance(bundle: Bundle?) = ScheduleFragment().apply {
            arguments = bundleOf(
                "scheduleDetail" to bundle
            )
        }
    }

    val scheduleViewModel: ScheduleViewModel by viewModel()
    private val versionSettingViewModel: VersionSettingViewModel by viewModel()
    /**
     * Set only on first creation, from the arguments; a non-null value means the form edits an
     * existing meeting.
     */
    var calendarDetail: CalendarDataDetail? = null

    fun clearFocus() {
        viewBinding.etTitle.clearFocus()
    }

    // Reuses an already attached child fragment for the tag, otherwise creates a new one.
    fun getOrCreateFragment(tag: String): Fragment {
        // An unknown tag yields a new AttendeesFragment.
        return childFragmentManager.findFragmentByTag(tag) ?: when (tag) {
            DATE_FRAGMENT_TAG -> DateFragment()
            ATTENDEES_FRAGMENT_TAG -> AttendeesFragment()
            DISPLAY_ATTENDEES_FRAGMENT_TAG -> DisplayAttendeeFragment()
            NOTES_FRAGMENT_TAG -> NotesFragment()
            NOTES_DETAILS_FRAGMENT_TAG -> NotesDetailsFragment()
            ADD_ATTENDEES_FRAGMENT_TAG -> AddAttendeesFragment()
            else -> AttendeesFragment()
        }
    }

    /**
     * The enabled flag is always set, but the text color changes only while an activity is
     * attached, because the color lookup needs a Context.
     */
    fun setSaveEnabled(saveEnabled: Boolean) {
        viewBinding.tvSave.isEnabled = saveEnabled
        activity?.let {
            viewBinding.tvSave.setTextColor(
                ContextCompat.getColor(
                    it,
                    if (saveEnabled) R.color.selected_setting_color else R.color.saved_button_opacity_50
                )
            )
        }
    }

    /**
     * The parent listens for UPDATE_MEETING_LIST, and the saved CalendarData goes under the
     * scheduleDetail key.
     */
    private fun onReturnResult(calendarData: CalendarData) {
        setFragmentResult("UPDATE_MEETING_LIST", bundleOf("scheduleDetail" to calendarData))
    }

    /**
     * An edit logs a plain event. A new meeting logs whether any attendee email was added and
     * whether the notes are non-blank; for example, a null emailList and notes of only spaces give
     * false and false.
     */
    private fun trackEvent() {
        if (scheduleViewModel.isEdit) {
            Timber.tag("ScheduleFragment").d("Meeting Edited")
            analyticsManager.trackEvent("meetingEdited")
        } else {
            Timber.tag("ScheduleFragment").d("meetingSchedulingCompleted")
            analyticsManager.trackEvent(
                AnalyticsEvent(
                    "meetingSchedulingCompleted",
                    mapOf(
                        "isAttendeeAdded" to !scheduleViewModel.emailList.value.isNullOrEmpty(),
                        "isNotesAdded" to !scheduleViewModel.notes.value.isNullOrBlank()
                    )
                )
            )
        }
    }

    override fun initialiseBinding(context: Context) {
        // Inflated from the activity's layout inflater, not from the dialog's context.
        viewBindingInternal = ScheduleBinding.inflate(requireActivity().layoutInflater)
    }

    /**
     * Each press closes one layer, in the order attendee list, note details, add attendee; the
     * dialog is dismissed only when none of them is visible, and hideAll is called on the view
     * model first.
     */
    override fun onBackPress() {
        scheduleViewModel.hideAll()
        hideKeyboard()
        if (viewBinding.fragmentDisplayAttendee.visibility == View.VISIBLE)
            viewBinding.fragmentDisplayAttendee.gone()
        else if (viewBinding.fragmentNoteDetails.visibility == View.VISIBLE)
            viewBinding.fragmentNoteDetails.gone()
        else if (viewBinding.fragmentAddAttendee.visibility == View.VISIBLE)
            viewBinding.fragmentAddAttendee.gone()
        else dismiss()
    }

    override fun onDialogCreated(
        dialog: Dialog,
        savedInstanceState: Bundle?,
    ) {
        // A dialog that is not a bottom sheet gets a fixed-size curved window that ignores outside
        // taps; a bottom sheet is stretched to full size, opened expanded and made non-draggable.
        if (dialog !is BottomSheetDialog) {
            val window = dialog.window
            window?.setBackgroundDrawableResource(R.drawable.background_curved)
            window?.setLayout(
                resources.getDimensionPixelSize(R.dimen.schedule_container_width),
                resources.getDimensionPixelSize(R.dimen.schedule_container_height)
            )
            dialog.setCanceledOnTouchOutside(false)
        } else {
            // The cast to FrameLayout throws if the dialog has no design_bottom_sheet view.
            val bottomSheet =
                dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            bottomSheet.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheet.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            val bottomSheetBehaviour: BottomSheetBehavior<FrameLayout> =
                BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehaviour.peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
            bottomSheetBehaviour.maxWidth = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheetBehaviour.isDraggable = false
        }
        // Runs on every creation; getOrCreateFragment reuses fragments the child manager restored,
        // so their state survives recreation.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragmentAttendees, getOrCreateFragment(ATTENDEES_FRAGMENT_TAG), ATTENDEES_FRAGMENT_TAG)
            .replace(R.id.fragmentDisplayAttendee, getOrCreateFragment(DISPLAY_ATTENDEES_FRAGMENT_TAG), DISPLAY_ATTENDEES_FRAGMENT_TAG)
            .replace(R.id.fragmentAddAttendee, getOrCreateFragment(ADD_ATTENDEES_FRAGMENT_TAG), ADD_ATTENDEES_FRAGMENT_TAG)
            .replace(R.id.fragmentDate, getOrCreateFragment(DATE_FRAGMENT_TAG), DATE_FRAGMENT_TAG)
            .replace(R.id.fragmentNotes, getOrCreateFragment(NOTES_FRAGMENT_TAG), NOTES_FRAGMENT_TAG)
            .replace(R.id.fragmentNoteDetails, getOrCreateFragment(NOTES_DETAILS_FRAGMENT_TAG), NOTES_DETAILS_FRAGMENT_TAG)
            .commit()

        // Runs only on first creation, so the analytics event and the argument loading happen once
        // per opened form, not on each recreation.
        if (savedInstanceState == null) {
            analyticsManager.trackEvent("meetingSchedulingInitiated")
            // Null when the caller passed no bundle, which means a new meeting.
            this.calendarDetail = arguments?.getBundle("scheduleDetail")?.getParcelable("scheduleDetail")

            this.calendarDetail?.let {
                // Switches the view model to edit mode and loads the stored meeting by its
                // calendarUniqueId.
                scheduleViewModel.setIsEdit(true, it)
                scheduleViewModel.getScheduledMeeting(it.calendarUniqueId)
                viewBinding.etTitle.setText(calendarDetail?.meetingTitle ?: "")
                viewBinding.title.text = calendarDetail?.meetingTitle ?: activity?.getString(R.string.new_meeting)
                // Puts the cursor at the end of the prefilled title.
                viewBinding.etTitle.setSelection(viewBinding.etTitle.text.toString().length)
                if (viewBinding.etTitle.text.toString().isNotBlank()) {
                    setSaveEnabled(true)
                } else {
                    setSaveEnabled(false)
                }
            }

        }
        // Restores whichever overlay the view model marks as visible, checking the attendee list
        // first, then add attendee, then note details; the keyboard opens only when none of them
        // is visible.
        if (scheduleViewModel.isDisplayAttendeeScreenVisible()) {
            viewBinding.fragmentDisplayAttendee.visible()
        } else if (scheduleViewModel.isAttendeeScreenVisible()) {
            viewBinding.fragmentAddAttendee.visible()
        } else if (scheduleViewModel.isNotesScreenVisible()) {
            viewBinding.fragmentNoteDetails.visible()
        } else {
            viewBinding.etTitle.showKeyboard()
        }

        viewBinding.apply {
            // The click subscriptions are added to the base class's disposable, so they end with
            // the fragment.
            disposable += ivClose.onClick { dismiss() }
            disposable += tvSave.onClick { scheduleViewModel.scheduleMeeting(etTitle.text.toString()) }
        }
        // Save stays enabled only while the title is non-blank; for example, a title of two spaces
        // disables it.
        viewBinding.etTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotBlank()) {
                    setSaveEnabled(true)
                } else {
                    setSaveEnabled(false)
                }
            }
        })
        childFragmentManager.setFragmentResultListener("SHOW_NOTES_DETAILS_FRAGMENT", this) { _, _ ->
            viewBinding.fragmentNoteDetails.visible()
        }
        childFragmentManager.setFragmentResultListener("SHOW_ADD_ATTENDEE_FRAGMENT", this) { _, _ ->
            viewBinding.fragmentAddAttendee.visible()
        }
        childFragmentManager.setFragmentResultListener("HIDE_ADD_ATTENDEE_FRAGMENT", this) { _, _ ->
            viewBinding.fragmentAddAttendee.gone()
        }
        childFragmentManager.setFragmentResultListener("HIDE_DISPLAY_ATTENDEE_FRAGMENT", this) { _, _ ->
            viewBinding.fragmentDisplayAttendee.gone()
        }
        childFragmentManager.setFragmentResultListener("HIDE_NOTES_DETAILS_FRAGMENT", this) { _, _ ->
            viewBinding.fragmentNoteDetails.gone()
        }
        // Null values are ignored. For a saved meeting, trackEvent runs before dismiss, so it
        // reads the view model's attendee and notes state while the form still exists.
        scheduleViewModel.scheduleMeetingState.observe(this) { calendarData: CalendarData? ->
            if (calendarData != null) {
                trackEvent()
                onReturnResult(calendarData)
                dismiss()
            }
        }
    }
}
