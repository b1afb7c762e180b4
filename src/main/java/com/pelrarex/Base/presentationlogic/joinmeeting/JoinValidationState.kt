/*
 * Outcomes of pre-join validation: passed, missing permissions, blank meeting id, or bad URL.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting

sealed class JoinValidationState {
    object Success : JoinValidationState()
    object InsufficientPermissions : JoinValidationState()
    object InvalidMeetingId : JoinValidationState()
    object InvalidUrl: JoinValidationState()
}
