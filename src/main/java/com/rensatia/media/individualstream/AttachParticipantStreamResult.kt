package com.rensatia.media.individualstream

sealed class AttachParticipantStreamResult
{
    object Success: AttachParticipantStreamResult()
    // Only Failure carries data; Success is a singleton with nothing to inspect.
    data class Failure(val failureReason : FailureReason):AttachParticipantStreamResult()

    sealed class FailureReason
    {
       object NotInMeeting : FailureReason()
       object NoStreamForParticipantId : FailureReason()
       object NoParticipantWithId : FailureReason()
       object UnKnown : FailureReason()
    }
}
