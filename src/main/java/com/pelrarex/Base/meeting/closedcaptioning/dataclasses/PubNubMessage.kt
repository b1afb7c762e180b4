/*
 * Pairs a caption Body with a type string that names the message kind.
 */
package com.pelrarex.Base.meeting.closedcaptioning.dataclasses

data class PubNubMessage(val body: Body, val type: String)
