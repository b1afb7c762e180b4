/*
 * Marks whether a live image request is pending or not.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.notification

sealed class LiveImageRequestState {
    object None : LiveImageRequestState()
    object Requested : LiveImageRequestState()
}
