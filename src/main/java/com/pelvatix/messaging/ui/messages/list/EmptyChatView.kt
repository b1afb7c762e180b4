/*
 * Two overloads of EmptyChatView place their content in a Box positioned by contentAlignment,
 * centered by default. One takes any composable content. The other builds a horizontally centered
 * column with an optional title and an optional annotated subtitle, and the text styles default to
 * VZMCustomTypography.
 */
package com.pelvatix.messaging.ui.messages.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.pelvatix.messaging.ui.themes.VZMCustomTypography

@Composable
fun EmptyChatView(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.Center,
    content: @Composable () -> Unit,
) {
    Box(modifier, contentAlignment) {
        content()
    }
}

@Composable
fun EmptyChatView(
    modifier: Modifier = Modifier,
    title: String? = null,
    subTitle: AnnotatedString? = null,
    titleColor: Color = MaterialTheme.colors.onSurface,
    titleStyle: TextStyle = VZMCustomTypography.msgTitle,
    contentAlignment: Alignment = Alignment.Center,
    subTitleStyle: TextStyle = VZMCustomTypography.msgSubTitle
) {
    Box(modifier, contentAlignment) {
        // fillMaxWidth makes the column span the Box, so CenterHorizontally centers each line
        // across the full width rather than within the widest text.
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            // isNullOrEmpty smart-casts title to a non-null String for the Text below, and an
            // empty title draws nothing.
            if (!title.isNullOrEmpty()) {
                Text(
                    text = title, color = titleColor, textAlign = TextAlign.Center,
                    style = titleStyle
                )
            }
            // AnnotatedString is a CharSequence, so the same check applies, and without a subtitle
            // its padding disappears too.
            if (!subTitle.isNullOrEmpty()) {
                Text(
                    text = subTitle, modifier = Modifier.padding(
                        start = 16.dp, top = 4.dp, end = 16.dp, bottom = 24.dp
                    ), textAlign = TextAlign.Center,
                    style = subTitleStyle
                )
            }
        }
    }
}
