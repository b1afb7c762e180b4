package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonClass

/**
 * userProfile must be non-null; userVerified, userId and enterpriseId take false, -1 and null when
 * absent.
 */
@JsonClass(generateAdapter = true)
data class UserInfo(
    /**
     * Represents user information related data model - userInfo entity
     *
     * @param userProfile User profile
     * @param personalMeetingInfo Personal meeting info
     * @param personalMeetingRoom Represents a user's personal meeting room
     */
    var userProfile: UserProfile,
    val personalMeetingInfo: PersonalMeeting?,
    var personalMeetingRoom: PersonalMeetingRoom?,
    var userVerified: Boolean = false,
    var userId: Long = -1,
    var enterpriseId: String? = null
)
