/*
 * Names the in-meeting Koin scope; the scope id is a random UUID made once per process.
 */
@file:JvmName("MeetingContainerKt")

package com.rensatia.di.inmeeting

import java.util.UUID

val IN_MEETING_SCOPE_NAME = "InMeetingScope"

internal val IN_MEETING_SCOPE_ID = UUID.randomUUID().toString()
