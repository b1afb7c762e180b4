package com.pelvatix.messaging.sdk.repo

/**
 * Classifies a search hit: a contact, or a message by its conversation kind.
 */
enum class SearchItemType {
    /**
     * Contact type
     */
    CONTACT,

    /**
     * Message is belongs to Direct/Group Chat conversation
     */
    DIRECT_GROUP,

    /**
     * Message is belongs to Channel conversation
     */
    CHANNEL;

    fun isContact(): Boolean = this == CONTACT
    fun isDirectGroup(): Boolean = this == DIRECT_GROUP

}
