/*
 * Feedback prompts are either off, or on with the thresholds carried by Enable.
 */
package com.rensatia.feedback

sealed class FeedBack {
    data class Enable(val feedbackConfigParams: FeedBackConfigParams) : FeedBack()
    object Disable : FeedBack()
}
