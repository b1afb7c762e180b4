/*
 * Immutable Parcelable value of nullable strings and flags; every flag defaults to false except
 * mobile, a nullable Boolean defaulting to null, so unset stays distinct from false.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UrlMeetingParams(
	val meetingId: String?,
	val passcode: String?,
	val username: String?,
	val role: String?,
	val xid: String?,
	val uid: String?,
	val quick: Boolean = false,
	val audioOnly: Boolean = false,
	val screenShare: Boolean = false,
	val dialIn: Boolean = false,
	val mobile: Boolean? = null,
	val callbackUrl: String? = null,
	val isInterpreter: Boolean = false,
	val isEHR: Boolean = false,
	val extId: String? = null,
	val providerCode: String? = null
) : Parcelable
