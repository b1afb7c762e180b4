package com.pelrarex.Base.businesslogic.meeting.polls

/** The polls of the current meeting as the meeting screens show them (one per meeting scope). */
class MeetingPollsViewManager(val pollNotificationManager: PollNotificationManager)
