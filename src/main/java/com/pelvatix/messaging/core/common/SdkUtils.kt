package com.pelvatix.messaging.core.common

object SdkUtils {

    private const val PATTERN_CONTACT = "(<@U-[a-zA-Z0-9]*>)"

    private const val SERVER_ERROR_MESSAGING_DISABLED = "Messaging is disabled"

    //@here - special keyword for all members in an group.
    private const val HERE = "@here"


    fun isMessagingFeatureDisabled(message: String): Boolean {
        return SERVER_ERROR_MESSAGING_DISABLED == message
    }

    private val REGEX_PATTERN_CONTACTS = Regex(PATTERN_CONTACT, RegexOption.IGNORE_CASE)

    /**
     * Parses the user ids tagged in the message.
     *
     * @return list of user ids
     */
    fun parseUserIds(message: String): List<Long> {
        // "hi <@U-123> and <@U-45>" gives [123, 45]; tags that decode to null are dropped.
        return REGEX_PATTERN_CONTACTS.findAll(message).mapNotNull { decodeBJUserId(it.value)?.toLongOrNull() }.toList()
    }

    /**
     * Extracts the user id from a contact tag.
     * @param nick String Oject, should include the contact id
     * @return String
     */
    private fun decodeBJUserId(nick: String): String? {
        var jidString: String? = null
        if (nick.startsWith("<") && nick.endsWith(">")) {
            val startAt = nick.indexOf("<")
            val endAt = nick.indexOf(">")
            //check for special word - "@here"
            if (nick.contains(HERE)) {
                //1- position for '@' symbol
                val jidEndIndex = startAt + 1
                // "<@here>" gives "@here", everything between '<' and '>'.
                jidString = nick.substring(jidEndIndex, endAt)
                //<@U-44444444:group-1>
            } else if (startAt != -1 && endAt != -1) {
                //4- position for '-' symbol
                if (nick[3] == '-') {
                    // startAt is 0 here, so this skips "<@U-": "<@U-123>" gives "123".
                    val jidEndIndex = startAt + 4
                    jidString = nick.substring(jidEndIndex, endAt)
                }
            }
        }
        // Null when not wrapped in <> or when index 3 isn't '-'.
        return jidString
    }
}
