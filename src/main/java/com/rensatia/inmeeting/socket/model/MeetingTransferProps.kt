/*
 * Wraps a transfer message under the key props, which must be present and non-null.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeetingTransferProps(
    val props: MeetingTransferMessage
)
