/*
 * Delays actions by queuing them as messages on a dedicated handler thread, then republishing each
 * one as a DelayedActionMessage event once its delay elapses. Construction starts the thread and
 * binds a MessageHandler to its looper. postMessage and removeMessage act on that queue by message
 * type, and deInitialize empties it and stops the thread.
 */
package com.rensatia.utils

import android.os.HandlerThread
import android.os.Message
import com.ralnoren.rxextensions.ObservableEvent
import io.reactivex.rxjava3.core.Observable
import java.lang.ref.WeakReference
import timber.log.Timber

class DelayedActionManager(
    androidDependencyManager: AndroidDependencyManager,
) : DeliverMessage {
    private val tag: String = DelayedActionManager::class.java.simpleName

    private val handlerThread = androidDependencyManager.getHandlerThread("DelayedHandlerThread")

    private val delayedActionInternal = ObservableEvent<DelayedActionMessage>()

    private val messageHandler: AndroidDependencyManager.MessageHandler

    val delayedAction: Observable<DelayedActionMessage> = delayedActionInternal.readOnly()

    init {
        handlerThread.start()
        // The handler holds only a weak reference to this manager, so once the manager is
        // collected, messages that fall due are dropped rather than delivered.
        messageHandler = androidDependencyManager.getMessageHandler(
            handlerThread.looper,
            WeakReference(this)
        )
    }

    /**
     * De-initialize the message handler and its thread
     */
    fun deInitialize() {
        messageHandler.removeCallbacksAndMessages(null)
        handlerThread.quitSafely()
    }

    override fun deliverMessage(message: Message) {
        Timber.tag(tag).i("Message received after delay")
        // Runs on the handler thread, so subscribers are notified from there and not from the
        // thread that called postMessage.
        delayedActionInternal.postEvent(DelayedActionMessage(message.what, message.obj))
    }

    fun postMessage(delayedActionMessage: DelayedActionMessage, delay: Long) {
        Timber.tag(tag).i("Posting message to the handler queue")

        val messageToBePosted = Message().apply {
            what = delayedActionMessage.messageType
            obj = delayedActionMessage.message
        }
        messageHandler.sendMessageDelayed(messageToBePosted, delay)
    }

    fun removeMessage(delayedActionMessage: DelayedActionMessage) {
        Timber.tag(tag).i("Removing message from the handler queue")
        // Removes every pending message with this type whatever its payload, so all queued actions
        // of one type are cancelled together.
        messageHandler.removeMessages(delayedActionMessage.messageType)
    }
}
