/*
 * Builds a search bar row from a leading icon, a text field whose label shows only while the query
 * is empty, and a clear button that appears only for a non-empty query. The caller owns the query:
 * the field reports each edit through onQueryChange and shows whatever query it is given.
 * DefaultSearchLeadingIcon draws a search icon, and DefaultSearchLabel draws the search string at
 * 60% alpha in the background's content colour.
 */
package com.pelvatix.messaging.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.sdk.ui.R

@Composable
fun DefaultSearchLeadingIcon() {
    // contentDescription is null, so accessibility services treat the icon as decoration.
    Icon(
        imageVector = Icons.Filled.Search,
        contentDescription = null,
        tint = MaterialTheme.colors.onBackground
    )
}

@Composable
fun DefaultSearchLabel() {
    Text(text = stringResource(id = R.string.search), color = MaterialTheme.colors.onBackground.copy(alpha = 0.6f))
}

/**
 * One-line search field: leading icon, the query (label while empty) and a clear icon while the
 * query is not empty; clearing empties the query and then calls onClearClick.
 */
@Composable
fun SearchInput(
    query: String,
    onQueryChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    onClearClick: () -> Unit = {},
    leadingIcon: @Composable RowScope.() -> Unit = ComposableSingletons.SearchInputKt.lambda_1,
    label: @Composable () -> Unit = ComposableSingletons.SearchInputKt.lambda_2,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        leadingIcon()
        // The label and the field share one Box, so the label sits behind the empty field and
        // disappears as soon as the query has text.
        Box(modifier = Modifier.weight(1f).padding(horizontal = 8.dp)) {
            if (query.isEmpty()) label()
            // The keyboard shows a search action, but no action handler is set, so pressing it
            // does nothing extra.
            BasicTextField(
                value = query,
                onValueChange = onQueryChange,
                singleLine = true,
                textStyle = MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.onBackground),
                cursorBrush = SolidColor(MaterialTheme.colors.primary),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                modifier = Modifier.fillMaxWidth()
            )
        }
        // Clearing first reports an empty query and then calls onClearClick, so onClearClick runs
        // after the empty query has been passed to the caller.
        if (query.isNotEmpty()) {
            IconButton(
                onClick = { onQueryChange(""); onClearClick() },
                content = ComposableSingletons.SearchInputKt.lambda_3
            )
        }
    }
}
