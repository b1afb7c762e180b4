package com.rensatia.contact.recent

/**
 * Builds the stored hint from the names the search screens use: the subject line is the
 * description, the typed text the search key, the shown name (or top contact) the title and the
 * tab or filter the selected tab.
 */
fun RecentSearchHint(
    subject: String? = null,
    searchInitializedValue: String? = null,
    displayName: String? = null,
    searchFilterName: String? = null,
    tabName: String? = null,
    topContact: String? = null,
    subjectId: Long = 0,
    subjectType: String? = SubjectType.None.name
) = RecentSearchHint(
    desc = subject,
    searchKey = searchInitializedValue ?: displayName,
    title = topContact ?: displayName,
    selectedTab = tabName ?: searchFilterName ?: SelectedTab.All.name,
    subjectId = subjectId,
    subjectType = subjectType
)

/**
 * Builds the stored hint from the names the chat search uses: the hint name is the title, the
 * hint the description, the chip the selected tab; a channel hint keeps its conversation id as
 * the channel id.
 */
fun RecentSearchHint(
    searchHintName: String? = null,
    searchHint: String? = null,
    conversationId: Long? = null,
    searchHintId: Long? = null,
    selectedChip: String? = null,
    searchQuery: String? = null,
    hintSubjectType: String? = SubjectType.None.name,
    hintImageId: Int? = null,
    hintImageUrl: String? = null,
    fileUri: String? = null,
    fileMimeType: String? = null,
    isArchived: Boolean? = null,
    isChannelSearch: Boolean = false,
    channelIsPrivate: Boolean? = null
) = RecentSearchHint(
    title = searchHintName,
    desc = searchHint,
    messageConversationId = conversationId ?: 0,
    subjectId = searchHintId ?: 0,
    selectedTab = selectedChip ?: SelectedTab.All.name,
    searchKey = searchQuery,
    subjectType = hintSubjectType,
    defaultImageId = hintImageId,
    image = hintImageUrl,
    fileUrl = fileUri,
    mimeType = fileMimeType,
    archived = isArchived,
    channelId = if (isChannelSearch) conversationId?.toString() else null,
    privateChannel = channelIsPrivate
)
