/*
 * Turns message, channel and file search results into RecentSearchHint records for the
 * recent-search list. The message and channel builders construct the record and save it at once
 * through RecentSearchViewModel.saveSearchHint. The file builder returns its record, leaving it to
 * the caller to store it. calculateFileSize produces the readable size shown in a file record's
 * subtitle.
 */
package com.ralnoren.ucaas.messaging.bussinesslogic.search

import android.content.Context

import com.rensatia.contact.recent.RecentSearchHint
import com.rensatia.contact.recent.SubjectType
import com.ralnoren.ucaas.common.presentationlogic.search.recent.RecentSearchViewModel
import com.ralnoren.ucaas.messaging.R
import com.pelvatix.messaging.core.common.ConversationType
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.api.search.ChannelSearchResult
import com.pelvatix.messaging.sdk.api.search.FileSearchResult
import com.pelvatix.messaging.sdk.api.search.MessageSearchResult

import java.text.DecimalFormat
import java.text.Format

const val DOT_UNICODE = "\u2022"

/**
 * Divides the byte count by 1024 up to three times and reports the first unit whose next-larger
 * value is still below 1. For example, 1,536,000 bytes gives 1500 KB, then about 1.4648 MB, then
 * under 1 GB, so the result is "1.46 MB". Anything under 1 MB, including 0, is shown in KB.
 */
fun calculateFileSize(fileSize: Long): String {
    val kiloBytes = fileSize / 1024f
    val megaBytes = kiloBytes / 1024f
    val gigaBytes = megaBytes / 1024f
    // The pattern keeps at least one integer digit and at most two decimals and drops trailing
    // zeros, so 2048 bytes prints as "2 KB".
    val format: Format = DecimalFormat("#0.##")
    return when {
        megaBytes < 1f -> "${format.format(kiloBytes)} KB"
        gigaBytes < 1f -> "${format.format(megaBytes)} MB"
        else -> "${format.format(gigaBytes)} GB"
    }
}

fun storeRecentSearchMessage(
    messageSearchResult: MessageSearchResult,
    messageSearchViewModel: MessageSearchViewModel? = null,
    recentSearchViewModel: RecentSearchViewModel,
    text: String,
    userName: String?,
    selectedTab: String,
    iContactList: List<IContact>? = emptyList()
) {
    // Comma-separated avatars of the conversation's contacts
    val image = StringBuilder()
    // A null list is skipped, leaving an empty avatar string. Each avatar is followed by a comma,
    // and the trailing comma is removed when hintImageUrl is built.
    iContactList?.forEach {
        image.append("${it.avatar},")
    }

    // The hint text comes from the view model's transform when one is supplied and returns
    // non-null; otherwise it is the raw message. A non-empty channelName marks a channel
    // conversation, which gets the default channel drawable and the channel avatar instead of the
    // joined contact avatars.
    val recentSearchRecord = RecentSearchHint(
        searchHint = messageSearchViewModel?.onMessageSearchResult(
            messageSearchResult.message ?: ""
        ) ?: messageSearchResult.message,
        conversationId = messageSearchResult.conversation.chatId,
        searchHintId = messageSearchResult.messageId,
        searchQuery = text,
        searchHintName = userName,
        selectedChip = selectedTab,
        hintSubjectType = SubjectType.Message.name,
        hintImageId =
        if (messageSearchResult.conversation.channelName?.isNotEmpty() == true)
            R.drawable.ic_channel_default_avatar
        else
            null,
        hintImageUrl = if (messageSearchResult.conversation.channelName?.isNotEmpty() == true)
            messageSearchResult.conversation.channelAvatar else image.toString()
            .removeSuffix(",")
    )
    recentSearchViewModel.saveSearchHint(recentSearchRecord)
}

fun storeRecentSearchChannel(
    channelSearchResult: ChannelSearchResult,
    recentSearchViewModel: RecentSearchViewModel,
    text: String,
    selectedTab: String
) {
    // The private flag is true only for PRIVATE_CHANNEL conversations.
    val recentSearchRecord = RecentSearchHint(
        searchHintName = channelSearchResult.conversation.channelName,
        searchHint = channelSearchResult.description,
        conversationId = channelSearchResult.conversation.chatId,
        selectedChip = selectedTab,
        searchQuery = text,
        hintSubjectType = SubjectType.Channel.name,
        hintImageUrl = channelSearchResult.conversation.channelAvatar,
        isArchived = channelSearchResult.conversation.isArchived,
        isChannelSearch = true,
        channelIsPrivate = channelSearchResult.conversation.conversationType == ConversationType.PRIVATE_CHANNEL
    )
    recentSearchViewModel.saveSearchHint(recentSearchRecord)
}

fun storeRecentSearchFile(
    fileSearchResult: FileSearchResult,
    text: String,
    username: String?, selectedTab: String, context: Context
): RecentSearchHint {
    val resultItemFileSize = calculateFileSize(fileSearchResult.size)
    // The subtitle joins the formatted size, a bullet and the localized "shared by" label with the
    // username.
    return RecentSearchHint(
        searchHintName = fileSearchResult.fileName,
        searchHint = "$resultItemFileSize $DOT_UNICODE ${context.getString(R.string.shared_by)} $username",
        conversationId = fileSearchResult.conversation.chatId,
        selectedChip = selectedTab,
        searchQuery = text,
        hintSubjectType = SubjectType.File.name,
        hintImageUrl = fileSearchResult.thumbnail,
        fileUri = fileSearchResult.uri,
        fileMimeType = fileSearchResult.mimeType
    )
}
