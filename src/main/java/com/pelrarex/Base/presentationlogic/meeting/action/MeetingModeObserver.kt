package com.pelrarex.Base.presentationlogic.meeting.action

import androidx.lifecycle.Observer
import com.rensatia.join.JoinMode

/** Mode changes update the bar background; content-only mode also gets the share options. */
class MeetingModeObserver(private val fragment: MeetingActionFragment) : Observer<JoinMode> {
    override fun onChanged(value: JoinMode) {
        fragment.setMoreOptionBackgroundByMode(value)
        if (value is JoinMode.ContentOnly) {
            fragment.inflateContentOnlyOptionsFragments()
        }
    }
}
