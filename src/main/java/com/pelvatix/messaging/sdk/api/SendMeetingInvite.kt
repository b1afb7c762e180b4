/*
 * Describes a meeting invite to send, addressed either by a chat ID or by a contact; both variants
 * share the meeting fields and leave passcode, description and times optional.
 */
package com.pelvatix.messaging.sdk.api

import com.pelvatix.messaging.sdk.api.contact.IContact

sealed interface SendMeetingInvite {
    class TokenMeetingInvite(
        val chatId: Long,
        val title: String,
        val meetingId: String,
        val link: String,
        val passcode: String? = null,
        val description: String? = null,
        val startTime: Long? = null,
        val endTime: Long? = null,
    ): SendMeetingInvite

    /**
     * Targets a contact instead of a chat ID, with otherwise identical fields.
     */
    class ContactMeetingInvite(
        val contact: IContact,
        val title: String,
        val meetingId: String,
        val link: String,
        val passcode: String? = null,
        val description: String? = null,
        val startTime: Long? = null,
        val endTime: Long? = null,
    ): SendMeetingInvite

}
