package com.rensatia.meeting

import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable

import timber.log.Timber

/**
 * Guards meeting state changes. Only updateMeetingState writes the state, and it checks the
 * transition first.
 */
class MeetingStateManager : MeetingData {
  private val tag = MeetingStateManager::class.java.simpleName
  /**
   * Starts out of meeting with the default NormalDisconnect reason.
   */
  private val mutableState = ObservableVariable<MeetingState>(MeetingState.OutOfMeeting())
  /**
   * Callers see only this read-only view, so they cannot skip the transition checks.
   */
  private val readonlyState = mutableState.readonly()
  override val meetingState: ObservableValue<MeetingState>
    get() = readonlyState

  fun updateMeetingState(newMeetingState: MeetingState) {
    // Read before validation so every branch checks against the state being left.
    val currentMeetingState = meetingState.value
    // Rules: InMeeting and OutOfMeeting may repeat themselves. InWaitingRoom, LockedMeeting and
    // Transferring throw when entered from themselves. Nothing but OutOfMeeting leads to
    // LockedMeeting.
    when (newMeetingState) {
      is MeetingState.OutOfMeeting -> {
        //Allow the possibility to transition back to OutOfMeeting from any other state
      }

      is MeetingState.InMeeting -> {
        //Allow the possibility to transition to InMeeting from any OutOfMeeting, InWaitingRoom, LockedMeeting, InMeeting or Transferring state
        when (currentMeetingState) {
          is MeetingState.OutOfMeeting,
          is MeetingState.InWaitingRoom,
          is MeetingState.LockedMeeting,
          is MeetingState.InMeeting,
          is MeetingState.Transferring
          -> {
            //Valid meeting state transition
          }

          else -> {
            throw IllegalStateException("Cannot transition to $newMeetingState state from $currentMeetingState")
          }
        }
      }

      is MeetingState.InWaitingRoom -> {
        //Allow the possibility to transition to InWaitingRoom from an OutOfMeeting or Transferring state
        when (currentMeetingState) {
          is MeetingState.OutOfMeeting,
          is MeetingState.Transferring
          -> {
            //Valid meeting state transition
          }

          else -> {
            throw IllegalStateException("Cannot transition to $newMeetingState state from $currentMeetingState")
          }
        }
      }

      is MeetingState.LockedMeeting -> {
        //Allow the possibility to transition to LockedMeeting from an OutOfMeeting state
        when (currentMeetingState) {
          is MeetingState.OutOfMeeting -> {
            //Valid meeting state transition
          }

          else -> {
            throw IllegalStateException("Cannot transition to $newMeetingState state from $currentMeetingState")
          }
        }
      }

      is MeetingState.Transferring -> {
        //Allow the possibility to transition to Transferring from an InMeeting or InWaitingRoom state
        when (currentMeetingState) {
          is MeetingState.InMeeting,
          is MeetingState.InWaitingRoom
          -> {
            //Valid meeting state transition
          }

          else -> {
            throw IllegalStateException("Cannot transition to $newMeetingState state from $currentMeetingState")
          }
        }
      }
    }
    // Runs before the assignment, so meetingState.value here is still the old state.
    Timber.tag(tag)
      .i("Updating meeting state from ${meetingState.value} to $newMeetingState")
    // Reached only after validation. A rejected transition throws and leaves the state unchanged.
    mutableState.value = newMeetingState
  }
}
