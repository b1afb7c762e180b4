package com.pelrarex.Base.presentationlogic.meeting.telehealth

/**
 * States of the telehealth screen that TeleHealthFragment turns into dialogs.
 */
sealed class TeleHealthUIStates {
    object Idle : TeleHealthUIStates()
    object DoctorJoined : TeleHealthUIStates()
    object ShowMakeApptDialog : TeleHealthUIStates()
    object ShowQueueFullDialog : TeleHealthUIStates()
    object ShowExitDialog : TeleHealthUIStates()
    object ShowCancelDialog : TeleHealthUIStates()
    object ShowRemoveDialog : TeleHealthUIStates()
    object EndMeeting : TeleHealthUIStates()
    object MuteAll : TeleHealthUIStates()
}

/**
 * Events of the telehealth video player.
 */
sealed class PlayerEvent {
    object VideoEnded : PlayerEvent()
    object SwipeToNextPage : PlayerEvent()
}
