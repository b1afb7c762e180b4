/*
 * Sealed set of three singleton actions, Poll, QnA and None, so a when over them can be
 * exhaustive.
 */
package com.pelrarex.Base.presentationlogic.event.container

sealed class EventAction {
    object Poll : EventAction()
    object QnA : EventAction()
    object None : EventAction()
}
