/*
 * Conversation kinds with grouping helpers; SMS_MMS and HUNT return false from every helper, and
 * GROUP_DIRECT_MESSAGING is both direct messaging and one-to-many.
 */
package com.pelvatix.messaging.core.common

enum class ConversationType {
    SMS_MMS,DIRECT_MESSAGING, GROUP_DIRECT_MESSAGING, PRIVATE_CHANNEL, PUBLIC_CHANNEL, HUNT;

    fun isChannel() : Boolean = (this == PRIVATE_CHANNEL) || (this == PUBLIC_CHANNEL)
    fun isDirectMessaging() : Boolean = (this == DIRECT_MESSAGING) || (this == GROUP_DIRECT_MESSAGING)
    fun isOneToMany() : Boolean = (this == GROUP_DIRECT_MESSAGING)
    fun isOneToOne() : Boolean = (this == DIRECT_MESSAGING)
}
