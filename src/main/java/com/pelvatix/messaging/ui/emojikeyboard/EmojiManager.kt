package com.pelvatix.messaging.ui.emojikeyboard

import android.content.SharedPreferences
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.ui.emojikeyboard.data.Emojis
import com.pelvatix.messaging.ui.emojikeyboard.data.VariantEmojis
import java.util.LinkedHashSet
import java.util.Stack
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import kotlin.text.Regex
import kotlin.text.RegexOption

class EmojiManager : KoinComponent {

    companion object {
        private const val IDS_DIVIDER = ";;"
        private const val KEY_RECENT_ICONS = "com.pelvatix.messaging.ui.emojikeyboard.RECENT_ICONS"
        private const val TAB_INDEX_CATEGORY_SMILEY = 1
        private const val INDEX_INCREMENT_FOR_TITLE = 1
        private const val MAX_RECENT_ICONS = 40
        private const val APPROX_UNICODE_AMOUNT = 3000
        private const val APPROX_TOTAL_PATTERN_LENGTH = 18000
    }

    private var emojiPattern: Regex? = null
    private val appPreferences: SharedPreferences by inject(named("vzmsdk"))
    private val appPreferencesEditor: SharedPreferences.Editor by inject(named("vzmsdk"))

    //Mapping of Actual Emoji to Its Variants, Having skin tone variants
    private var emojiVariantMap: MutableMap<String, String> = mutableMapOf()

    //Stores recently used Emoji Unicodes
    private var sRecentIcons: Stack<String> = Stack()

    //Stores starting offsets of the emoji categories in the grid
    private var offsetToEmojiGrid: IntArray = IntArray(10)

    /**
     * Constructor of this class
     */
    init {
        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug(" chat.msg.emoji: init")
        // Recents must be loaded before the grid offsets are computed, because the category
        // offsets are shifted by the recents count.
        populateRecentEmojis()
        loadAllEmojis()
        updateEmojiGridOffset(0, false)
    }


    /**
     * Add Emoji to Recent List and Save into Shared Preferences
     *
     * @param iconValue: Representing Actual EMoji which needs to be added to Recently used Emoji List
     */
    private fun addRecentEmoji(iconValue: String) {
        // A skin-tone variant replaces its base and every other variant of that base, so recents
        // keep one tone per emoji. emojiVariantMap maps each variant to its base.
        if (emojiVariantMap.keys.contains(iconValue)) {
            sRecentIcons.remove(emojiVariantMap[iconValue])
            VariantEmojis.emojiCodeMapVariants[emojiVariantMap[iconValue]]!!.forEach {
                sRecentIcons.remove(
                    it
                )
            }
        } else {
            sRecentIcons.remove(iconValue)
        }
        // Newest sits at the top of the stack; trimming from index 0 drops the oldest, so at most
        // MAX_RECENT_ICONS remain.
        sRecentIcons.push(iconValue)
        while (sRecentIcons.size > MAX_RECENT_ICONS) {
            sRecentIcons.removeAt(0)
        }
        val ids = LinkedHashSet<String>()
        for (i in 0 until sRecentIcons.size) {
            ids.add(sRecentIcons[i])
        }
        if (ids.isNotEmpty()) {
            val resultString = StringBuilder("")
            if (ids.isNotEmpty()) {
                for (id in ids) {
                    resultString.append(id).append(
                        IDS_DIVIDER
                    )
                }
                // Drops the trailing IDS_DIVIDER (two chars), e.g. "a;;b;;" becomes "a;;b".
                resultString.delete(resultString.length - 2, resultString.length)
            } else {
                if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("chat.msg.emoji: No ids to convert to string:")
            }
            if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("chat.msg.emoji: saving to shared preference: $resultString")
            // commit() writes synchronously, so the saved list is current when the call returns.
            appPreferencesEditor.putString(KEY_RECENT_ICONS, resultString.toString()).commit()
        }
    }

    /**
     * Find Emojis in Input Text and return in List
     *
     * @param recentEmojiText: text to search for emojis
     * @return list of emojis found in input text
     */
    private fun findAllEmojis(recentEmojiText: CharSequence?): List<String> {
        if (null != recentEmojiText && recentEmojiText.isNotEmpty()) {
            return (emojiPattern?.findAll(
                recentEmojiText, 0
            )?.map {
                it.value
            } ?: emptySequence()).toList()
        }
        return emptyList()
    }

    /**
     * Load all emoji unicodes and build the emoji search pattern
     */
    private fun loadAllEmojis() {
        val emojiList = mutableListOf<String>()
        val map = Emojis.assembleEmojiData()
        for (entry in map) {
            val key = entry.value
            emojiList.add(entry.value)
            if (VariantEmojis.emojiCodeMapVariants.containsKey(entry.value)) {
                VariantEmojis.emojiCodeMapVariants[entry.value]?.forEach {
                    // Records variant -> base, which addRecentEmoji and
                    // getRecentEmojisListToSwapInGrid rely on.
                    emojiVariantMap[it] = key
                    emojiList.add(it)
                }
            }
        }

        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug(" chat.msg.emoji: emojiUnicodeList: ${emojiList.size}")

        // Longest emojis first, so the pattern matches whole sequences before their prefixes
        emojiList.sortWith { m1, m2 -> m2.length.compareTo(m1.length) }

        val patternBuilder = StringBuilder(APPROX_TOTAL_PATTERN_LENGTH)
        for (emoji in emojiList) {
            // Escaping makes any regex metacharacters inside an emoji sequence match literally.
            patternBuilder.append(Regex.escape(emoji))
            patternBuilder.append('|')
        }

        // Removes the final '|', e.g. "a|b|" becomes "a|b".
        val magic = patternBuilder.deleteCharAt(patternBuilder.length - 1).toString()
        val emojiPattern = Regex(magic, RegexOption.IGNORE_CASE)
        this.emojiPattern = emojiPattern
    }

    /**
     * Populate Recent Emoji List from Shared Preference Data
     */
    private fun populateRecentEmojis() {
        val resultString = appPreferences.getString(
            KEY_RECENT_ICONS, ""
        )
        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("chat.msg.emoji: resultString: $resultString")

        // An empty stored value means no recents, and the stack stays empty.
        if (resultString!!.isEmpty()) return
        val ids = resultString.split(IDS_DIVIDER.toRegex()).toTypedArray()
        // Duplicates are dropped while keeping the stored order, oldest first.
        val iconsFound = LinkedHashSet<String>()
        if (ids.isNotEmpty()) {
            iconsFound.addAll(listOf(*ids))
        } else {
            if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("chat.msg.emoji: No ids to extract from ids string:$resultString")
        }
        sRecentIcons.clear()
        sRecentIcons.addAll(iconsFound)
    }

    /**
     * Update Emoji Grid Offset List, Which holds starting Index of a Particular Emoji category in GridView
     *
     * @param increment: starting index size of Emoji type
     * @param isUpdate:  is Updating data or not as data can be updated with different sizes of Recent Emojis added
     */
    private fun updateEmojiGridOffset(increment: Int, isUpdate: Boolean) {
        if (isUpdate) {
            // Slot 0 is never shifted; only the category starts after the recents section move.
            for (j in TAB_INDEX_CATEGORY_SMILEY until offsetToEmojiGrid.size) {
                offsetToEmojiGrid[j] += increment
            }
        } else {
            // The recents section takes one row per emoji plus a title row, or nothing when empty,
            // e.g. 5 recents shift every category by 6.
            val recentEmojisCount: Int = if (sRecentIcons.isNotEmpty()) sRecentIcons.size + INDEX_INCREMENT_FOR_TITLE else 0
            for (i in TAB_INDEX_CATEGORY_SMILEY until offsetToEmojiGrid.size) {
                // Slot i takes the base offset of category i - 1, so slot 0 stays 0.
                offsetToEmojiGrid[i] = Emojis.getCategoryOffInGrid()[i - 1].toInt() + recentEmojisCount
            }
        }
    }

    /**
     * Add Recent Emojis into List from Input Text
     *
     * @param recentEmojiText: text to find emojis
     * @return accumulative list of recent Emojis
     */
    fun addRecentEmojis(recentEmojiText: String): List<String> {
        val sizeBefore = sRecentIcons.size
        val emojis = findAllEmojis(recentEmojiText)
        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug(" chat.msg.emoji: emojis found :${emojis.size}")
        for (emoji in emojis) {
            addRecentEmoji(emoji)
        }
        val sizeAfter = sRecentIcons.size
        if (sizeBefore != sizeAfter) {
            // The first recents also add the title row, e.g. 0 -> 3 shifts by 4, while 3 -> 5
            // shifts by 2. Replacing an existing entry keeps the size, so offsets stay unchanged.
            updateEmojiGridOffset(if (sizeBefore == 0) sRecentIcons.size + INDEX_INCREMENT_FOR_TITLE else sRecentIcons.size - sizeBefore, true)
        }
        return recentEmojis.toList()
    }

    /**
     * Get All Emojis with there Keys
     */
    val allKeyEmojiMap: Map<String, String> get() = Emojis.assembleEmojiData()

    /**
     * Get List of Emoji Grid starting Indices, Where Index is the emoji category
     */
    val emojiGridStartingIndicesInGrid: List<Int> get() = offsetToEmojiGrid.toList()

    /**
     * Get All Recent Emojis as ArrayList
     */
    val recentEmojis: ArrayList<String> get() {
        val recentEmojiList = ArrayList<String>()
        if (sRecentIcons.isNotEmpty()) {
            // Reversed so the most recently used emoji comes first.
            for (i in sRecentIcons.indices.reversed()) {
                recentEmojiList.add(sRecentIcons[i])
            }
        }
        return recentEmojiList
    }

    /**
     * Get New Recent Emoji list with Un-Variant Versions
     */
    val recentEmojisListToSwapInGrid: Map<String, String> get() {
        val recentEmojiMap = HashMap<String, String>()
        if (sRecentIcons.isNotEmpty()) {
            sRecentIcons.forEach {
                // Only variants are returned, keyed by base. Iteration runs oldest to newest, so a
                // newer variant of the same base overwrites an older one.
                if (emojiVariantMap.containsKey(it)) {
                    val key = emojiVariantMap[it]
                    recentEmojiMap[key!!] = it
                }
            }
        }
        return recentEmojiMap
    }

    /**
     * Get Variant Emoji in List
     */
    val variantEmojiList: List<String> get() = emojiVariantMap.keys.toList()

    /**
     * Get Variant Emoji in Map
     */
    val variantEmojiMap: MutableMap<String, String> get() = emojiVariantMap
}
