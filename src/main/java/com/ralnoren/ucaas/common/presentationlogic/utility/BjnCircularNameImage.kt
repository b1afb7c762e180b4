/*
 * Draws a circular avatar that shows one or two uppercase initials, or '#', on a colour taken from
 * the avatar_colors resource palette. BjnCircularNameImage cuts a name down to one character and
 * passes it to CircularNameImage. CircularNameImage builds the optional click handling, works out
 * the text with startsWithNonLetter and the colour with getAvatarColor, then clips a Box to a
 * circle. getAvatarColor uses getAvatarChar, which also uses startsWithNonLetter, so text and
 * colour share one rule for what counts as a letter.
 */
package com.ralnoren.ucaas.common.presentationlogic.utility

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.profileTextAvatarTextColor
import java.util.Locale

@Composable
fun BjnCircularNameImage(
    name: String?,
    onClick: (() -> Unit),
    modifier: Modifier,
    size: Dp, style: TextStyle
) {
    // Names that are null, empty or parse as a number, such as "42" or "3.5", show '#'. Otherwise
    // only the first character is kept, so "alice" becomes "A".
    val startChar = if (name.isNullOrEmpty() || name.toDoubleOrNull() != null) {
        '#'
    } else {
        name.uppercase(Locale.getDefault()).first()
    }
    val firstName = startChar.toString()
    CircularNameImage(
        firstName = firstName,
        modifier = modifier,
        size = size,
        onClick = onClick,
        style = style
    )
}

@Composable
fun CircularNameImage(
    firstName: String,
    modifier: Modifier = Modifier,
    size: Dp,
    style: TextStyle = ralnorenTypography.subtitle2,
    onClick: (() -> Unit)? = null,
) {
    val avatar = stringResource(id = R.string.conversation_avatar)
    // A clickable avatar gets an unbounded ripple, and the conversation_avatar string serves as
    // both click label and content description. Without onClick, the caller's modifier is used as
    // it is.
    val avatarModifier = if (onClick != null) {
        val rippleIndication = rememberRipple(bounded = false)
        val interactionSource = remember { MutableInteractionSource() }
        modifier
            .clickable(
                interactionSource = interactionSource,
                indication = rippleIndication,
                onClick = onClick,
                onClickLabel = avatar,
            )
            .semantics { contentDescription = avatar }
            .size(size)
    } else {
        modifier
    }
    val backgroundColor = getAvatarColor(firstName)
    // isEmpty is checked first, so startsWithNonLetter never indexes an empty string. For "jane
    // doe" the split gives two parts and the text becomes "JD".
    val avatarText =
        if (TextUtils.isEmpty(firstName) || startsWithNonLetter(firstName)) {
            "#"
        } else {
            val names = firstName.split(" ".toRegex()).toTypedArray()
            if (names.size > 1) {
                java.lang.String.valueOf(
                    names[0].uppercase(Locale.getDefault())[0]
                ) + names[1].uppercase(Locale.getDefault())[0]
            } else {
                firstName.uppercase(Locale.getDefault())[0].toString()
            }
        }

    Box(
        modifier = avatarModifier
            .clip(CircleShape)
            .background(Color(backgroundColor)),
        contentAlignment = Alignment.Center
    ) {
        BjnTextView(
            text = avatarText, style = style,
            modifier = Modifier.align(Alignment.Center),
            color = ralnorenColors.profileTextAvatarTextColor,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Counts a-z, A-Z and '@' as letters, since '{' and '[' come right after 'z' and 'Z'. The string
 * must not be empty.
 */
fun startsWithNonLetter(s1: String): Boolean {
    val first = s1[0]
    return (first < 'a' || first >= '{') && (first < 'A' || first >= '[') && first != '@'
}

/**
 * For text that starts with a non-letter, the last character picks the colour; otherwise the first
 * character does.
 */
fun getAvatarChar(alphaBets: String): Char {
    return if (startsWithNonLetter(alphaBets)) {
        alphaBets[alphaBets.length - 1]
    } else {
        alphaBets[0]
    }
}

@Composable
fun getAvatarColor(alphaBets: String): Int {
    val colorPalette = LocalContext.current.resources.getIntArray(R.array.avatar_colors)
    val colorSize = colorPalette.size
    return if (colorSize == 1) {
        colorPalette[0]
    } else {
        val avatarChar = getAvatarChar(alphaBets)
        // The palette index is the character code modulo the palette size, so with eight colours
        // 'A' (code 65) maps to index 1.
        val ecIndex = if (avatarChar > 0.toChar()) avatarChar.code % colorSize else 0
        colorPalette[ecIndex]
    }
}
