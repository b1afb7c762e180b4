package com.rensatia.media.individualstream

sealed class DetachParticipantStreamResult
{
    object Success: DetachParticipantStreamResult()
    // Failure wraps a FailureReason; Success is a shared singleton without any fields.
    data class Failure(val failureReason : FailureReason):DetachParticipantStreamResult()

    sealed class FailureReason
    {
        object NotInMeeting : FailureReason()
        object NotAttached : FailureReason()
        object UnKnown : FailureReason()
    }
}
