package com.pelrarex.Base.presentationlogic.settings

import com.rensatia.meeting.MeetingState
import timber.log.Timber

/** Each meeting state change re-evaluates whether the settings button shows. */
class MeetingStateObserver(private val fragment: SettingsOptionFragment) : (MeetingState) -> Unit {
    override fun invoke(state: MeetingState) = fragment.updateSettingViewVisibility()
}

/** Logs a failure of the settings button's meeting state stream. */
class ErrorLogger2 private constructor() : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.tag("SettingsOptionFragment").e(throwable, "Meeting state stream failed")
    }

    companion object {
        val instance = ErrorLogger2()
    }
}
