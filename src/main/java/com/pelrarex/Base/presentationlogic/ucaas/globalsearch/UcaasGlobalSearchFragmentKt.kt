/*
 * Holds the fragment-result key the search fragment listens on for join callbacks.
 */
package com.pelrarex.Base.presentationlogic.ucaas.globalsearch

internal const val SEARCHED_MEETING_DETAILS_JOIN_CALLBACK_LISTENER = "searchedMeetingDetailsJoinCallbackListener"
