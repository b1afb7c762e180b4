/*
 * Outcome of the last start or stop API call, stored by RecordingManager in
 * recordingStartStopState once the call finishes.
 */
package com.rensatia.inmeeting.livemeeting

sealed class RecordingStartStopEvents {
    object RecordingStartSuccess : RecordingStartStopEvents()
    object RecordingStartError : RecordingStartStopEvents()
    object RecordingStopSuccess : RecordingStartStopEvents()
    object RecordingStopError : RecordingStartStopEvents()
}
