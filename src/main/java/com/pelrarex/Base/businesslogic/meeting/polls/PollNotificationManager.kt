package com.pelrarex.Base.businesslogic.meeting.polls

/**
 * Shared between the app notification manager and the meeting polls screen (single instance).
 */
class PollNotificationManager
