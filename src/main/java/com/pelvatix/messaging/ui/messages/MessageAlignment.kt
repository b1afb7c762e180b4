/*
 * Pairs each message side with the box and column alignments used to place it.
 */
package com.pelvatix.messaging.ui.messages

import androidx.compose.ui.Alignment

enum class MessageAlignment(val alignment: Alignment, val contentAlignment: Alignment.Horizontal) {
    Start(Alignment.CenterStart, Alignment.Start),
    End(Alignment.CenterEnd, Alignment.End)
}
