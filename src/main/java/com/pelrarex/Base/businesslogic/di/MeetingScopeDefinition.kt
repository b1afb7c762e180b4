package com.pelrarex.Base.businesslogic.di

import com.rensatia.inmeeting.meetingtransfer.MeetingRejoinPreference
import org.koin.dsl.ScopeDSL

/**
 * Scoped definitions of the in-meeting scope that depend on how the meeting was entered. Without
 * a rejoin preference nothing is declared, so getOrNull<MeetingRejoinPreference>() gives null.
 */
fun ScopeDSL.MeetingScopeDefinition(meetingRejoinPreference: MeetingRejoinPreference?) {
    meetingRejoinPreference?.let { preference ->
        scoped { preference }
    }
}
