package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.chiefcomplaint

import androidx.annotation.StringRes

/** Progress of a chief complaint download; the messages are string resources shown to the user. */
sealed class ProgressViewUiModel {
    object ShowLoadingState : ProgressViewUiModel()
    data class ShowSuccessState(@StringRes val message: Int) : ProgressViewUiModel()
    data class ShowErrorState(@StringRes val message: Int) : ProgressViewUiModel()
}
