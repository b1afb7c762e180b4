/*
 * Lets the user pick a schedule's start and end dates and times with Material date and time
 * pickers, and shows what was picked. Clicks on the four date and time fields open a picker. So do
 * edit events from the parent's ScheduleViewModel. Each picker's positive-button callback hands
 * the chosen value to DateViewModel. The fragment observes DateViewModel's start and end holders
 * on the UI scheduler. Each emission rewrites the matching texts and copies the date into
 * ScheduleViewModel's startTime or endTime. Click and holder subscriptions are collected in
 * `disposable`.
 */
package com.pelrarex.Base.presentationlogic.scheduling.date

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.ui.util.EventObserver
import com.rensatia.ui.util.extensions.onClick
import com.ralnoren.core.businesslogic.utils.TimeUtil
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.DateBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.scheduling.ScheduleViewModel
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DateFragment : BaseFragment<DateBinding>() {

    /**
     * Resolved from the Koin scope on first use, so nothing is looked up until a picker or a
     * formatter needs it.
     */
    private val timeUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<TimeUtil>()
    }

    private val dateViewModel: DateViewModel by viewModel()

    /**
     * Taken from the parent fragment so that it is shared with the parent. requireParentFragment
     * throws if this fragment is not nested in another fragment.
     */
    private val scheduleViewModel: ScheduleViewModel by lazy {
        requireParentFragment().getViewModel<ScheduleViewModel>()
    }

    /**
     * The picker opens on the stored start or end value and is bounded below so earlier days
     * cannot be chosen. The callback gets the selection that MaterialDatePicker reports, which is
     * UTC-midnight milliseconds.
     */
    private fun showDatePicker(callback: (timeInMillis: Long) -> Unit, isStart: Boolean) {
        // The start date's lower bound is today in UTC. The end date's lower bound is
        // dateViewModel.pickerOpenAt, the same value the start picker opens on.
        val today = if (isStart) MaterialDatePicker.todayInUtcMilliseconds() else dateViewModel.pickerOpenAt
        val defaultTime = if (isStart)dateViewModel.pickerOpenAt else dateViewModel.endDatePickerOpenAt
        val title = activity?.getString(if (isStart) R.string.select_start_date else R.string.select_end_date)

        // DateValidatorPointForward disables days before `today`, and setStart keeps the calendar
        // from showing months before it.
        val builder =
            MaterialDatePicker.Builder.datePicker().setTitleText(title).setSelection(defaultTime)
                .setCalendarConstraints(
                    CalendarConstraints.Builder().setValidator(DateValidatorPointForward.from(today))
                        .setStart(today)
                        .build()
                ).setTheme(R.style.Widget_AppTheme_MaterialDatePicker)
        val datePicker = builder.build()
        datePicker.show(childFragmentManager, "MaterialDatePicker")
        datePicker.addOnPositiveButtonClickListener { timeInMillis ->
            callback(timeInMillis)
        }
    }

    /**
     * The picker is preset from the stored start or end hour and minute. On confirm it passes
     * MaterialTimePicker's hour (0 to 23) and minute to callback.
     */
    private fun showTimePicker(isStart: Boolean, callback: (hour: Int, minute: Int) -> Unit) {

        // These unchecked casts throw if a holder's value is null or not a DateTimeHolder.
        val dateHolder = dateViewModel.startDateTimeHolder.value as DateTimeHolder
        val endDateHolder = dateViewModel.endDateTimeHolder.value as DateTimeHolder

        // Unset times default to 15 (start) or 30 (end) minutes from now
        val hour = if(isStart) {
            // A negative hour means unset (DateTimeHolder defaults to -1), so the start hour is
            // taken from now plus 15 minutes. If timeUtil returns null, the hour falls back to 12.
            if (dateHolder.hour >= 0) dateHolder.hour else timeUtil.addExtraMinutesAndGetHoursAndMinutes(
                15
            )?.first ?: 12
        } else {
            // An unset end hour is taken from now plus 30 minutes, with the same fallback to 12.
            if(endDateHolder.hour>=0) endDateHolder.hour else timeUtil.addExtraMinutesAndGetHoursAndMinutes(
                30
            )?.first ?: 12
        }

        // The minute follows the same rule as the hour, but its fallback when timeUtil returns
        // null is 1.
        val minute =  if(isStart) {
            if (dateHolder.minute >= 0) dateHolder.minute else timeUtil.addExtraMinutesAndGetHoursAndMinutes(
                15
            )?.second ?: 1
        } else{
            if (endDateHolder.minute >= 0) endDateHolder.minute else timeUtil.addExtraMinutesAndGetHoursAndMinutes(
                30
            )?.second ?: 1

        }

        // The dial shows a 12-hour clock, but setHour takes a 0 to 23 value. For example, hour 21
        // displays as 9 PM.
        val builder =
            MaterialTimePicker.Builder().setTheme(R.style.Widget_AppTheme_MaterialTimePicker)
                .setTimeFormat(TimeFormat.CLOCK_12H).setHour(hour).setMinute(
                    minute
                )

        val title = activity?.getString(if (isStart) R.string.select_start_time else R.string.select_end_time)
        builder.setTitleText(title)

        val timePicker = builder.build()
        timePicker.show(childFragmentManager, "MaterialTimePicker")
        timePicker.addOnPositiveButtonClickListener {
            callback(timePicker.hour, timePicker.minute)
        }
    }

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // The binding is inflated unattached (attachToParent false) and handed to the base class,
        // which provides it as viewBinding.
        setViewBindingInternal(DateBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each click subscription is added to `disposable`, so it ends together with the other
        // subscriptions held there.
        disposable += viewBinding.tvStartTime.onClick {
            showTimePicker(true) { hour, minute ->
                dateViewModel.updateStartTimePickerValue(hour, minute)
            }
        }

        disposable += viewBinding.tvEndTime.onClick {
            showTimePicker(false) { hour, minute ->
                dateViewModel.updateEndTimePickerValue(hour, minute)
            }
        }

        disposable += viewBinding.tvStartDate.onClick {
            showDatePicker({ timeInMillis ->
                dateViewModel.updateStartDateTime(timeInMillis)
            }, isStart = true)
        }

        disposable += viewBinding.tvEndDate.onClick {
            showDatePicker({ timeInMillis ->
                dateViewModel.updateEndDateTime(timeInMillis)
            }, isStart = false)
        }

        // A parent-driven edit of the start opens the same date picker as tapping the start date.
        // Observing with viewLifecycleOwner ties it to this view.
        scheduleViewModel.getEditStartTime().observe(viewLifecycleOwner, EventObserver {
            showDatePicker({ timeInMillis ->
                dateViewModel.updateStartDateTime(timeInMillis)
            }, isStart = true)
        })

        scheduleViewModel.getEditEndTime().observe(viewLifecycleOwner, EventObserver {
            showDatePicker({ timeInMillis ->
                dateViewModel.updateEndDateTime(timeInMillis)
            }, isStart = false)
        })

        // Every start-holder emission reformats both start texts and pushes the date to
        // ScheduleViewModel. Stream errors are only logged.
        dateViewModel.startDateTimeHolder.rxObservable.compose(bjnScheduler.applyUIScheduler())
            .subscribe({
            with(it) {
                viewBinding.tvStartDate.text = processDate(date)
                viewBinding.tvStartTime.text = processHoursAndMinute(hour, minute)
                scheduleViewModel.startTime = date
            }
        }, { throwable ->
            FirebaseUtils.logException(throwable)
        }).addTo(disposable)

        // This mirrors the start subscription for the end holder and feeds
        // scheduleViewModel.endTime.
        dateViewModel.endDateTimeHolder.rxObservable.compose(bjnScheduler.applyUIScheduler())
            .subscribe({
            with(it) {
                viewBinding.tvEndDate.text = processDate(date)
                viewBinding.tvEndTime.text = processHoursAndMinute(hour, minute)
                scheduleViewModel.endTime = date
            }
        }, { throwable ->
            FirebaseUtils.logException(throwable)
        }).addTo(disposable)
    }

    /** The day of a schedule date as the date fields show it, e.g. "Tue, Mar 5, 2024". */
    private fun processDate(date: Long): String = timeUtil.convertMillisToGivenFormat(date, "EEE, MMM d, yyyy")

    /** A picked hour and minute as a 12-hour time, e.g. "9:05 PM". */
    private fun processHoursAndMinute(hour: Int, minute: Int): String? = timeUtil.getFormattedTimeFromTimePicker(hour, minute)

    companion object

}
