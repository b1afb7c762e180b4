package com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.ucaasmeetinglanding

import com.ralnoren.ucaas.common.presentationlogic.notification.Notify

/** Requests from the meeting landing page to open the video effect page. */
sealed class VideoEffectPageEvent

object NavigateToVideoEffectPage : VideoEffectPageEvent()

/**
 * A landing navigator that can also open the schedule time and date pickers and act on a
 * notification picked in the notification list.
 */
interface UcaasMeetingLandingNavigatorHandle {
    fun handleTimePicker()
    fun handleDatePicker()
    fun handleSelectedNotification(type: Notify)
}
