package com.pelvatix.messaging.ui

/**
 * Navigation route constants.
 */
object NavRoutes {
    const val CHAT_LIST = "chat/list"
    const val NEW_CHAT = "chat/new"
    /** Chat route keyed by a contact id. */
    const val CHAT_BY_CONTACT_ID = "chat/new?contactId={contactId}"              // placeholder: contact id
    const val CHAT_BY_ID = "chat/{id}"                              // placeholder: chat id
    const val CHAT_VIEW = "chat/view/{id}"
    const val NEW_CHANNEL = "channel/new"
    const val CHAT_DETAILS = "chat/details/{id}"
    const val CONTACT_PROFILE = "contact/{userId}?file_path={file_path}"
    const val FORWARD_CHAT = "chat/forward"
    /**
     * Each brace name must match the argument name the destination reads, so renaming one here
     * alone breaks that lookup.
     */
    const val LOADING_SCREEN = "load/chat?chatId={chatId}&msgId={msgId}&groupId={groupId}"
}
