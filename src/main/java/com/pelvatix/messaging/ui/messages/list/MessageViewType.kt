/*
 * Sealed base for message list item types, each holding an id and key.
 */
package com.pelvatix.messaging.ui.messages.list

sealed class MessageViewType(
    val id: Long,
    val key: Long)
