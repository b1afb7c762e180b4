/*
 * Draws a circular avatar that shows up to two initials on a background color picked from the
 * name. TextAvatar derives the initials itself and asks getAvatarColor for the fill.
 * getAvatarColor maps one character of the name onto the resource color array, using getAvatarChar
 * to pick that character. isNumeric decides both whether initials are shown and which end of the
 * string picks the color.
 */
package com.pelvatix.messaging.ui.components.avatar

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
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
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.util.scaledSp
import java.util.Locale

@Composable
fun TextAvatar(firstName: String, modifier: Modifier = Modifier, size: Dp, style: TextStyle = VZMCustomTypography.avatarTitle, onClick: (() -> Unit)? = null) {

    // Modifiers are chained onto this copy so that the size applies to the clickable, described
    // area as well.
    var modifier1 = modifier
    val content  = stringResource(id = R.string.vzm_conversation_avatar)
    // Without a handler the avatar gets no ripple, click label or content description.
    if(onClick!=null) {
        modifier1 = modifier1.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = rememberRipple(bounded = false),
            onClickLabel = content
        ) { onClick() }
            .semantics { this.contentDescription = content }
    }
    modifier1 = modifier1.size(size)

    val color = getAvatarColor(firstName)

    // The empty check must come first because isNumeric reads index 0. Names starting with
    // anything but an ASCII letter or '@' show "#".
    val initials = if (!TextUtils.isEmpty(firstName) && !isNumeric(firstName) ) {
        // Empty parts from repeated or trailing spaces carry no initial
        val fullName = firstName.split(" ".toRegex()).filter { it.isNotEmpty() }.toTypedArray()
        // For example, "mary ann lee" splits into three parts and yields "MA".
        if(fullName.size>1) {
            fullName[0].uppercase(Locale.getDefault())[0] + "" +
                    fullName[1].uppercase(Locale.getDefault())[0]
        } else {
            // A single part falls back to the first character of the unsplit string.
            firstName.uppercase(Locale.getDefault())[0].toString()
        }
    } else {
        "#"
    }

    Box(modifier1
        .clip(CircleShape)
        .background(Color(color)), contentAlignment = Alignment.Center){
        Text(initials, modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = style.fontSize.value.scaledSp(),
            textAlign = TextAlign.Center,
            style = style)
    }
}

/**
 * The string must be non-empty. Strings that isNumeric flags use their last character, so numbers
 * that differ only at the end get different colors.
 */
fun getAvatarChar(alphaBets: String): Char {
    return if (isNumeric(alphaBets)) {
        alphaBets[alphaBets.length - 1]
    } else {
        alphaBets[0]
    }
}

@Composable
fun getAvatarColor(alphaBets: String): Int {
    val colors = LocalContext.current.resources
        .getIntArray(R.array.vzm_avatar_colors)
    val noOfColors = colors.size

    if (noOfColors == 1) return colors[0]
    // An empty name has no character to look up and takes the first slot.
    if (alphaBets.isEmpty()) return colors[0]

    val avatarPos = getAvatarChar(alphaBets)
    // For example, with eight colors "Alice" gives 'A', code 65, and 65 % 8 = 1.
    val color_pos = if (avatarPos > 0.toChar()) avatarPos.code % noOfColors else 0
    return colors[color_pos]
}

/**
 * Throws on an empty string. Digits, '+' and spaces all count as numeric here.
 */
private fun isNumeric(str: String): Boolean {
    val ch = str[0]
    return !((ch in 'a'..'z') || (ch in 'A'..'Z') || (ch == '@'))
}
