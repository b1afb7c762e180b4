/*
 * Carries the single CLOSED_CAPTIONING flag that a state message's consumer state holds.
 */
package com.pelrarex.Base.meeting.closedcaptioning.dataclasses

data class ConsumerState(val CLOSED_CAPTIONING: Boolean)
