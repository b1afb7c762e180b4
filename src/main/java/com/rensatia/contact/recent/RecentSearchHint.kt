/*
 * ObjectBox entity holding one recent search entry. subjectType and selectedTab are stored as name
 * strings and default to "None" and "All".
 */
package com.rensatia.contact.recent

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * Leaving recentSearchId at 0 lets ObjectBox assign a new id when the entity is first put.
 */
@Entity
data class RecentSearchHint(
		@Id
		var recentSearchId: Long = 0,
		val desc: String? = null,
		val image: String? = null,
		val searchKey: String? = null,
		val subjectId: Long = 0,
		val subjectType: String? = SubjectType.None.name,
		val selectedTab: String? = SelectedTab.All.name,
		val messageConversationId: Long = 0,
		val time: String? = null,
		val title: String? = null,
		val fileUrl: String? = null,
		val mimeType: String? = null,
		val channelId: String? = null,
		val archived: Boolean? = null,
		val joined: Boolean? = null,
		val privateChannel: Boolean? = null,
		val defaultImageId: Int? = null
)
