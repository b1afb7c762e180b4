/*
 * Runs a local search for messages, files and channels on each query and publishes each result,
 * with its count, through its own StateFlow. The not-found lambdas read the current values of
 * those flows to tell whether a finished search for a given key came back empty. A blank query
 * clears all three results, so every check then reports false. The three searches run one after
 * another in a single coroutine, and each flow is set as soon as its own search returns, so a
 * collector may see message results before file and channel results. Participant names and message
 * text are formatted through the parser, and a message tap is handed to the UI events manager.
 */
package com.ralnoren.ucaas.messaging.bussinesslogic.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvatix.messaging.sdk.api.SearchManager
import com.pelvatix.messaging.sdk.api.search.ChannelSearchResults
import com.pelvatix.messaging.sdk.api.search.FileSearchResults
import com.pelvatix.messaging.sdk.api.search.MessageSearchResults
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.ModuleUIEventsManager
import com.ralnoren.ucaas.messaging.bussinesslogic.notification.MessagingDataParser
import com.ralnoren.ucaas.messaging.bussinesslogic.search.model.ChannelSearchResultData
import com.ralnoren.ucaas.messaging.bussinesslogic.search.model.FileSearchResultData
import com.ralnoren.ucaas.messaging.bussinesslogic.search.model.MessageSearchResultData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Local message, file and channel search of the global search screen. Each query replaces the
 * three results; a search the SDK answers with null counts as an empty result for that query.
 */
class MessageSearchViewModel(
    private val searchManager: SearchManager,
    private val messagingDataParser: MessagingDataParser,
    private val moduleUIEventsManager: ModuleUIEventsManager
) : ViewModel() {
    /**
     * Null means no search has finished since the last blank query. Otherwise it holds the latest
     * message result and its count.
     */
    private val messageSearchResultState = MutableStateFlow<MessageSearchResultData?>(null)
    val messageSearchResult: StateFlow<MessageSearchResultData?> = messageSearchResultState.asStateFlow()

    /**
     * Null until a search finishes and again after a blank query. Otherwise it holds the latest
     * file result.
     */
    private val fileSearchResultState = MutableStateFlow<FileSearchResultData?>(null)
    val fileSearchResult: StateFlow<FileSearchResultData?> = fileSearchResultState.asStateFlow()

    /**
     * Null until a search finishes and again after a blank query. Otherwise it holds the latest
     * channel result.
     */
    private val channelSearchResultState = MutableStateFlow<ChannelSearchResultData?>(null)
    val channelSearchResultsData: StateFlow<ChannelSearchResultData?> = channelSearchResultState.asStateFlow()

    /** True when the finished search for the key found no message. */
    val messageNotFound: (String) -> Boolean = { key ->
        messageSearchResultState.value?.let { it.messageSearchResults.key == key && it.dataCount == 0 } ?: false
    }

    /**
     * Same rule as messageNotFound for files. The stored key must match, so if results for "ab"
     * hold 0 files, asking with "abc" gives false until the "abc" results land.
     */
    val fileNotFound: (String) -> Boolean = { key ->
        fileSearchResultState.value?.let { it.fileSearchResults.key == key && it.dataCount == 0 } ?: false
    }

    /**
     * Same rule for channels. A null state, whether cleared or not yet searched, gives false, not
     * true.
     */
    val channelNotFound: (String) -> Boolean = { key ->
        channelSearchResultState.value?.let { it.channelSearchResults.key == key && it.dataCount == 0 } ?: false
    }

    /**
     * True only when all three searches for this key have finished empty. While any of them is
     * still pending or cleared, it is false.
     */
    val checkMessageFileAndChannelIsNotAvailable: (String) -> Boolean = { key ->
        messageNotFound(key) && fileNotFound(key) && channelNotFound(key)
    }

    fun onSearchResultQuery(query: String) {
        // Blank covers empty and whitespace-only input. No search runs, and clearing the states
        // makes every not-found check false.
        if (query.isBlank()) {
            messageSearchResultState.value = null
            fileSearchResultState.value = null
            channelSearchResultState.value = null
            return
        }
        viewModelScope.launch {
            // A null answer becomes an empty result keyed by the query. Its dataCount of 0 then
            // lets messageNotFound(query) report true.
            val messages = searchManager.searchLocalMessage(query) ?: MessageSearchResults(query, emptyList())
            messageSearchResultState.value = MessageSearchResultData(messages.data.size, messages)
            val files = searchManager.searchLocalFile(query) ?: FileSearchResults(query, emptyList())
            fileSearchResultState.value = FileSearchResultData(files.data.size, files)
            val channels = searchManager.searchLocalChannel(query) ?: ChannelSearchResults(query, emptyList())
            channelSearchResultState.value = ChannelSearchResultData(channels.data.size, channels)
        }
    }

    /** First names of the cached participants, comma separated. */
    fun getName(participants: List<Long>): String =
        messagingDataParser.getMemberListTitle(participants).removeSuffix(", ")

    /** The message text with user mentions replaced by first names. */
    fun onMessageSearchResult(message: String): String = messagingDataParser.getMessageText(message)

    /**
     * Only forwards the chat and message ids to the module events manager.
     */
    fun onMessageItemClick(chatId: Long, msgId: Long) {
        moduleUIEventsManager.onMessageClick(chatId = chatId, messageId = msgId)
    }
}
