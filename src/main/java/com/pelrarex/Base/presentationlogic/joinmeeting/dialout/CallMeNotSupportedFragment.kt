package com.pelrarex.Base.presentationlogic.joinmeeting.dialout

/**
 * Result keys of the call-me-not-supported answer ("keyCallMeNotSupported"), read by
 * DialOutHandler.observeDialOutSupported; a missing key reads as false.
 */
class CallMeNotSupportedFragment {
    companion object {
        const val BUNDLE_KEY_ENABLE_BUTTON = "BUNDLE_KEY_ENABLE_BUTTON"
        const val SHOW_LOADING_PROGRESS = "SHOW_LOADING_PROGRESS"
        const val BUNDLE_KEY_JOIN_CALL_RETRY = "BUNDLE_KEY_JOIN_CALL_RETRY"
    }
}
