/*
 * Holds one calendar meeting entry, which a Moshi-generated adapter parses from JSON, Room stores
 * as a row in the calendar_data table, and Android passes between components as a Parcelable.
 */
package com.ralnoren.core.businesslogic.upcomingschedule.model

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Entity(tableName = "calendar_data")
@Parcelize
data class CalendarData(
    @PrimaryKey(autoGenerate = true)
    var calendarUniqueId: Int = 0,
    @Json(name = "numericMeetingId")
    var meetingId: String? = null,
    @Json(name = "title")
    var calendarTitle: String? = null,
    @Json(name = "start")
    var startTime: Long? = null,
    @Json(name = "end")
    var endTime: Long? = null,
    @Json(name = "id")
    var scheduledId: String? = null,
    var attendeePasscode : String? = null,
    var requestURL : String? = null,
    var description: String? = null,
    var isScheduled : Boolean = false,
    var organizer: String? = null,
    var emailList: List<String>? = null,
    var dataSourceType: String? = null,
    var next: Next? = null,
    var endPointType : String? = null,
    var registeredEventToken: String? = null,
    var sharingUrl:String? = null,
    var eventId: String? = null,
    var role:String? = null,
    var moderatorUrl:String? = null,
    var attendeeUrl:String? = null,
    var panelistUrl:String? = null,
    var hostUrl:String? = null
) : Parcelable
