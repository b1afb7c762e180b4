/*
 * Builds the mention suggestion popup: SuggestedUserPopupContent forwards its list and callbacks
 * to MentionSuggestionList, which wraps a LazyColumn in RecipientsSuggestionList with a bounded
 * height and surface background. Each row comes from itemContent, whose default calls
 * MentionUserSuggestionItem and then MentionSuggestionItem, passing the selection callback down
 * unchanged.
 */
package com.pelvatix.messaging.ui.components.composer.v2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.ui.components.text.MentionOption
import com.pelvatix.messaging.ui.themes.VZMClassicTheme

/**
 * Passes no modifier or itemContent, so the default padded rows are used.
 */
@Composable
fun SuggestedUserPopupContent(
    usersList: List<MentionOption>,
    onMentionSelected: (MentionOption) -> Unit,
    onDismissRequest: () -> Unit,
) {
    MentionSuggestionList(
        users = usersList,
        onMentionSelected = onMentionSelected,
        onDismissRequest = onDismissRequest,
    )
}

/**
 * A custom itemContent replaces the default row entirely, so onMentionSelected is then only called
 * if the caller's content calls it itself; its own default does nothing.
 */
@Composable
fun MentionSuggestionList(
    users: List<MentionOption>,
    modifier: Modifier = Modifier,
    onMentionSelected: (MentionOption) -> Unit = {},
    itemContent: @Composable (MentionOption) -> Unit = {
        MentionUserSuggestionItem(
            modifier =
                Modifier.padding(
                    horizontal = VZMClassicTheme.dimens.small_padding,
                    vertical = VZMClassicTheme.dimens.small_padding,
                ),
            it,
            onMentionSelected,
        )
    },
    onDismissRequest: () -> Unit,
) {
    // Height stays between 60.dp and the theme sheet height, so an empty list still takes 60.dp.
    RecipientsSuggestionList(
        modifier =
            modifier
                .heightIn(
                    min = 60.dp,
                    max = VZMClassicTheme.dimens.mention_suggested_sheet_height,
                )
                .background(color = MaterialTheme.colors.surface),
        onDismissRequest = onDismissRequest,
    ) {
        LazyColumn(horizontalAlignment = Alignment.CenterHorizontally) {
            // Each user is rendered through itemContent, whose default row pads small_padding on
            // every side.
            items(users) { user -> itemContent(user) }
        }
    }
}

@Composable
fun MentionUserSuggestionItem(
    modifier: Modifier = Modifier,
    user: MentionOption,
    onMentionSelected: (MentionOption) -> Unit,
) {
    // Reorders the arguments to user, callback, modifier for MentionSuggestionItem.
    MentionSuggestionItem(user, onMentionSelected, modifier)
}
