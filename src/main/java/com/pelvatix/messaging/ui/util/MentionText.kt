/*
 * Turns message text that holds mention tokens into display text in two forms. One is an
 * AnnotatedString with styled, tagged mentions and underlined, tagged links; the other is a
 * SpannableString with bold mentions. Both walk the mention matches in order, copy the text
 * between them, and replace each match with its label. Labels differ in length from the tokens, so
 * span offsets come from the output being built, not from the input.
 */
package com.pelvatix.messaging.ui.util

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.Patterns
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import com.pelvatix.messaging.common.util.StringUtils
import com.pelvatix.messaging.sdk.repo.ContactRepository

/**
 * Annotation tags that let a reader of the annotations tell a mention from a link.
 */
private const val TAG_PERSON = "PERSON"
private const val TAG_LINK = "LINK"
/**
 * Compiled once, when the file is loaded.
 */
private val REGEX_MENTION = Regex(StringUtils.MENTION_PATTERN, RegexOption.IGNORE_CASE)

/** "@Name" for a "<@U-id>" mention (the raw text when the contact is unknown), "@here" for "<@here>". */
private fun mentionLabel(mention: String, contactRepo: ContactRepository?): String {
    // A here-mention is checked first, so it is never looked up as a user id.
    if (StringUtils.isHereMentioned(mention)) return "@here"
    // A token whose id does not decode to a number is shown as its raw text.
    val id = StringUtils.decodeBJUserId(mention)?.toLongOrNull() ?: return mention
    // If there is no repository or no known contact, the raw token text stays.
    return contactRepo?.getMentionedContactById(id)?.let { "@${it.name}" } ?: mention
}

/**
 * Message text with each mention shown as "@Name" in [mentionStyle] and tagged PERSON (the user id,
 * or the raw here-mention), and each web link tagged LINK and underlined.
 */
fun buildAnnotatedString(text: String, mentionStyle: SpanStyle, contactRepo: ContactRepository?): AnnotatedString {
    val builder = AnnotatedString.Builder()
    var last = 0
    REGEX_MENTION.findAll(text).forEach { match ->
        appendWithLinks(builder, text.substring(last, match.range.first))
        // The span starts at the builder's current length, because earlier labels have shifted
        // positions away from those in text.
        val start = builder.length
        builder.append(mentionLabel(match.value, contactRepo))
        builder.addStyle(mentionStyle, start, builder.length)
        // The annotation value is the decoded user id, or the raw token for a here-mention or for
        // a token that does not decode.
        val item = if (StringUtils.isHereMentioned(match.value)) match.value
        else StringUtils.decodeBJUserId(match.value) ?: match.value
        builder.addStringAnnotation(TAG_PERSON, item, start, builder.length)
        // Moves past the match, so the next gap starts right after the token.
        last = match.range.last + 1
    }
    // Text after the last mention, or the whole text when there are no mentions, is still scanned
    // for links.
    appendWithLinks(builder, text.substring(last))
    return builder.toAnnotatedString()
}

private fun appendWithLinks(builder: AnnotatedString.Builder, part: String) {
    // The offset converts matcher positions within part into builder positions.
    val offset = builder.length
    builder.append(part)
    // Links are searched only in text between mentions, so a mention label is never tagged as a
    // link.
    val matcher = Patterns.WEB_URL.matcher(part)
    while (matcher.find()) {
        builder.addStyle(SpanStyle(textDecoration = TextDecoration.Underline), offset + matcher.start(), offset + matcher.end())
        // The annotation holds the URL exactly as written in the text.
        builder.addStringAnnotation(TAG_LINK, matcher.group(), offset + matcher.start(), offset + matcher.end())
    }
}

/** A message snippet with each mention shown as a bold "@Name". */
fun getSpannableMentionString(text: String, contactRepo: ContactRepository?): SpannableString {
    val out = StringBuilder()
    val bold = mutableListOf<IntRange>()
    var last = 0
    REGEX_MENTION.findAll(text).forEach { match ->
        out.append(text, last, match.range.first)
        val start = out.length
        out.append(mentionLabel(match.value, contactRepo))
        // Each range is stored with an inclusive last index. For example, "hi " followed by the
        // label "@Ann" gives 3..6, and the span below becomes 3 to 7.
        bold.add(start until out.length)
        last = match.range.last + 1
    }
    // Copies the tail after the last match, or the whole text when nothing matched.
    out.append(text, last, text.length)
    return SpannableString(out).apply {
        bold.forEach { setSpan(StyleSpan(Typeface.BOLD), it.first, it.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }
}
