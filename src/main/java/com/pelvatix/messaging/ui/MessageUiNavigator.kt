/*
 * Singleton that turns a request (open a chat by id, start one with a contact, open a remote
 * search result or forward a message) into a route string plus a Bundle of the same arguments. It
 * publishes that pair as the value of one StateFlow, which subscriberRouteChange exposes and
 * resetNavData sets back to null. Each new request replaces the previous value. Separately, the
 * object remembers one opened chat id for isChatOpened checks.
 */
package com.pelvatix.messaging.ui

import android.os.Bundle
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.api.search.RemoteChannelSearchResult
import kotlinx.coroutines.flow.MutableStateFlow

@Deprecated("use com.pelvatix.messaging.ui.NavArgKey ")
private const val FORWARD_CHAT = "chat/forward"

@Deprecated("use com.pelvatix.messaging.ui.NavArgKey ")
const val KEY_RALNOREN_USER_ID = "ralnoren_user_id"

@Deprecated("use com.pelvatix.messaging.ui.NavArgKey ")
const val KEY_CHAT_ID = "chat_ID"

@Deprecated("use com.pelvatix.messaging.ui.NavArgKey ")
private const val NEW_CHAT_CONTACT = "chat/new?contactId"

/** To navigate particular conversation screen */
object MessageUiNavigator {

    /**
     * StateFlow keeps only the latest value, so two quick requests can leave a collector seeing
     * just the second.
     */
    private val navData = MutableStateFlow<NavData?>(null)
    /**
     * Stays 0 until setOpenedChatId is called; nothing in this object clears it.
     */
    private var openedChatId = 0L

    /**
     * Open the particular conversation in messages tab by channel id
     *
     * @param chatId to open the particular conversation
     */
    fun openConversation(chatId: Long, msgId: Long) {
        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("ui.chat.$chatId: openConversation msgId = $msgId")
        // Zero and negative ids throw IllegalArgumentException before anything is published.
        require(chatId > 0) { /* msg = */ "Invalid channel id" }
        val userOrGroupChatRoute = "load/chat?chatId=$chatId"
        val bundle = Bundle()
        bundle.putLong("chatId", chatId)
        // Example: chatId 5 and msgId 9 give route load/chat?chatId=5&msgId=9 with both ids in the
        // bundle; msgId 0 leaves it out of both.
        val route = if (msgId > 0) {
            bundle.putLong("msgId", msgId)
            userOrGroupChatRoute + "&msgId=$msgId"
        } else {
            userOrGroupChatRoute
        }
        publish(NavData(route = route, bundle = bundle))
    }

    /**
     * Open the particular conversation in messages tab using contact
     *
     * @param contact to open the particular conversation
     */
    fun openConversation(contact: IContact) {
        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("ui.chat.contact.${contact.id}: ${contact.name}")
        val bundle = Bundle()
        bundle.putLong(KEY_RALNOREN_USER_ID, contact.id)
        publish(NavData(route = "chat/new?contactId=" + contact.id, bundle = bundle))
    }

    fun openConversation(remoteSearch: RemoteChannelSearchResult) {
        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("ui.chat.${remoteSearch.id}: remoteSearch = $remoteSearch")
        val bundle = Bundle()
        bundle.putString("groupId", remoteSearch.id)
        val route = "load/chat?groupId=${remoteSearch.id}"
        publish(NavData(route = route, bundle = bundle))
    }

    private fun publish(route: NavData) {
        navData.value = route
    }

    internal fun resetNavData() {
        navData.value = null
    }

    internal fun subscriberRouteChange() = navData

    fun setOpenedChatId(chatId: Long) {
        openedChatId = chatId
    }

    /**
     * Compares against the last id passed to setOpenedChatId, so before any call only 0 matches.
     */
    fun isChatOpened(chatId: Long): Boolean = openedChatId == chatId

    fun openForwardMessageScreen(chatId: Long, msgId: Long) {
        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("ui.chat.$chatId: Open Forward screen msgId = $msgId")
        require(chatId > 0) { /* msg = */ "Invalid chat id" }
        val bundle = Bundle()
        bundle.putLong(KEY_CHAT_ID, chatId)
        // msgId is passed in the route instead of the bundle
        val route = "$FORWARD_CHAT/$msgId"
        // Example: chatId 3 and msgId 7 publish route chat/forward/7 with chat_ID 3 in the bundle.
        publish(NavData(route = route, bundle = bundle))
    }
}
