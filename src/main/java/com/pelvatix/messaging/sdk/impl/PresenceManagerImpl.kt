/*
 * Keeps one shared state flow per contact id and tells ContactManager to start or stop presence
 * updates for that id on the IO dispatcher. subscribeStatusChanges creates and registers a flow on
 * the first request for an id, and later requests get the same flow back. updateContact pushes a
 * new contact value into that flow, and unsubscribeStatusChanges drops it.
 */
package com.pelvatix.messaging.sdk.impl

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.PresenceManager
import com.pelvatix.messaging.sdk.api.contact.ContactManager
import com.pelvatix.messaging.sdk.api.contact.IContact
import java.util.ArrayList
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PresenceManagerImpl : PresenceManager, KoinComponent {
    /**
     * The list is synchronized, but iterating it still needs its lock, which findContact takes.
     */
    private val contacts: MutableList<MutableStateFlow<IContact>> = Collections.synchronizedList(ArrayList<MutableStateFlow<IContact>>())
    private val contactManager: ContactManager by inject()

    private fun findContact(contact: IContact): MutableStateFlow<IContact>? {
        synchronized(contacts) {
            for (i in contacts.indices) {
                // Matches by id only, so a different IContact object with the same id finds the
                // existing flow.
                if (contacts.get(i).value.id == contact.id) return contacts[i]
            }
        }
        return null
    }

    override fun subscribeStatusChanges(contact: IContact): StateFlow<IContact> {
        var contact = contact
        var cs: MutableStateFlow<IContact>? = findContact(contact)
        if (cs == null) {
            cs = MutableStateFlow<IContact>(contact)
            contacts.add(cs)
            if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("cps." + contact.id + ": subscribeStatusChanges")
            // The subscribe call is launched without waiting, so the returned flow holds the
            // caller's contact until updateContact emits.
            CoroutineScope(Dispatchers.IO).launch {
                contactManager.subscribePresenceStatus(contact.id)
            }
        }
        return cs
    }

    override fun unsubscribeStatusChanges(contact: IContact) {
        // Removes every flow with this id, and still sends the unsubscribe even when no flow was
        // registered.
        contacts.removeIf { it -> it.value.id == contact.id }
        CoroutineScope(Dispatchers.IO).launch {
            contactManager.unsubscribePresenceStatus(contact.id)
        }
        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("cps." + contact.id + ": unsubscribeStatusChanges")
    }

    override suspend fun updateContact(contact: IContact) {
        // Contacts that were never subscribed are silently ignored.
        val cs = findContact(contact)
        if (cs != null) {
            if (VZMLogger.IS_DEBUG_ENABLED) {
                val h1 = cs.hashCode()
                val h2 = contact.hashCode()
                val what = "hashcode -> (" + h1 + "/" + h2 + ")"
                val result = if (h1 != h2) "failed to emit changes." else "changes emitted."
                VZMLogger.debug("cps." + contact.id + ": " + result + ". hashcode=" + what)
            }
            // StateFlow skips values equal to its current one, so collectors see nothing for an
            // equal contact.
            cs.emit(contact)
        }
    }
}
