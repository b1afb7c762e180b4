package com.rensatia.events.roster

const val FETCH_ALL_ROSTER = ""
const val ATTENDEE = "attendee"
const val INTERACTIVE = "interactive"

const val SEARCH_DELAY = 300L

// Interval in time to poll for Attendee Count
const val ATTENDEE_COUNT_POLL_INTERVAL_VALUE = 60L
/**
 * Zero delay, so the first attendee-count poll is not deferred.
 */
const val ATTENDEE_COUNT_POLL_INITIAL_DELAY = 0L
