/*
 * The quota level returned by RecordingManager.checkRecordingUsageInfo, from no space left to
 * ample space.
 */
package com.rensatia.inmeeting.livemeeting

sealed class RecordingUsageResults {
    object NoSpaceLeft : RecordingUsageResults()
    object LimitedSpaceLeft : RecordingUsageResults()
    object SpaceLeftForRecording : RecordingUsageResults()
}
