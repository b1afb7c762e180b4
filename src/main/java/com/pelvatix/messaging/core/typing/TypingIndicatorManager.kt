/*
 * Tracks who is typing in each chat and publishes a snapshot after every change. handleTyping adds
 * or removes the contact in that chat's list while holding a lock on the map, builds a name
 * summary, and emits a copy of the event from an IO coroutine. Each start also schedules a
 * main-looper message. After the delay, that message calls handleTyping with typing false, unless
 * a newer start cancels and replaces it.
 */
package com.pelvatix.messaging.core.typing

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.repo.ContactRepository

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TypingIndicatorManager : KoinComponent, TypingIndicatorHandler {

    private val contactRepo: ContactRepository by inject()
    /**
     * Typing contacts per chat id, kept in order of arrival; this map is also the lock for every
     * change.
     */
    private val typers = HashMap<Long, MutableList<IContact>>()
    /**
     * Its messages turn expired timers back into stop calls on this manager.
     */
    private val typerRemoveHandler = TyperRemoveHandler(this@TypingIndicatorManager)
    /** Pending stop per chat id and contact id; guarded by synchronized(typers). */
    private val pendingStops = HashMap<Pair<Long, Any>, TyperEvent>()
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * With no replay or buffer, emit waits for current subscribers and drops the value when there
     * are none, so late subscribers miss earlier snapshots.
     */
    private val _events = MutableSharedFlow<TypingEvent>()
    private val typingFlow: SharedFlow<TypingEvent> = _events.asSharedFlow()

    private fun notifyTypingEvent(typingEvent: TypingEvent) {
        if (VZMLogger.IS_DEBUG_ENABLED)
            VZMLogger.debug("#typing notifyTypingEvent = $typingEvent")
        // Emitting on a separate coroutine keeps handleTyping from suspending while it holds the
        // lock.
        coroutineScope.launch {
            _events.emit(typingEvent.copy())
        }
    }

    override fun handleTyping(typing: Boolean, chatId: Long, bjUserId: Long, timeStamp: Long) {
        // The repository contact's id, not bjUserId, keys the lists and the timers.
        val contact = contactRepo.getContactById(bjUserId)
        if (VZMLogger.IS_DEBUG_ENABLED)
            VZMLogger.debug("#typing handleTyping = $typing, $chatId, $contact, $timeStamp")
        synchronized(typers) {
            var list: MutableList<IContact>? = typers[chatId]

            if (!typing) {
                if (list == null) return
                // removeMessages matches both what and the event object, so the same contact's
                // timer in another chat stays.
                pendingStops.remove(Pair<Long, Any>(chatId, contact.id))?.let {
                    typerRemoveHandler.removeMessages(contact.id.toInt(), it)
                }
                // Because adds check for an existing id, each id appears at most once, so removing
                // the first match clears it.
                if (list.map { it.id }.contains(contact.id)) {
                    val removeContact = list.first { it.id == contact.id }
                    val removeContactFlag = list.remove(removeContact)
                    if (VZMLogger.IS_DEBUG_ENABLED)
                        VZMLogger.debug("#typing handleTyping remove= $removeContactFlag, removeContact = $removeContact")
                }
            } else {
                if (list == null) {
                    list = ArrayList()
                    typers[chatId] = list
                }

                if (!list.map { it.id }.contains(contact.id)) {
                    list.add(contact)
                }
            }
            // Reversed so the newest typer comes first: [Ann Lee, Bob Ray] becomes "Bob, Ann".
            val typersId = list.map { it.name }.reversed()
            val typersIds = list.map { it.id }.reversed()
            // Only first names are kept. With 5 typers, the three newest are joined and " and 2
            // others" is appended. An empty list gives an empty string.
            val commaSeparatedTypers = if (list.size < 4) {
                TextUtils.join(", ", typersId.map { it.split(" ")[0] })
            } else {
                val splitNames = TextUtils.join(
                    ", ",
                    typersId.map { it.split(" ")[0] }.subList(0, 3)
                )
                splitNames + " and ${list.size - 3} others"
            }

            // The flag follows whether anyone is still listed, not the typing argument. The list
            // is copied so later changes do not alter the event.
            val typingEvent = TypingEvent(
                chatId,
                if (list.isEmpty()) false else true,
                list.toMutableList(),
                timeStamp,
                commaSeparatedTypers
            )
            notifyTypingEvent(typingEvent)
            if (VZMLogger.IS_DEBUG_ENABLED)
                VZMLogger.debug("#typing handleTyping contains = ${typersIds.contains(contact.id)}, $typersIds")
            // A stop has just removed the contact, so only start calls go on to schedule a timer.
            if (!typing && !typersIds.contains(contact.id)) {
                return
            }
            // Removes the typer after the delay unless a newer typing event reschedules it
            val pendingKey = Pair<Long, Any>(chatId, contact.id)
            // Cancelling the previous timer restarts the 5000 ms window on every repeated start.
            pendingStops[pendingKey]?.let { typerRemoveHandler.removeMessages(contact.id.toInt(), it) }
            val typerEvent = TyperEvent(chatId, contact, bjUserId, timeStamp)
            pendingStops[pendingKey] = typerEvent
            // what is the contact id as Int; the pending event object keeps each chat's timer apart.
            val message = Message.obtain(
                typerRemoveHandler,
                contact.id.toInt(),
                typerEvent
            )
            typerRemoveHandler.sendMessageDelayed(message, TypingIndicatorManager.DEFAULT_DELAY_TIME_MS)
        }
    }

    override fun subscribeTypingEvent(): SharedFlow<TypingEvent> {
        return typingFlow
    }

    companion object {
        const val TYPING_SEND_DELAY = 4000L
        const val DEFAULT_DELAY_TIME_MS = 5000L
    }


    /**
     * Runs on the main looper, so automatic stops call handleTyping on the main thread and wait
     * for the same lock.
     */
    class TyperRemoveHandler(typingIndicatorManager: TypingIndicatorManager) :
        Handler(
            Looper.getMainLooper()
        ) {
        /**
         * A weak reference keeps pending messages from holding the manager alive; once it is
         * collected, expired timers do nothing.
         */
        private val manager: WeakReference<TypingIndicatorManager?>?

        init {
            manager = WeakReference<TypingIndicatorManager?>(typingIndicatorManager)
        }

        override fun handleMessage(msg: Message) {
            val typingIndicatorManager = manager!!.get()
            if (typingIndicatorManager != null) {
                val typerEvent = msg.obj as TyperEvent
                // Replays the stop with the timestamp of the start that scheduled this timer.
                typingIndicatorManager.handleTyping(
                    false,
                    typerEvent.chatId,
                    typerEvent.bjUserId,
                    typerEvent.timeStamp
                )
            }
        }
    }

}
