package com.rensatia.securemeeting.api

import io.reactivex.rxjava3.core.Completable

class SecureMeetingApiManager(val secureMeetingApi: SecureMeetingApi) {

    /**
     * Function to authorize a user to join the meeting
     * @param meetingId : Meeting Id
     * @param email : user email address
     */
    fun authorizeEmailAndSendMeetingLink(meetingId: String, email: String): Completable {
        // This passes the call straight through. It adds no retry or error mapping, so failures
        // reach the caller through the returned Completable.
        return secureMeetingApi.authorizeEmailAndSendMeetingLink(meetingId, email)
    }

    /**
     * Function to check if user is authorized to join the meeting
     * @param meetingId : Meeting Id
     * @param email : user email address
     */
    fun checkAuthorizationByEmail(meetingId: String, email: String): Completable {
        // An email is required here, even though the API method accepts null.
        return secureMeetingApi.checkAuthorizationByEmail(meetingId,email)
    }
}
