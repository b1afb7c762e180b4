/*
 * Pairs a mention option with its text range, which can be reassigned.
 */
package com.pelvatix.messaging.ui.components.text

import kotlin.ranges.IntRange

data class Mention<MentionOption>(
    val option: MentionOption,
    var selection: IntRange
)
