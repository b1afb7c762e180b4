package com.pelrarex.Base.presentationlogic.settings.meetinglayout

import com.rensatia.inmeeting.layout.ServerLayout

/**
 * The video layouts the settings offer and the server layout each one asks for: speaker shows the
 * current speaker, gallery a constant grid, people everyone present.
 */
enum class MeetingLayout(val serverLayout: ServerLayout) {
    SPEAKER(ServerLayout.CurrentSpeaker),
    GALLERY(ServerLayout.ConstantPresence),
    PEOPLE(ServerLayout.ContinuousPresence);

    companion object {
        /** Layouts the settings don't offer (content and filmstrip layouts) show as speaker. */
        fun getMeetingLayout(serverLayout: ServerLayout?): MeetingLayout =
            values().firstOrNull { it.serverLayout == serverLayout } ?: SPEAKER
    }
}
