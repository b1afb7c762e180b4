/*
 * Wraps a state body together with its message id, its time and its type string.
 */
package com.pelrarex.Base.meeting.closedcaptioning.dataclasses

data class PubNubStateMessage(val body: PubNubStateMessageBody, val id: String,
                              val time: Long, val type: String)
