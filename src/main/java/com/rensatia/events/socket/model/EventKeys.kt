/*
 * Defines string constants for message keys, event names, chat types, a chat status, a role,
 * heartbeat messages and other markers, so the same literals are shared instead of retyped. The
 * values are plain case-sensitive strings, so changing one changes what the code matches or sends.
 */
package com.rensatia.events.socket.model

const val KEY_EMIT = "emit"
const val KEY_RECONNECT = "reconnect"
const val KEY_BODY = "body"
const val KEY_TAG = "tag"
const val KEY_PRIMUS = "primus"
const val KEY_PARTICIPANT = "participant"
const val KEY_MSG_BODY = "msgBody"
const val KEY_MSG_TYPE = "msgType"

/**
 * Two naming styles coexist: dotted a2mevent names here and underscore names starting at
 * EVENT_STATE.
 */
const val EVENT_REGISTER = "a2mevent.notification.register"
const val EVENT_NOTIFICATION = "a2mevent.notification.msg"
const val EVENT_GUID_ASSIGNED = "a2mevent.notification.guid_assigned"
const val EVENT_CHAT_MESSAGE = "a2mevent.chat.msg"
const val EVENT_RATE_LIMIT = "a2mevent.chat.rateLimited"
const val EVENT_STATE = "Event_State"
const val EVENT_UPDATE = "Event_Update"
const val EVENT_ROSTER = "Event_Roster"
const val EVENT_CHAT = "Event_Chat"
const val EVENTS_LI = "Event_LI"
const val EVENT_CONTENT_STREAMING = "Event_ContentStreaming"
const val EVENT_LI_STREAMING = "Event_LI_Streaming"
const val EVENT_VIDEO_SHARE = "Video_Share"

const val CHAT_TYPE_EVENT = "EVENT_CHAT"
const val CHAT_TYPE_PRIVATE = "PRIVATE_CHAT"
const val CHAT_TYPE_MODERATOR_PRESENTER = "MODERATOR_PRESENTER_CHAT"
const val CHAT_TYPE_BACKSTAGE_CHAT = "BACKSTAGE_CHAT"
const val CHAT_STATUS_DELETED = "DELETED"
const val MODERATOR = "moderator"

const val HEART_BEAT_PING = "heartbeat.ping"
const val HEART_BEAT_PONG = "heartbeat.pong"
const val RAISE_HAND = "RaiseHand"

const val POLL = "POLL"
