/*
 * Takes each closed-caption status, logs it under the manager's tag, and then sets it as the value
 * of the manager's statusVariable.
 */
package com.pelrarex.Base.meeting.closedcaptioning

import android.util.Log
import app.captions.pubnub.ClosedCaptionManager
import app.captions.pubnub.ClosedCaptionStatus

class ClosedCaptionStatusListener(private val manager: ClosedCaptionManager) :
    (ClosedCaptionStatus) -> Unit {
    override fun invoke(status: ClosedCaptionStatus) {
        Log.i(manager.tag, StringBuilder("Publishing PubNub State").append(status.toString()).toString())
        manager.statusVariable.setValue(status)
    }
}
