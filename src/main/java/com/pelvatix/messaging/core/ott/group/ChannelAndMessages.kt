/*
 * Pairs one AddChannel with the RestoreMessage list that belongs to it.
 */
package com.pelvatix.messaging.core.ott.group

import com.pelvatix.messaging.core.gc.AddChannel
import com.pelvatix.messaging.core.gc.RestoreMessage

data class ChannelAndMessages(val channel: AddChannel, val messages: List<RestoreMessage>)
