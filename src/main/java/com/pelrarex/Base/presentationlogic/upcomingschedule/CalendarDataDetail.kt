package com.pelrarex.Base.presentationlogic.upcomingschedule

import android.os.Parcelable

import com.rensatia.contact.model.Contact

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * What the schedule detail screen shows of one meeting; travels as the "scheduleDetail" argument.
 * meetingTime is already formatted for display; emailList holds the invitees' addresses.
 */
@Parcelize
data class CalendarDataDetail(
    val meetingId: String?,
    val emailList: List<String>?,
    val meetingTitle: String?,
    val attendeePasscode: String?,
    val organizer: String?,
    val meetingTime: String,
    val sharingUrl: String?,
    val scheduledId: String?,
    val description: String?,
    val calendarUniqueId: Int,
    val registeredEventToken: String?,
    val hostUrl: String?
) : Parcelable {
    /** The invitees as contacts, set by the detail page from [emailList]; not parcelled. */
    @IgnoredOnParcel
    var attendees: List<Contact>? = null
}
