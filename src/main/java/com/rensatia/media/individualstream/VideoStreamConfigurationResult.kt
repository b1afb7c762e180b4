package com.rensatia.media.individualstream

/**
 * Sealed, so a when over a result must handle Success and Failure, and needs no else branch.
 */
sealed class VideoStreamConfigurationResult {

    object Success : VideoStreamConfigurationResult()
    data class Failure(val failureReason: FailureReason) : VideoStreamConfigurationResult()

    /**
     * Only the two reasons carrying lists are data classes; the others are single shared objects.
     */
    sealed class FailureReason {
        // User is not in a meeting
        object NotInMeeting : FailureReason()
        // User is not using a custom layout.
        object NotUsingCustomLayout : FailureReason()
        // Configuration list is empty
        object EmptyConfiguration : FailureReason()
        // Meeting stream limit exceeded
        object StreamLimitExceeded : FailureReason()
        // Invalid combination of stream priorities
        object InvalidStreamPriorityCombination : FailureReason()
        // Contains duplicate participant GUIDs.
        data class DuplicateParticipantIds(val duplicateParticipantList: List<String>) : FailureReason()
        // No participants with GUIDs
        data class NoParticipantsWithIds(val participantIdString: List<String>) : FailureReason()
        // Unknown Error.
        object UnKnown : FailureReason()
    }
}
