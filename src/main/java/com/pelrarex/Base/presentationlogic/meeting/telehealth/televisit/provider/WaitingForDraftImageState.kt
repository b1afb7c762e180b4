/*
 * States of a wait for a draft image: idle, waiting, canceled, errored or succeeded, with Received
 * holding the delivered DesResource.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider

import com.rensatia.inmeeting.telehealth.des.model.DesResource

sealed class WaitingForDraftImageState {
    object None : WaitingForDraftImageState()
    object Waiting : WaitingForDraftImageState()
    object Error : WaitingForDraftImageState()
    object Canceled : WaitingForDraftImageState()
    object Success : WaitingForDraftImageState()
    data class Received(val desResource: DesResource) : WaitingForDraftImageState()
}
