/*
 * Request body that carries an optional meeting passcode, which may be null.
 */
package com.pelrarex.Base.rest.model.closedcaptioning

data class StartClosedCaptionRequest(
    val meetingPasscode:String?
)
