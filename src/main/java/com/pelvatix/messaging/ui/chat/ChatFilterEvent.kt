/*
 * Holds one read-only value; as a plain class, instances compare equal only by identity.
 */
package com.pelvatix.messaging.ui.chat

class ChatFilterEvent<T>(val value: T)
