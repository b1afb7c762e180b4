/*
 * Lists the kinds of download and maps each one to a short prefix string. isMessage is true only
 * for MessageMedia.
 */
package com.pelvatix.messaging.core.download

enum class DownloadType {
    ConversationAvatar, ConversationBackground, ProfilePicture, MessageMedia;

    val isMessage get() = this == MessageMedia

    companion object {
        fun getPrefix(type: DownloadType) =  when (type) {
            ConversationAvatar -> "ca"
            ConversationBackground -> "cb"
            ProfilePicture -> "p"
            MessageMedia -> "m"
        }
    }
}
