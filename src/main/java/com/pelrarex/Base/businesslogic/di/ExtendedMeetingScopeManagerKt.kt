@file:JvmName("ExtendedMeetingScopeManagerKt")

package com.pelrarex.Base.businesslogic.di

const val EXTENDED_MEETING_APP_SCOPE = "MeetingNotificationAppScope" // Meeting Scope Name
val EXTENDED_MEETING_APP_SCOPE_NAME = EXTENDED_MEETING_APP_SCOPE // Meeting Scope Name
/**
 * Gives "MeetingNotificationAppScopeId"; the name and the id differ only by this suffix.
 */
val EXTENDED_MEETING_APP_SCOPE_ID = EXTENDED_MEETING_APP_SCOPE + "Id" // Meeting Scope Id
