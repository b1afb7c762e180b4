/*
 * Row types for the upcoming-schedule list, each tied to the layout it inflates: a date header or
 * one meeting.
 */
package com.pelrarex.Base.presentationlogic.upcomingschedule

import androidx.annotation.LayoutRes

import com.pelrarex.Base.R

sealed class ViewItem(@LayoutRes val resource: Int) {
    class Header(val date: String) : ViewItem(R.layout.calendar_data_header)
    class CalendarData(
            val calendarDataView: CalendarDataViewRepresentation) : ViewItem(R.layout.calendar_data_item)
}
