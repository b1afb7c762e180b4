/*
 * Exposes the meeting state as a read-only observable value for consumers.
 */
package com.rensatia.meeting

import com.ralnoren.rxextensions.ObservableValue

interface MeetingData {
  val meetingState: ObservableValue<MeetingState>
}
