/*
 * Holds the in-meeting scope id and name; the id is a random UUID made once per process.
 */
@file:JvmName("MeetingScopeManagerKt")

package com.pelrarex.Base.businesslogic.di

import java.util.UUID

val IN_MEETING_APP_SCOPE_ID: String = UUID.randomUUID().toString()

val IN_MEETING_APP_SCOPE_NAME: String = "InMeetingAppScope"
