package com.rensatia.inmeeting.livemeeting

/**
 * NoSpaceLeft when canRecordMore is false; LimitedSpaceLeft once usage passes the 0.90 ratio.
 */
internal sealed class RecordingUsageResults {
    object NoSpaceLeft : RecordingUsageResults()
    object LimitedSpaceLeft : RecordingUsageResults()
    object SpaceLeftForRecording : RecordingUsageResults()
}
