/*
 * Holds one caption payload: the transcript text, its timing, its source and an interim flag.
 */
package com.pelrarex.Base.meeting.closedcaptioning.dataclasses

data class Body(val duration: Double, val groupGuId: String, val info: String, val interim: Boolean,
                val source: String, val time: Long, val transcript: String)
