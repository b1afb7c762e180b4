/*
 * A modal form where the user ticks problem categories, picks a date and time, and enters an email
 * address and comments, then sends them through ReportProblemViewModel.uploadLogs. All wiring
 * happens in onDialogCreated: it sizes the dialog as either a full-screen bottom sheet or a
 * fixed-size window, copies ticked boxes and the picked date and time back from the view model so
 * the form survives recreation, and subscribes to the view model's LiveData. The upload result
 * closes the uploading dialog and then either opens the AYS link or shows an error, while the
 * timer and call-state LiveData close the form. The activity's soft input mode is captured when
 * the dialog is created and put back in onDestroyView.
 */
package com.pelrarex.Base.presentationlogic.settings.reportproblem

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.isPortrait
import com.rensatia.ui.util.extensions.isTablet
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.ralnoren.core.businesslogic.utils.TimeUtil
import com.pelrarex.Base.R
import com.pelrarex.Base.businesslogic.tooltip.Tooltip
import com.pelrarex.Base.businesslogic.tooltip.TooltipPreferenceManager
import com.pelrarex.Base.databinding.ReportProblemBinding
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.base.dialog.BaseModalFragment
import com.pelrarex.Base.presentationlogic.settings.SettingType
import com.pelrarex.Base.presentationlogic.util.BrowserLaunchUtils
import com.pelrarex.Base.presentationlogic.util.extensions.softInputMode
import com.pelrarex.Base.presentationlogic.viewlibrary.tooltip.BjnToolTipBuilder
import com.pelrarex.Base.presentationlogic.viewlibrary.tooltip.BjnTooltip
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.jakewharton.rxbinding4.widget.editorActions
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * The fragment is its own listener for the six category checkboxes and for tooltip dismissal.
 */
class ReportProblemFragment : BaseModalFragment<ReportProblemBinding>(),
    CompoundButton.OnCheckedChangeListener, BjnTooltip.OnDismissListener {

    private val viewModel: ReportProblemViewModel by viewModel()
    /**
     * Holds the activity window's mode from before this dialog changed anything; it stays null if
     * no activity was attached at creation.
     */
    private var savedSoftInputMode: Int? = null

    private val timeUtil: TimeUtil by inject()
    private val browserLaunchUtils: BrowserLaunchUtils by inject()
    private val tooltipManager: TooltipPreferenceManager by inject()

    override val style: Int
        get() = R.style.ReportProblemBottomSheetDialog

    override fun initialiseBinding(context: Context) {
        viewBindingInternal = ReportProblemBinding.inflate(requireActivity().layoutInflater)
    }

    /**
     * Each checkbox maps to one view model flag, and an unticked box stores null rather than
     * false. For example, ticking audio sets audioIssueSelected to true and unticking it sets it
     * to null, so the ReportProblem sent carries null for that category.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        when (compoundButton.id) {
            R.id.video -> {
                if (isChecked) viewModel.videoIssueSelected = isChecked else viewModel.videoIssueSelected =
                    null
            }
            R.id.audio -> {
                if (isChecked) viewModel.audioIssueSelected = isChecked else viewModel.audioIssueSelected =
                    null
            }
            R.id.screenSharing -> {
                if (isChecked) viewModel.screenShareIssueSelected =
                    isChecked else viewModel.screenShareIssueSelected = null
            }
            R.id.others -> {
                if (isChecked) viewModel.otherIssueSelected = isChecked else viewModel.otherIssueSelected =
                    null
            }
            R.id.recording -> {
                if (isChecked) viewModel.recordingIssueSelected =
                    isChecked else viewModel.recordingIssueSelected = null
            }
            R.id.joining -> {
                if (isChecked) viewModel.joiningIssueSelected = isChecked else viewModel.joiningIssueSelected =
                    null
            }
        }
        // This re-reads all six boxes after every change. With none ticked, the send options are
        // hidden and the form scrolls back to the top. Otherwise the tooltip timer restarts on
        // each tick until the tooltip is recorded as shown for its key and version.
        if (!viewBinding.audio.isChecked && !viewBinding.video.isChecked && !viewBinding.screenSharing.isChecked && !viewBinding.joining.isChecked && !viewBinding.recording.isChecked && !viewBinding.others.isChecked) {
            viewBinding.sendOptionGroup.gone()
            viewBinding.scrollView.smoothScrollTo(0, 0)
        } else {
            viewBinding.sendOptionGroup.visible()
            if (!tooltipManager.isTooltipShowed(
                    Tooltip.AYSOption.key,
                    Tooltip.AYSOption.version
                )
            ) {
                viewModel.onStartTooltipTimer()
            }
        }
    }

    override fun onDialogCreated(dialog: Dialog, savedInstanceState: Bundle?) {
        // This must be read before either branch below changes the soft input mode, or
        // onDestroyView would restore the dialog's mode instead of the activity's.
        savedSoftInputMode = activity?.window?.softInputMode
        // On a bottom sheet, match-parent height, full-width sizing, a peek height equal to the
        // screen and a disabled drag keep the sheet fully expanded so it cannot be swiped shut;
        // ADJUST_RESIZE lets the keyboard shrink the window.
        if (dialog is BottomSheetDialog) {
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            resources.displayMetrics.let { displayMetrics ->
                bottomSheet.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
                bottomSheet.layoutParams?.width = displayMetrics.widthPixels
                BottomSheetBehavior.from(bottomSheet).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    peekHeight = resources.displayMetrics.heightPixels
                    maxWidth = displayMetrics.widthPixels
                    isDraggable = false
                }
            }
            if (activity != null) dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        } else {
            // Any other dialog gets a fixed size from dimension resources and a curved background,
            // and the keyboard is set not to resize it.
            dialog.window?.apply {
                setBackgroundDrawableResource(R.drawable.background_curved)
                dialog.window?.setLayout(
                    resources.getDimensionPixelSize(R.dimen.report_problem_container_width),
                    resources.getDimensionPixelSize(R.dimen.report_problem_container_height)
                )
            }
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
        // Analytics are sent from the current checkbox state before the upload starts; each click
        // subscription is added to disposable so it ends with the fragment's subscriptions.
        viewBinding.sendLogReport.onClick {
            sendAnalyticsDetailsOnSendCTAClick()
            viewModel.uploadLogs(getReportedProblemDetail())
        }.addTo(disposable)
        viewBinding.audio.setOnCheckedChangeListener(this)
        viewBinding.video.setOnCheckedChangeListener(this)
        viewBinding.screenSharing.setOnCheckedChangeListener(this)
        viewBinding.recording.setOnCheckedChangeListener(this)
        viewBinding.joining.setOnCheckedChangeListener(this)
        viewBinding.others.setOnCheckedChangeListener(this)

        viewBinding.selectedDate.onClick { createDatePicker() }.addTo(disposable)
        viewBinding.selectedTime.onClick { createTimePicker() }.addTo(disposable)
        viewBinding.back.onClick { dismissReportProblem() }.addTo(disposable)
        // The keyboard's Done action on the email field clears its focus; stream errors are only
        // logged.
        disposable +=
            viewBinding.emailAddress.editorActions()
                .subscribe(
                    { actionId ->
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            viewBinding.emailAddress.clearFocus()
                        }
                    }, { Timber.e(it) }
                )

        viewBinding.aysHelpText.onClick { showAYSToolTip() }.addTo(disposable)

        // Logged-out settings always start with an empty email field; otherwise the view model's
        // email is filled in only when its string form is non-empty.
        if (viewModel.settingsType.invoke() == SettingType.LoggedOutSettings) {
            viewBinding.emailAddress.setText(null)
        } else if (!TextUtils.isEmpty(viewModel.emailId.toString())) {
            viewBinding.emailAddress.setText(viewModel.emailId.toString())
        }
        Timber.tag("ReportProblem").d("Email Address:{${viewModel.emailId}}")

        // The trailing ", " lets the date label and the time label read as one phrase, such as a
        // date followed by "09:05".
        viewBinding.selectedDate.text =
            viewModel.selectedDate + ", "

        viewBinding.selectedTime.text = viewModel.selectedTime
        // Only non-null flags are applied, so a category that was never ticked keeps the layout's
        // default state. Setting isChecked here also fires onCheckedChanged, which updates the
        // send options.
        viewModel.audioIssueSelected?.let { viewBinding.audio.isChecked = it }
        viewModel.videoIssueSelected?.let { viewBinding.video.isChecked = it }
        viewModel.screenShareIssueSelected?.let { viewBinding.screenSharing.isChecked = it }
        viewModel.recordingIssueSelected?.let { viewBinding.recording.isChecked = it }
        viewModel.joiningIssueSelected?.let { viewBinding.joining.isChecked = it }
        viewModel.otherIssueSelected?.let { viewBinding.others.isChecked = it }

        // On tablets any touch on the scroll view drops focus from the email field; returning
        // false leaves the touch to the scroll view so scrolling still works.
        if (context?.isTablet() == true) {
            viewBinding.scrollView.setOnTouchListener { _, _ ->
                viewBinding.emailAddress.clearFocus()
                false
            }
        }

        // Only true counts as success; false or null shows the error dialog. Success opens the
        // link only when the AYS option is ticked.
        viewModel.logUploadEvent.observe(this) { uploaded ->
            dismissReportProblemUploadingDialog()
            if (uploaded == true) {
                redirectToAYSPage()
            } else {
                showGenericMessageDialog()
            }
        }

        // When this timer fires, the success dialog and this form close together.
        viewModel.reportProblemTimer.observe(this) {
            dismissReportProblemUploadedDialog()
            dismissReportProblem()
        }
        viewModel.toolTipTimer.observe(this) {
            // This is checked again because the tooltip may have been shown or recorded between
            // starting the timer and its firing.
            if (!tooltipManager.isTooltipShowed(Tooltip.AYSOption.key, Tooltip.AYSOption.version)) {
                showAYSToolTip()
            }
        }

        context?.let { context ->
            if (!context.isTablet() && context.isPortrait()) {
                viewBinding.scrollView.viewTreeObserver.addOnGlobalLayoutListener {
                    // Keeps the focused comments field visible above the keyboard
                    if (viewBinding.comments.hasFocus()) {
                        viewBinding.scrollView.smoothScrollTo(0, viewBinding.comments.bottom)
                    }
                }
            }
        }

        // The AYS option group is only ever made visible here; otherwise it keeps the layout's
        // visibility.
        if (viewModel.showAYSTicketingOption) {
            viewBinding.grpAysOption.visible()
        }

        // Either flag switches the title and the send button to the shortcut wording.
        if (viewModel.isReportIssueShortcutEnabled || viewModel.showAYSTicketingOption) {
            viewBinding.title.text = getString(R.string.report_a_problem_shortcut)
            viewBinding.sendLogReport.text = getString(R.string.submit)
        }

        // Any emission of call state closes the form, whatever its value.
        viewModel.callStateLiveData.observe(this) { dismissReportProblem() }
    }

    /**
     * The picker opens on the previously picked date, or today if none was picked (0 counts as
     * unset). The backward validator allows dates up to and including today, and setEnd stops
     * paging past today's month.
     */
    private fun createDatePicker() {
        val today = MaterialDatePicker.todayInUtcMilliseconds()
        val datePicker = MaterialDatePicker.Builder.datePicker()
            .setSelection(if (viewModel.datePicked > 0L) viewModel.datePicked else today)
            .setCalendarConstraints(
                CalendarConstraints.Builder()
                    .setValidator(DateValidatorPointBackward.before(today))
                    .setEnd(today)
                    .build()
            )
            .setTheme(R.style.Widget_AppTheme_MaterialDatePicker)
            .build()
        datePicker.show(childFragmentManager, "MaterialDatePicker")
        datePicker.addOnPositiveButtonClickListener { handleDateSelection(it) }
    }

    private fun createTimePicker() {
        // Until a time has been picked, a stored hour or minute of 0 counts as unset and is
        // replaced by the current value. The fallback is 12 and 1 when timeUtil returns null.
        val timePicker = MaterialTimePicker.Builder()
            .setTimeFormat(TimeFormat.CLOCK_12H)
            .setHour(
                if (viewModel.isTimeChanged || viewModel.hourPicked > 0) viewModel.hourPicked
                else timeUtil.addExtraMinutesAndGetHoursAndMinutes(0)?.first ?: 12
            )
            .setMinute(
                if (viewModel.isTimeChanged || viewModel.minutePicked > 0) viewModel.minutePicked
                else timeUtil.addExtraMinutesAndGetHoursAndMinutes(0)?.second ?: 1
            )
            .build()
        // Hour and minute are read from the picker in 24-hour form even though the clock face is
        // 12-hour, so 2:30 PM is stored as 14 and 30 and shown as "14:30".
        timePicker.show(childFragmentManager, "MaterialTimePicker")
        timePicker.addOnPositiveButtonClickListener {
            viewModel.hourPicked = timePicker.hour
            viewModel.minutePicked = timePicker.minute
            // Once this is set, a stored hour or minute of 0 is kept as a real choice (midnight or
            // on the hour) instead of being replaced by the current time.
            viewModel.isTimeChanged = true
            viewModel.selectedTime = String.format("%02d:%02d", timePicker.hour, timePicker.minute)
            viewBinding.selectedTime.text = viewModel.selectedTime
        }
    }

    private fun dismissReportProblem() {
        dismiss()
    }

    /**
     * Looks up the child dialog by tag; if it is absent or of another type, nothing happens.
     */
    private fun dismissReportProblemUploadedDialog() {
        (childFragmentManager.findFragmentByTag("ReportUploadedSuccessFul") as? BaseDialogFragment)?.dismiss()
    }

    private fun dismissReportProblemUploadingDialog() {
        (childFragmentManager.findFragmentByTag("ReportUploading") as? BaseDialogFragment)?.dismiss()
    }

    /**
     * The view model supplies the category flags, date and time, while the text fields supply the
     * email and comments. Date and time are joined as "selectedDate, selectedTime".
     */
    private fun getReportedProblemDetail(): ReportProblem {
        val dateTime = "${viewModel.selectedDate}, ${viewModel.selectedTime}"
        val comments = viewBinding.comments.text.toString()
        val emailId = viewBinding.emailAddress.text.toString()
        val reportProblem = ReportProblem(
            viewModel.audioIssueSelected,
            viewModel.videoIssueSelected,
            viewModel.screenShareIssueSelected,
            viewModel.recordingIssueSelected,
            viewModel.joiningIssueSelected,
            viewModel.otherIssueSelected,
            emailId,
            comments,
            dateTime
        )
        // The JSON is built only for the log line; the ReportProblem object itself is what gets
        // uploaded.
        val json = Moshi.Builder().build().adapter(ReportProblem::class.java).toJson(reportProblem)
        Timber.tag("ReportProblem").i("Report Problem Info:{$json}")
        return reportProblem
    }

    private fun handleDateSelection(selection: Long) {
        // The pattern gives the day number, abbreviated month and abbreviated weekday. The raw
        // selection is kept so the next picker reopens on it.
        viewModel.selectedDate = timeUtil.convertMillisToGivenFormat(selection, "d MMM EE")
        viewModel.datePicked = selection
        viewModel.isDateChanged = true
        viewBinding.selectedDate.text = viewModel.selectedDate + ", "
    }

    /**
     * Nothing happens unless the AYS box is ticked and the link LiveData already holds a value;
     * the browser is launched only while an activity is attached.
     */
    private fun redirectToAYSPage() {
        if (viewBinding.aysOption.isChecked) {
            Timber.tag("ReportProblem").i("Redirecting to AYS Page")
            viewModel.getAYSLink().value?.let { link ->
                activity?.let { browserLaunchUtils.handleWebIntent(it, link) }
                Timber.tag("ReportProblem").i("Opened AYS page")
            }
        }
    }

    /**
     * All six category booleans are always sent, while dateChanged and timeChanged are added only
     * when true, so an untouched date or time is missing from the event rather than false.
     */
    private fun sendAnalyticsDetailsOnSendCTAClick() {
        val params = mutableMapOf<String, Any>()
        params["audioIssueSelected"] = viewBinding.audio.isChecked
        params["videoIssueSelected"] = viewBinding.video.isChecked
        params["screenShareIssueSelected"] = viewBinding.screenSharing.isChecked
        params["joiningIssueSelected"] = viewBinding.joining.isChecked
        params["otherIssueSelected"] = viewBinding.others.isChecked
        params["recordingIssueSelected"] = viewBinding.recording.isChecked
        if (viewModel.isDateChanged) {
            params["dateChanged"] = viewModel.isDateChanged
        }
        if (viewModel.isTimeChanged) {
            params["timeChanged"] = viewModel.isTimeChanged
        }
        analyticsManager.trackEvent(AnalyticsEvent("sendReportProblem", params))
    }

    private fun showAYSToolTip() {
        // The tooltip is modal and closes only on an outside touch; its dismissal reaches
        // onDismiss below. If build() returns null, nothing is shown.
        BjnToolTipBuilder(activity)
            .anchorView(viewBinding.aysHelpText)
            .gravity(Gravity.TOP)
            .arrowColor(ContextCompat.getColor(requireActivity(), android.R.color.white))
            .dismissOnOutsideTouch(true)
            .dismissOnInsideTouch(false)
            .onDismissListener(this)
            .modal(true)
            .animated(false)
            .backgroundColor(ContextCompat.getColor(requireActivity(), android.R.color.darker_gray))
            .contentView(R.layout.tool_tip_ays_redirect)
            .elevation(R.dimen.dimen_5)
            .build()
            ?.show()
    }

    /**
     * The error dialog is shown only while the fragment is attached to an activity.
     */
    private fun showGenericMessageDialog() {
        activity?.let {
            BaseDialogFragment.builder(
                message = it.getString(R.string.something_went_wrong),
                positiveButtonText = it.getString(R.string.wg_offline_ok),
                cancelable = true
            ).show(childFragmentManager, "ErrorDialog")
        }
    }

    /**
     * This event is tracked on every tooltip dismissal, whether the tooltip was shown by the timer
     * or by tapping the help text.
     */
    override fun onDismiss(tooltip: BjnTooltip?) {
        analyticsManager.trackEvent("logUploadShortcutTooltipClosed")
    }

    override fun onDestroyView() {
        // The saved mode is restored before the view is torn down so the activity's keyboard
        // behaviour returns when the form closes.
        savedSoftInputMode?.let { activity?.window?.setSoftInputMode(it) }
        super.onDestroyView()
    }

    companion object
}
