/*
 * Exposes emoji keyboard state as read-only StateFlows backed by private MutableStateFlows, seeded
 * in init from the injected EmojiManager. The tab list and key emoji map are fixed at
 * construction. After construction, only scanTextAndAddEmojisToRecent changes any state, and it
 * refreshes the recent list, swap map and grid indices.
 */
package com.pelvatix.messaging.ui.emojikeyboard

import androidx.lifecycle.ViewModel
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.ui.emojikeyboard.data.TabItems
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EmojiViewModel : ViewModel(), KoinComponent {

    /**
     * Koin resolves this lazily, but the keyEmojiMap initializer reads it during construction, so
     * an EmojiManager must be registered before this ViewModel is created.
     */
    private val emojiManager: EmojiManager by inject()

    private val _recentEmojisFlow: MutableStateFlow<List<String>> = MutableStateFlow(emptyList())
    val recentEmojisFlow: StateFlow<List<String>> = _recentEmojisFlow.asStateFlow()

    private val _emojisMapToSwapInGrid: MutableStateFlow<Map<String, String>> = MutableStateFlow(
        mutableMapOf()
    )
    val emojisMapToSwapInGrid: StateFlow<Map<String, String>> =
        _emojisMapToSwapInGrid.asStateFlow()

    private val _emojiGridStartingIndices: MutableStateFlow<List<Int>> =
        MutableStateFlow(mutableListOf())

    val emojiGridStartingIndices: StateFlow<List<Int>> = _emojiGridStartingIndices.asStateFlow()

    private val _variantEmojiList: MutableStateFlow<List<String>> = MutableStateFlow(emptyList<String>())
    val variantEmojiList: StateFlow<List<String>> = _variantEmojiList.asStateFlow()

    /**
     * Holds every TabItems constant in declaration order.
     */
    val tabList: StateFlow<List<TabItems>> = MutableStateFlow(TabItems.values().toList()).asStateFlow()

    val keyEmojiMap: StateFlow<Map<String, String>> = MutableStateFlow(
        emojiManager.allKeyEmojiMap
    ).asStateFlow()


    init {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug(" chat.msg.emoji: init")
        }

        // toList stores a separate snapshot, so the flow only changes when a new list is assigned.
        _recentEmojisFlow.value = emojiManager.recentEmojis.toList()
        _emojisMapToSwapInGrid.value = emojiManager.recentEmojisListToSwapInGrid
        _emojiGridStartingIndices.value = emojiManager.emojiGridStartingIndicesInGrid
        _variantEmojiList.value = emojiManager.variantEmojiList

    }

    /**
     * Reads the swap map and indices after addRecentEmojis so they reflect whatever that call
     * changed; reading them first would publish stale values.
     */
    fun scanTextAndAddEmojisToRecent(text: String) {
        _recentEmojisFlow.value = emojiManager.addRecentEmojis(text)
        _emojisMapToSwapInGrid.value = emojiManager.recentEmojisListToSwapInGrid

        _emojiGridStartingIndices.value = emojiManager.emojiGridStartingIndicesInGrid
        _emojiGridStartingIndices.value = emojiManager.emojiGridStartingIndicesInGrid
    }
}
