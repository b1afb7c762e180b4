/*
 * Stores recent search hints in an ObjectBox box and mirrors the stored list, newest first, in a
 * StateFlow. The flow is reloaded after each write.
 */
package com.ralnoren.ucaas.common.presentationlogic.search.recent

import com.rensatia.contact.recent.RecentSearchHint
import com.rensatia.contact.recent.RecentSearchHint_
import io.objectbox.BoxStore
import io.objectbox.kotlin.boxFor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Recent search hints kept in the contacts' ObjectBox store, newest first. Saving a hint with the
 * same search key and tab as a stored one replaces it.
 */
class RecentSearchRepository(boxStore: BoxStore) {
    private val box = boxStore.boxFor<RecentSearchHint>()
    /**
     * load reads box, declared above, while this flow is built during construction.
     */
    private val hintsState = MutableStateFlow(load())
    val recentSearchHints: StateFlow<List<RecentSearchHint>> = hintsState.asStateFlow()

    fun saveSearchHint(recentSearchHint: RecentSearchHint) {
        // Reads every stored hint and drops those equal in search key, tab, subject id and title.
        box.all.filter {
            it.searchKey == recentSearchHint.searchKey && it.selectedTab == recentSearchHint.selectedTab &&
                it.subjectId == recentSearchHint.subjectId && it.title == recentSearchHint.title
        }.forEach { box.remove(it) }
        // Id 0 makes ObjectBox store a new object with a fresh, higher id, so the saved hint sorts
        // first in load.
        box.put(recentSearchHint.copy(recentSearchId = 0))
        hintsState.value = load()
    }

    fun removeSearchHint(recentSearchHint: RecentSearchHint) {
        box.remove(recentSearchHint.recentSearchId)
        hintsState.value = load()
    }

    /**
     * Descending id order puts the newest hint first; use closes the query.
     */
    private fun load(): List<RecentSearchHint> =
        box.query().orderDesc(RecentSearchHint_.recentSearchId).build().use { it.find() }
}
