/*
 * Two-state result of mapping the content streaming state string.
 */
package com.rensatia.events.streammanager

sealed class EventContentStatus {
    object ContentStreamStarted : EventContentStatus()
    object ContentStreamStopped : EventContentStatus()
}
