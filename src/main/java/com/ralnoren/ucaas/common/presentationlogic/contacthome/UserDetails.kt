package com.ralnoren.ucaas.common.presentationlogic.contacthome

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A contact's or the signed-in user's details as the directory sends them (read by
 * [UserDetailsJsonAdapter]); passed between screens, so it is Parcelable. Every field has a
 * default, so a blank UserDetails() stands for "no user selected".
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class UserDetails(
    val email: String? = null,
    val firstName: String? = null,
    val id: Long = 0L,
    val lastName: String? = null,
    val phone: String? = null,
    val uri: String? = null,
    val username: String? = null,
    val timezone: String? = null,
    val company: String? = null,
    val title: String? = null,
    val profilePictureUrl: String? = null,
    val languageCode: String? = null,
    val meetingId: String? = null,
    val passcode: String? = null,
    val availabilityStatus: String = "",
    val socialStatus: String? = null,
    val socialStatusEmoji: String? = null,
    val extensionNumber: String? = null,
    val callingProvisioned: Boolean = false,
    val messagingProvisioned: Boolean = false
) : Parcelable
