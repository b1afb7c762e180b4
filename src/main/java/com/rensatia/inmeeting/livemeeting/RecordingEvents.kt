/*
 * The two kinds of change seen in server-pushed event state: recording started or stopped.
 */
package com.rensatia.inmeeting.livemeeting

sealed class RecordingEvents {
    object RecordingStarted : RecordingEvents()
    object RecordingStopped : RecordingEvents()
}
