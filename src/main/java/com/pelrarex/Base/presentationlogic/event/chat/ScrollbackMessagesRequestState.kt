package com.pelrarex.Base.presentationlogic.event.chat

/**
 * State of the request for older chat messages; a new request waits while one is in progress.
 */
sealed class ScrollbackMessagesRequestState {
    object Idle : ScrollbackMessagesRequestState()
    object ScrollbackRequestInprogress : ScrollbackMessagesRequestState()
    object ScrollbackRequestCompleted : ScrollbackMessagesRequestState()
    object ScrollbackRequestFailed : ScrollbackMessagesRequestState()
}
