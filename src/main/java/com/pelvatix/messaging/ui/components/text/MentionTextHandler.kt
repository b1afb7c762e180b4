/*
 * Tracks @-mentions typed into a Compose text field: it keeps each mention's character range in
 * step with edits, offers matching contacts, and draws mentions in bold. Every edit goes through
 * handleTextFieldValueChanged. That method finds the changed span with indexOfDifference and
 * getDiffRange, drops mentions that overlap it and shifts later ones by the length change. It then
 * writes the value into the shared MutableState and checks for an '@' in progress before the
 * cursor, which drives the popup and mentionOptions. selectMentionOption writes a chosen name and
 * records its range, and prepareMessage later swaps each recorded range for a token. The mentions
 * list is the state shared by the transformation and all of these methods.
 */
package com.pelvatix.messaging.ui.components.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.input.getTextBeforeSelection

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.common.util.StringUtils
import com.pelvatix.messaging.core.common.ConversationType
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.ui.themes.VerizonColors

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import kotlin.math.max
import kotlin.math.min

class MentionTextHandler<T : MentionOption>(
    private val textFieldValueState: MutableState<TextFieldValue>,
    private val contacts: List<IContact> = emptyList(),
    channelType: ConversationType? = null
) {

    companion object {
        /**
         * Largest distance from an '@' to the cursor, counting the '@', for it to still be a
         * mention in progress. With '@' at index 10, 30 characters before the cursor gives 20 and
         * still counts, while 31 gives 21 and does not.
         */
        const val MAX_CHARACTERS_LENGTH = 20
        /**
         * Used as the mentionName of the option whose null subscriberId prepareMessage turns into
         * the here token.
         */
        const val MENTION_HERE = "here"
        const val MENTION_HERE_SUBSCRIBER_ID = "-1"
    }

    private val textFieldValue: TextFieldValue
        get() = textFieldValueState.value

    /**
     * Set true while an '@' is in progress before the cursor and false otherwise, by each
     * handleTextFieldValueChanged call.
     */
    private val _showMentionPopUp = MutableStateFlow(false)
    val showMentionPopUp: StateFlow<Boolean> = _showMentionPopUp.asStateFlow()

    /**
     * Suggestions for the popup, refilled by onMentionFilter on each qualifying edit and cleared
     * after a selection.
     */
    val mentionOptions: SnapshotStateList<MentionImpl> = mutableStateListOf()

    /**
     * Last value given to handleTextFieldValueChanged. It stays null until the first call, so
     * InitMentionOptionHandler does nothing before then.
     */
    private var lastTextFieldValueChange: TextFieldValue? = null

    /**
     * Each range is inclusive and indexes the current text, covering '@' and the name but not the
     * space added after it.
     */
    private val mentions = arrayListOf<Mention<T>>()

    /**
     * A null channelType counts as not one-to-one, so the here option can still be offered.
     */
    private val isOneToOneChat: Boolean = channelType != null && channelType.isOneToOne()


    /**
     * Case-insensitive substring match on contact names, so an empty search word right after '@'
     * lists every contact. The here option is appended last, only outside one-to-one chats and
     * when StringUtils.hereMatches accepts the word.
     */
    internal val onMentionFilter: (String) -> Unit = { searchWord ->
        val logger = VZMLogger
        if(logger.IS_DEBUG_ENABLED)
            logger.debug("onMentionFilter $searchWord $channelType")
        mentionOptions.clear()
        val newList = contacts.filter { contact ->
            contact.name.contains(
                searchWord,
                ignoreCase = true
            )
        }.map { contact ->
            MentionImpl(
                mentionName = contact.name,
                subscriberId = contact.id.toString(),
                contact = contact
            )
        }
        mentionOptions.addAll(newList)
        if (!isOneToOneChat && StringUtils.hereMatches(searchWord)) {
            mentionOptions.add(MentionImpl(mentionName = MENTION_HERE, subscriberId = null, contact = null))
        }
    }

    /**
     * Only adds styles and never changes the text, so the identity offset mapping keeps cursor
     * positions correct.
     */
    internal val mentionTransformation = object : VisualTransformation {
        override fun filter(text: AnnotatedString): TransformedText {
            return TransformedText(getMentionAnnotatedString(text), OffsetMapping.Identity)
        }

        fun getMentionAnnotatedString(text: AnnotatedString): AnnotatedString {
            val str = buildAnnotatedString {
                append(text)
                for (range in mentions) {
                    // Stored ranges can trail a text change not yet handled, so both ends are
                    // clamped into the text. The end is also kept at or after the start, giving at
                    // worst an empty span instead of an out-of-bounds one.
                    val mentionStart = range.selection.start.coerceIn(0, text.length)
                    val mentionEnd = (range.selection.last + 1).coerceIn(mentionStart, text.length)
                    addStyle(
                        style = SpanStyle(
                            color = VerizonColors.defaultLightColors().gif_search_cancel_text_color,
                            fontWeight = FontWeight.Bold
                        ),
                        start = mentionStart,
                        end = mentionEnd
                    )
                }
            }
            return str
        }
    }

    /**
     * Starting at the first differing index, finds the shortest tail of oldText, at or after that
     * index, that also ends newText without reaching back before the diff start, and returns the
     * changed old and new spans as start..end. For old "abcd", new "abXcd" and diffStart 2, the
     * tail "cd" is found at new index 3, giving 2..2 and 2..3, a growth of 1. A deletion from
     * "abXcd" to "abcd" gives 2..3 and 2..2.
     */
    private fun getDiffRange(
        indexOfDiffStart: Int,
        oldText: String,
        newText: String
    ): Pair<IntRange, IntRange> {
        val newTextLength = max(0, newText.length)
        val safeNewStart =
            min(indexOfDiffStart, newTextLength)


        val oldTextLength = max(0, oldText.length)
        val safeOldStart =
            min(indexOfDiffStart, oldTextLength)

        var indexWhichStartMatch = -1
        var oldMatchStart = oldText.length

        // The bound is inclusive. At i == oldTextLength the suffix is empty and matches at the
        // end of newText, so the loop always ends with a match.
        for (i in safeOldStart..oldTextLength) {
            val clippedOld = oldText.substring(i, oldTextLength)
            // This only accepts the suffix at the end of newText, not before the diff start.
            val foundIndex =
                if (newText.endsWith(clippedOld) && newTextLength - clippedOld.length >= safeNewStart)
                    newTextLength - clippedOld.length
                else -1
            if (foundIndex >= 0) {
                indexWhichStartMatch = foundIndex
                oldMatchStart = i
                break
            }
        }

        return if (indexWhichStartMatch >= 0) {
            Pair(
                safeOldStart..oldMatchStart,
                safeNewStart..max(0, indexWhichStartMatch)
            )
        } else {
            Pair(safeOldStart..oldTextLength, safeNewStart..newTextLength)
        }
    }

    private fun getMentionInProgressRange(textBeforeSelection: AnnotatedString = getTextBeforeSelection()): IntRange? {
        var mentionStartIndex = -1
        var indexOfAt = textBeforeSelection.lastIndexOf('@')
        if (indexOfAt >= 0) {
            if (textBeforeSelection.length - indexOfAt > MAX_CHARACTERS_LENGTH) {
                return null
            } else {
                // An '@' that begins a stored mention is already complete, so typing after a
                // selected mention does not reopen the popup.
                val match =
                    mentions.any { range -> range.selection.start == indexOfAt }
                if (!match) {
                    val selection = IntRange(indexOfAt, textBeforeSelection.length - 1)
                    mentionStartIndex = selection.start
                }
            }
        }
        return if (mentionStartIndex < 0) {
            null
        } else {
            IntRange(mentionStartIndex, max(textBeforeSelection.length - 1, 0))
        }
    }


    private fun getTextBeforeSelection(maxChars: Int = Int.MAX_VALUE): AnnotatedString {
        return textFieldValue.getTextBeforeSelection(maxChars)
    }

    private fun setTextFieldValue(value: TextFieldValue) {
        textFieldValueState.value = value
    }

    /**
     * Runs during composition and replays the change if the state's text differs from the last
     * handled value, so writes made straight to the state still update mentions. Only the text is
     * compared, not the selection.
     */
    @Composable
    internal fun InitMentionOptionHandler() {
        lastTextFieldValueChange?.let { oldTextFieldValue ->
            if (oldTextFieldValue.text?.contentEquals(textFieldValue.text) == false) {
                handleTextFieldValueChanged(oldTextFieldValue, textFieldValue)
            }
        }
    }

    /**
     * ignoreMention keeps a just-recorded mention from being dropped by the same edit that
     * inserted its name. The old value defaults to what the state holds now.
     */
    fun handleTextFieldValueChanged(
        oldTextFieldValue: TextFieldValue = textFieldValue,
        newTextFieldValue: TextFieldValue,
        ignoreMention: Mention<T>? = null
    ) {
        lastTextFieldValueChange = newTextFieldValue
        if (!oldTextFieldValue.text.contentEquals(newTextFieldValue.text)) {
            val diffStart = oldTextFieldValue.text.indexOfDifference(newTextFieldValue.text)
            if (diffStart >= 0) {
                val logger = VZMLogger
                if (logger.IS_DEBUG_ENABLED)
                    logger.debug("handleTextFieldValueChanged ${oldTextFieldValue.text} ${newTextFieldValue.text} $diffStart ")
                val diffRanges = getDiffRange(diffStart, oldTextFieldValue.text, newTextFieldValue.text)
                val oldTextRange = diffRanges.first!!
                val newTextRange = diffRanges.second!!
                // Drops mentions overlapping the old changed span. A pure insertion at 2 (span
                // 2..2) keeps a mention at 2..5 because 2 > 2 fails, while an insertion at 3 (span
                // 3..3) drops it.
                mentions.removeIf { range ->
                    range != ignoreMention && oldTextRange.start <= range.selection.endInclusive && oldTextRange.endInclusive > range.selection.start
                }
                for (mentionRange in mentions) {
                    // Only mentions starting at or after the new span move. Inserting one
                    // character before them shifts each end by +1.
                    if (newTextRange.start <= mentionRange.selection.start) {
                        val diff = newTextRange.length() - oldTextRange.length()
                        mentionRange.selection =
                            (mentionRange.selection.start + diff)..(mentionRange.selection.endInclusive + diff)
                    }
                }
            }
        }
        // Written after the ranges are adjusted, so the transformation never pairs the new text
        // with old ranges.
        setTextFieldValue(newTextFieldValue)

        val textBeforeSelection = getTextBeforeSelection()
        val mentionRange = getMentionInProgressRange(textBeforeSelection)
        if (mentionRange != null) {
            // Skips the '@', so "@jo" filters by "jo".
            val mentionText =
                textBeforeSelection.subSequence(mentionRange.first + 1, textBeforeSelection.length).toString()
            _showMentionPopUp.value = true
            onMentionFilter(mentionText)
        } else {
            _showMentionPopUp.value = false
        }
    }

    fun hideMentionPopup() {
        _showMentionPopUp.value = false
    }

    /**
     * Each mention's visible text is replaced by its token. Stored ranges must lie inside the
     * current text, and only the text at each mention's range is replaced.
     */
    fun prepareMessage(): String {
        var preparedMessage = textFieldValueState.value.text
        val mentionsMap = HashMap<String, String>()

        // Working from the last range back means a token of a different length never moves ranges
        // still to be replaced.
        for (mention in mentions.sortedByDescending { it.selection.first }) {
            val mentionText: String = preparedMessage.substring(mention.selection)
            if (mention.option.subscriberId != null) {
                // A subscriberId of "42" gives "<@U-42>".
                val mentionString =
                    "<@U-" + mention.option.subscriberId + ">"
                mentionsMap[mentionText] = mentionString
                preparedMessage = preparedMessage.replaceRange(mention.selection, mentionString)
            } else {
                val mentionString = "<@here>"
                mentionsMap[mentionText] = mentionString
                preparedMessage = preparedMessage.replaceRange(mention.selection, mentionString)
            }
        }

        return preparedMessage
    }

    /**
     * When the popup is shown, hides it and marks the current value as handled so
     * InitMentionOptionHandler will not replay it, then returns the current text. Returns null if
     * the popup was hidden.
     */
    internal fun removeMentionFromLastIndex(): String? {
        return if (_showMentionPopUp.value) {
            _showMentionPopUp.value = false
            lastTextFieldValueChange = textFieldValue
            textFieldValue.text
        } else null
    }

    fun selectMentionOption(mentionOption: T) {
        val mentionInProgressRange = getMentionInProgressRange()
        mentionInProgressRange?.let {
            val mentionName = "@${mentionOption.mentionName}"
            val updatedText = textFieldValue.text.replaceRange(it, "$mentionName ")
            val mention = Mention(mentionOption, selection = it.first until it.first + mentionName.length)
            mentions.add(mention)

            handleTextFieldValueChanged(
                oldTextFieldValue = textFieldValue,
                newTextFieldValue = textFieldValue.copy(
                    text = updatedText, selection = TextRange(mention.selection.last + 2)
                ), ignoreMention = mention
            )
            // Cleared even though the handler may have just refilled it, so no stale suggestions
            // remain.
            mentionOptions.clear()
        }
    }
}
