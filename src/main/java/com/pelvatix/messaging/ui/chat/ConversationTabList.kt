/*
 * Public class with no body, members or behaviour of its own.
 */
package com.pelvatix.messaging.ui.chat

public class ConversationTabList
