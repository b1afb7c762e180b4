/*
 * Keeps a start and an end time for scheduling as DateTimeHolder objects in ObservableVariables,
 * which observers see only through the read-only views. Date picks come in through
 * updateStartDateTime or updateEndDateTime, and time picks through the *TimePickerValue methods.
 * Both paths reach the *FromPicker methods, which build a timestamp with TimeUtil, call
 * enforceMinimumEndTime, and then publish the holder through updateStartTime or updateEndTime. The
 * holders are changed in place and then set again on their variables.
 */
package com.pelrarex.Base.presentationlogic.scheduling.date

import com.ralnoren.core.businesslogic.utils.TimeUtil
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.google.android.material.datepicker.MaterialDatePicker
import io.reactivex.rxjava3.disposables.CompositeDisposable

class DateViewModel(
    val timeUtil: TimeUtil,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {
    private val startDateTimeVariable: ObservableVariable<DateTimeHolder> =
        ObservableVariable(DateTimeHolder(System.currentTimeMillis()), false)
    private val endDateTimeVariable: ObservableVariable<DateTimeHolder> =
        ObservableVariable(DateTimeHolder(System.currentTimeMillis()), false)

    val startDateTimeHolder: ObservableValue<DateTimeHolder> = startDateTimeVariable.readonly()
    val endDateTimeHolder: ObservableValue<DateTimeHolder> = endDateTimeVariable.readonly()
    /**
     * Starts at today's UTC midnight from MaterialDatePicker, then holds the last date passed to
     * updateStartDateTime. endDatePickerOpenAt copies it here and whenever the end is pushed
     * forward.
     */
    var pickerOpenAt: Long = MaterialDatePicker.todayInUtcMilliseconds()
    var endDatePickerOpenAt: Long = pickerOpenAt

    init {
        // The System.currentTimeMillis() defaults are overwritten here, and the end is set
        // 1,800,000 ms after the start.
        startDateTimeHolder.value.date = timeUtil.addExtraMinuteToCurrentTime(EXTRA_MINUTES)
        endDateTimeHolder.value.date = startDateTimeHolder.value.date + END_TIME_OFFSET
        updateStartTime(startDateTimeHolder.value)
        updateEndTime(endDateTimeHolder.value)
    }

    fun updateEndDateTimeFromPicker(hour: Int, minute: Int, timeInMilliSec: Long) {
        endDateTimeHolder.value.date =
            timeUtil.getTimeStampTimeFromTimePicker(timeInMilliSec, hour, minute)

        enforceMinimumEndTime()
        updateEndTime(endDateTimeHolder.value)
    }

    /**
     * Example: a start of 10:00 sets the limit at 10:30. An end of 10:20 moves to 10:30, an end of
     * exactly 10:30 is written again, and an end of 10:31 stays.
     */
    fun enforceMinimumEndTime() {
        val endTime: Long = startDateTimeHolder.value.date + END_TIME_OFFSET
        if (endDateTimeHolder.value.date <= endTime) {
            endDatePickerOpenAt = pickerOpenAt
            endDateTimeHolder.value.date = endTime
            updateEndTime(endDateTimeHolder.value)
        }
    }

    fun updateStartDateTimeFromPicker(hour: Int, minute: Int, timeInMilliSec: Long) {
        val pickerDateTimeInMilli =
            timeUtil.getTimeStampTimeFromTimePicker(timeInMilliSec, hour, minute)

        // The start may not lie before the current time plus the extra minutes
        startDateTimeHolder.value.date =
            if (pickerDateTimeInMilli < timeUtil.addExtraMinuteToCurrentTime(EXTRA_MINUTES)) {
                timeUtil.addExtraMinuteToCurrentTime(EXTRA_MINUTES)
            } else pickerDateTimeInMilli

        // Runs before updateStartTime, so a later start can push the end forward, and the end is
        // published first.
        enforceMinimumEndTime()
        updateStartTime(startDateTimeHolder.value)
    }

    /**
     * Keeps the end's current hour and minute and changes only the date, after
     * TimeUtil.getOffsetTime adjusts it.
     */
    fun updateEndDateTime(timeInMilliSec: Long) {
        endDatePickerOpenAt = timeInMilliSec
        val offsetTime = timeUtil.getOffsetTime(timeInMilliSec)
        updateEndDateTimeFromPicker(endDateTimeHolder.value.hour, endDateTimeHolder.value.minute, offsetTime)
    }

    /**
     * The parameter shadows the property of the same name. If getHourAndTime returns null, the old
     * hour and minute stay, but the holder is still published again.
     */
    fun updateEndTime(endDateTimeHolder: DateTimeHolder) {
        val hourAndTime = timeUtil.getHourAndTime(endDateTimeHolder.date)
        hourAndTime?.let { (hour, minute) ->
            endDateTimeHolder.hour = hour
            endDateTimeHolder.minute = minute
        }

        endDateTimeVariable.value = endDateTimeHolder
    }

    fun updateEndTimePickerValue(hour: Int, minute: Int) {
        updateEndDateTimeFromPicker(hour, minute, endDateTimeHolder.value.date)
    }

    fun updateStartDateTime(timeInMilliSec: Long) {
        pickerOpenAt = timeInMilliSec
        val offsetTime = timeUtil.getOffsetTime(timeInMilliSec)
        updateStartDateTimeFromPicker(
            startDateTimeHolder.value.hour,
            startDateTimeHolder.value.minute,
            offsetTime
        )
    }

    fun updateStartTime(startDateTimeHolder: DateTimeHolder) {
        val hourAndTime = timeUtil.getHourAndTime(startDateTimeHolder.date)
        hourAndTime?.let { (hour, minute) ->
            startDateTimeHolder.hour = hour
            startDateTimeHolder.minute = minute
        }

        startDateTimeVariable.value = startDateTimeHolder
    }

    fun updateStartTimePickerValue(hour: Int, minute: Int) {
        updateStartDateTimeFromPicker(hour, minute, startDateTimeHolder.value.date)
    }
}
