/*
 * On creation it subscribes to the client's clear-chat messages on the client scheduler and posts
 * each sender's name as a one-shot event; the subscription lives in the view model's disposables.
 * If the web socket manager is null, nothing is observed and the event never fires.
 */
package com.pelrarex.Base.presentationlogic.meeting.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.ui.util.LiveEvent
import com.rensatia.ui.util.extensions.postEvent
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

/**
 * Activity-wide chat state shared by the chat tabs: tells them when a moderator cleared the public
 * chat, with that moderator's name.
 */
class ChatViewModel(
    private val client: RalnoRenClient,
    private val disposables: CompositeDisposable
) : BaseViewModel(disposables) {

    private val clearPublicChatModeratorLiveData = MutableLiveData<LiveEvent<String>>()
    val clearPublicChatModeratorEvent: LiveData<LiveEvent<String>> = clearPublicChatModeratorLiveData

    init {
        client.webSocketManager?.clearChatMessage
            ?.compose(client.bjnScheduler.applyScheduler())
            ?.subscribe({ message ->
                clearPublicChatModeratorLiveData.postEvent(message.sender.name)
            }, {
                // Only logs; after an error the stream has ended, so no further clear events
                // arrive.
                Timber.tag("ChatViewModel").e("Error observing clear chat events $it")
            })
            ?.addTo(disposables)
    }
}
