package com.rensatia.utils

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference
import timber.log.Timber

/**
 * Class used to manage Android dependent classes like Looper, Handler
 * */
class AndroidDependencyManager(val uiHandler: Handler) {
    /**
     * Function to get build a new handler using looper instance
     * */
    fun getHandler(looper: Looper): Handler {
        return Handler(looper)
    }

    /**
     * Looper of the thread that created this manager
     * */
    val myLooper: Looper = Looper.myLooper()!!

    /**
     * Function to get a new HandlerThread instance.
     * */
    fun getHandlerThread (threadName : String) : HandlerThread {
        return HandlerThread (threadName)
    }

    /**
     * Function to get MessageHandler instance bound to the deliverer used for delivering the message
     * */
    fun getMessageHandler (looper: Looper, deliverMessage: WeakReference<DeliverMessage>): MessageHandler {
        return MessageHandler(looper, deliverMessage)
    }

    /**
     * Holds the deliverer only weakly, so pending messages in the queue do not keep it reachable.
     */
    class MessageHandler (looper : Looper, private val deliverMessage: WeakReference<DeliverMessage>) : Handler(looper) {
        private val tag : String = MessageHandler::class.java.simpleName
        override fun handleMessage(msg: Message) {
            Timber.tag(tag).i("Socket message received ")
            // Once the deliverer has been collected, the message is logged and then dropped
            // without delivery.
            deliverMessage.get()?.deliverMessage(msg)
        }
    }
}
