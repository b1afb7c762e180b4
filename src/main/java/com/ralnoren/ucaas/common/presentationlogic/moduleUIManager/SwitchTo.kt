package com.ralnoren.ucaas.common.presentationlogic.moduleUIManager

/**
 * Contact carries no data, so it is a single shared object rather than a data class.
 */
sealed class SwitchTo {
    object Contact : SwitchTo()

    data class Calling(
        val extension: String,
        val name: String,
        val profilePic: String?,
    ) : SwitchTo()

    /**
     * Every id defaults to null, so Messaging() with no arguments is valid.
     */
    data class Messaging(
            val selectedContactId: Long? = null,
            val chatId: Long? = null,
            val messageId: Long? = null,
    ) : SwitchTo()
}

/** Back from a searched meeting's details to the search page. */
class BackMethodEvent : SwitchTo()

/** Join was pressed on a searched meeting's details. */
class JoinMeetingEvent : SwitchTo()
