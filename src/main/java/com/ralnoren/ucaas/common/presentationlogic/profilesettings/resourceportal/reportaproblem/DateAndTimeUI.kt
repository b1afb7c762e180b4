/*
 * Renders a tappable date-and-time row for a problem report and runs the Material pickers that
 * edit it. Tapping the date opens a date picker limited to today and earlier, and confirming it
 * stores the date and year on the view model before opening the time picker. Tapping the time
 * opens only the time picker. Each confirmed pick is written back into the view model's picked
 * values, change flags and display states, and the row's two texts show those display states.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.resourceportal.reportaproblem

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import com.ralnoren.core.businesslogic.utils.extensions.findActivity
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.utility.CenterAlignItem
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ctaTextColor
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

@Composable
fun DateAndTimeUI(reportProblemViewModel: UcaasReportProblemViewModel) {
    // When findActivity gives null, both launchers still build their pickers but show none.
    val activity: FragmentActivity? = LocalContext.current.findActivity()
    // Until a time has been picked, a stored hour or minute only seeds the picker when above zero.
    // Otherwise it opens on the view model's hour and minute with no extra minutes added, or on
    // 12:01 when that gives null.
    val timePickerLauncher = {
        val materialTimePickerBuilder =
            MaterialTimePicker.Builder()
                .setTimeFormat(TimeFormat.CLOCK_12H)
                .setHour(
                    if (reportProblemViewModel.isTimeChanged || reportProblemViewModel.hourPicked > 0) {
                        // isTimeChanged lets a confirmed midnight pick (hour 0) reopen at 0, which
                        // the > 0 test alone would replace with the default.
                        reportProblemViewModel.hourPicked
                    } else {
                        reportProblemViewModel
                            .addExtraMinutesAndGetHoursAndMinutes(0)?.first ?: 12
                    },
                )
                .setMinute(
                    if (reportProblemViewModel.isTimeChanged || reportProblemViewModel.minutePicked > 0) {
                        // Likewise, a confirmed time on the hour keeps minute 0 once isTimeChanged
                        // is set, instead of falling back to the default minute.
                        reportProblemViewModel.minutePicked
                    } else {
                        reportProblemViewModel
                            .addExtraMinutesAndGetHoursAndMinutes(0)?.second ?: 1
                    },
                )

        val picker = materialTimePickerBuilder.build()
        activity?.let { picker.show(it.supportFragmentManager, "MaterialTimePicker") }
        val timePositiveListener = View.OnClickListener {
            // picker.hour is read in 24-hour form, 0 to 23, even though the dial shows a 12-hour
            // clock.
            handleSelectedTime(picker.hour, picker.minute, reportProblemViewModel)
        }
        picker.addOnPositiveButtonClickListener(timePositiveListener)
    }

    // Opens on the stored selection when datePicked is above zero, otherwise on today as
    // UTC-midnight milliseconds, the form the Material date picker uses.
    val datePickerLauncher = {
        val today = MaterialDatePicker.todayInUtcMilliseconds()
        val datePicker =
            MaterialDatePicker.Builder.datePicker().setSelection(
                if (reportProblemViewModel.datePicked > 0) {
                    reportProblemViewModel.datePicked
                } else {
                    today
                },
            ).setCalendarConstraints(
                createCalenderConstraints(today).build(),
            ).build()
        activity?.let {
            datePicker.show(
                it.supportFragmentManager,
                "MaterialDatePicker",
            )
        }

        val positiveButton: (Long) -> Unit = { selection ->
            handleDateSelection(selection, reportProblemViewModel)
            timePickerLauncher()
        }
        datePicker.addOnPositiveButtonClickListener(positiveButton)
    }

    CenterAlignItem(
        modifier = (
            Modifier
                .fillMaxWidth()
                .requiredHeight(height = ralnorenDimension.dateAndTimeHeightRowWidth)
                .background(color = ralnorenColors.background)
            ),
        horizontal = Arrangement.Start,
        content = {
            Row(
                modifier = Modifier.wrapContentWidth().padding(start = ralnorenDimension.screenSideMargin),
                horizontalArrangement = Arrangement.spacedBy(ralnorenDimension.dateTextSpacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Shows the day-month text and the year joined by a comma. Tapping it starts the
                // date picker, which then leads into the time picker.
                BjnTextView(
                    text = "${ reportProblemViewModel.selectedDateState.value}, ${reportProblemViewModel.selectedYear.value}",
                    modifier =
                    Modifier.clickable(
                        onClick = { datePickerLauncher() },
                    ).sizeIn(minWidth = ralnorenDimension.minimumTouchTarget, minHeight = ralnorenDimension.minimumTouchTarget).wrapContentWidth().wrapContentHeight(),
                    color = ralnorenColors.ctaTextColor,
                )

                // The text is upper-cased before display, so a lowercase am/pm marker appears in
                // capitals.
                BjnTextView(
                    text = reportProblemViewModel.selectedTimeState.value.uppercase(),
                    modifier =
                    Modifier.clickable(onClick = { timePickerLauncher() })
                        .sizeIn(minWidth = ralnorenDimension.minimumTouchTarget, minHeight = ralnorenDimension.minimumTouchTarget).wrapContentWidth().wrapContentHeight(),
                    color = ralnorenColors.ctaTextColor,
                )
            }
        },
    )
}

/**
 * The validator enables only days up to today, and setEnd stops the calendar's range at today's
 * month, so no future day can be picked.
 */
private fun createCalenderConstraints(today: Long): CalendarConstraints.Builder {
    val builder = CalendarConstraints.Builder()
    builder.setValidator(DateValidatorPointBackward.before(today))
    builder.setEnd(today)
    return builder
}

/**
 * Stores the UTC-midnight selection as datePicked, sets isDateChanged, and shows the date in "d
 * MMM" form through the view model.
 */
private fun handleDateSelection(selectedDate: Long, reportProblemViewModel: UcaasReportProblemViewModel) {
    reportProblemViewModel.selectedDateState.value =
        reportProblemViewModel.convertMillisToGivenFormat(selectedDate, "d MMM")
    reportProblemViewModel.datePicked = selectedDate
    reportProblemViewModel.isDateChanged = true
    // The year is read in the IST zone, which is ahead of UTC. A selection at 00:00 UTC on a
    // year's last day becomes 05:30 that same day, so the year matches the picked date.
    val calendar = Calendar.getInstance(TimeZone.getTimeZone("IST"))
    calendar.time = Date(selectedDate)
    reportProblemViewModel.selectedYear.value = calendar.get(Calendar.YEAR).toString()
    reportProblemViewModel.year = calendar.get(Calendar.YEAR)
}

/**
 * Saves the confirmed hour and minute and shows the view model's formatted time, or blank text
 * when that gives null. It then sets isTimeChanged so later launches reopen on exactly this time.
 */
private fun handleSelectedTime(hour: Int, minute: Int, reportProblemViewModel: UcaasReportProblemViewModel) {
    reportProblemViewModel.hourPicked = hour
    reportProblemViewModel.minutePicked = minute
    val formattedTime = reportProblemViewModel.getFormattedTimeFromTimePicker(
        reportProblemViewModel.hourPicked,
        reportProblemViewModel.minutePicked,
    )
    reportProblemViewModel.selectedTimeState.value = formattedTime ?: ""
    reportProblemViewModel.isTimeChanged = true
}
