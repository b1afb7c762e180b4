/*
 * Gives the UI contact presence through the injected PresenceManager. getContact subscribes a
 * contact to status changes and returns its StateFlow, and clear unsubscribes that contact, so
 * callers pair the two. getStatus returns the first member's status message for one-to-one chats,
 * and an empty string for a null chat, other chat types or a null message.
 */
package com.pelvatix.messaging.ui.provider

import com.pelvatix.messaging.sdk.PresenceManager
import com.pelvatix.messaging.sdk.api.SdkFeature
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.repo.model.Chat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class ContactProvider(val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)) : KoinComponent {
    private val sdkFeature by inject<SdkFeature>(named("vzmSdk"))
    private val presenceManager:PresenceManager by inject()

    /**
     * Reading sdkFeature here resolves its lazy injection as soon as the provider is constructed.
     */
    val features = sdkFeature.subscribeChanges()



    fun clear(iContact:IContact){
        presenceManager.unsubscribeStatusChanges(iContact)
    }

    fun getContact(iContact: IContact): StateFlow<IContact> {
        return presenceManager.subscribeStatusChanges(iContact)
    }

    private fun showStatusIndicator(chat: Chat): Boolean {
        return chat.type.isOneToOne()
    }

    fun getStatus(chat: Chat?): String {
        if(chat!=null && showStatusIndicator(chat)){
            // Expects a non-empty members list, since first() throws otherwise.
            val presence = chat.members.first().statusMessage
            if (presence != null) {
                return presence
            }
        }
        return ""
    }

}
