/*
 * Declares string constants that name analytics events for joining and watching a streamed event.
 * They cover the join request and its API outcome, join and disconnect, chat, feedback, streaming,
 * reconnects, poll and Q&A views, and closed captions. Only event names live here, while property
 * keys are declared in AnalyticsProperties.kt.
 */
package com.ralnoren.core.businesslogic.analytics

const val PRIME_TIME_JOIN_EVENT_INITIATED = "joinEventInitiated"
const val PRIME_TIME_JOIN_EVENT_API_SUCCESS = "joinEventApiSuccess"
const val PRIME_TIME_JOIN_EVENT_API_FAILURE = "joinEventApiFailure"
const val PRIME_TIME_EVENT_JOINED = "eventJoined"
const val PRIME_TIME_EVENT_DISCONNECTED = "eventDisconnected"
const val PRIME_TIME_CHAT_SENT = "chatSent"
const val PRIME_TIME_CHAT_OPENED = "chatOpened"
const val PRIME_TIME_CHAT_CLOSED = "chatClosed"
const val PRIME_TIME_FEEDBACK_SUBMIT_SUCCESS = "eventFeedbackSubmitSuccess"
const val PRIME_TIME_FEEDBACK_SUBMIT_ERROR = "eventFeedbackSubmitError"
const val PRIME_TIME_FEEDBACK_SKIPPED = "eventFeedbackSkipped"
const val PRIME_TIME_FEEDBACK_SHOWN = "eventFeedbackShown"
const val PRIME_TIME_STREAM_REQUESTED = "streamingRequested"
const val PRIME_TIME_STREAM_STARTED = "streamingStarted"
const val PRIME_TIME_STREAM_ERROR = "streamingError"
/**
 * These three names have no PRIME_TIME_ prefix, but their strings are still distinct from every
 * other constant here.
 */
const val RECONNECT_INITIATED = "reconnectInitiated"
const val RECONNECT_SUCCESS = "reconnectSuccess"
const val RECONNECT_FAILED = "reconnectFailed"
/**
 * The constant names say SHOWN while the strings end in "Viewed", so matching must use the string.
 */
const val PRIME_TIME_POLL_SHOWN = "pollViewed"
const val PRIME_TIME_QNA_SHOWN = "qnaViewed"
const val PRIME_TIME_EVENT_CLOSED_CAPTION_LANGUAGE_CHOSEN = "eventClosedCaptionLanguageChosen"
const val PRIME_TIME_EVENT_CLOSED_CAPTION_DEFAULT_LANGUAGE = "eventClosedCaptionDefaultLanguage"
const val PRIME_TIME_EVENT_CLOSED_CAPTION_SELECTED_LANGUAGE = "eventClosedCaptionSelectedLanguage"
const val PRIME_TIME_EVENT_CLOSED_CAPTION_STARTED = "eventClosedCaptionStarted"
const val PRIME_TIME_EVENT_CLOSED_CAPTION_ENDED = "eventClosedCaptionEnded"
const val PRIME_TIME_EVENT_CLOSED_CAPTION_SETTINGS_CLICKED = "eventClosedCaptionSettingsClicked"
const val PRIME_TIME_EVENT_CLOSED_CAPTION_LANGUAGE_CHANGED = "eventClosedCaptionLanguageChanged"
