/*
 * Holds a state update's consumer flags, groupGuid, state string, taskArn and time.
 */
package com.pelrarex.Base.meeting.closedcaptioning.dataclasses

data class PubNubStateMessageBody(val consumerState: ConsumerState, val groupGuid: String,
                                  val state: String, val taskArn: String, val time: Long)
