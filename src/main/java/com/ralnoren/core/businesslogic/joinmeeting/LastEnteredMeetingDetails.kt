/*
 * Meeting id with optional passcode, serialized through a generated Moshi adapter.
 */
package com.ralnoren.core.businesslogic.joinmeeting

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LastEnteredMeetingDetails(var meetingId: String,val passcode: String? = null)
