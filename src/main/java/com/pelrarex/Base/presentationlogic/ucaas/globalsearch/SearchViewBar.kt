/*
 * Renders a search row made of a rounded, self-focusing text field with search and clear icons,
 * followed by an uppercase cancel label. The query lives in the caller-owned MutableState `text`.
 * The field reads it, but edits are only forwarded through onTextChange, so the caller must write
 * the new value back before the display changes. Losing focus with a non-empty query passes it to
 * savedRecentSearchData, the keyboard Done action calls keyboardEvents, and tapping cancel calls
 * onBackClick. The view models are touched only by the clear icon.
 */
package com.pelrarex.Base.presentationlogic.ucaas.globalsearch

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource

import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnBasicTextField
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnIcon
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.search.SearchViewModel
import com.ralnoren.ucaas.common.theme.backgroundColor
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.ctaTextColor
import com.ralnoren.ucaas.common.theme.headerBackground
import com.ralnoren.ucaas.common.theme.secondaryLabelColor
import com.ralnoren.ucaas.common.theme.subtitle3
import com.ralnoren.ucaas.common.theme.title2
import com.ralnoren.ucaas.messaging.bussinesslogic.search.MessageSearchViewModel
import com.pelrarex.Base.R

import java.util.Locale

/**
 * messageSearchViewModel defaults to null and is handed unchanged to clearText together with
 * searchViewModel, so callers without message search can omit it.
 */
@Composable
fun SearchBar(text:MutableState<String>,
              searchViewModel: SearchViewModel, messageSearchViewModel: MessageSearchViewModel?=null,
              onBackClick: () -> Unit,keyboardEvents: () -> Unit,
              savedRecentSearchData: (String) -> Unit,
              onTextChange: (String) -> Unit) {
    // The same requester is bound to the text field through its modifier and then used by the
    // LaunchedEffect below. The effect runs after composition, so the binding already exists when
    // focus is requested.
    val focusRequester = FocusRequester()

    Row(
            modifier = Modifier.padding(
                    start = ralnorenDimension.searchBarPaddingOuter,
                    top = ralnorenDimension.searchBarTextFieldPadding,
                    end = ralnorenDimension.searchBarPaddingOuter,
                    bottom = ralnorenDimension.searchBarTextFieldPadding
            ),
            verticalAlignment = Alignment.CenterVertically
    )
    {
        // weight(1f) gives the field all the row width left after the cancel label has been
        // measured, so a longer label narrows the field rather than pushing the label off screen.
        Surface(modifier = Modifier.weight(1f), color = ralnorenColors.backgroundColor) {
            Spacer(modifier = Modifier.height(ralnorenDimension.searchBarSpacerHeight))
            // The background is applied before the padding, so the pill spans the padded area.
            // RoundedCornerShape(50) means 50 percent corners, which turns the short ends into
            // full semicircles. The height then limits the content inside that padding.
            BjnBasicTextField(
                    modifier = Modifier
                            .background(ralnorenColors.headerBackground, RoundedCornerShape(50))
                            .padding(ralnorenDimension.searchBarTextFieldPadding)
                            .height(ralnorenDimension.searchBarTextFieldHeight)
                            .focusRequester(focusRequester)
                            .onFocusChanged { focusState ->
                                if (!focusState.isFocused && text.value.isNotEmpty())
                                    // This fires only when focus is lost while the query is non-empty,
                                    // so an empty query is never saved.
                                    savedRecentSearchData(text.value)
                            },
                    text = text.value,
                    onTextChange = {
                        onTextChange(it)
                    },leadingIcon = {
                BjnIcon(
                        modifier = Modifier
                                .padding(ralnorenDimension.searchBarPadding),
                        id = R.drawable.ic_search_grey,
                        contentDescription = null,
                        action = {

                        },foregroundTint = ralnorenColors.secondaryLabelColor
                )
            },
                    label = stringResource(R.string.search_by_name_or_keyword),
                    trailingIcon = {
                        // Clear button: empties the query and resets both search view models
                        BjnIcon(
                                modifier = Modifier
                                        .visibleIf(text.value.isNotEmpty()),
                                id = R.drawable.ic_close_rounded_filled,
                                contentDescription = null,
                                action = {
                                    clearText(text, searchViewModel, messageSearchViewModel)
                                },
                                foregroundTint = ralnorenColors.secondaryLabelColor
                        )
                    },
                    style = ralnorenTypography.subtitle3,
                    keyboardActions = KeyboardActions(onDone = {
                        keyboardEvents.invoke()
                    })
            )

            // The constant key never changes, so the effect starts once when this surface enters
            // composition and is not relaunched on recomposition. Focus is therefore requested
            // only when the bar first appears, not after every keystroke.
            LaunchedEffect("") {
                focusRequester.requestFocus()
            }
        }
        Spacer(modifier = Modifier.height(ralnorenDimension.searchBarSpacerHeight))
        // Locale.ROOT keeps the casing independent of the device locale; for example, an "i" stays
        // "I" rather than becoming the dotted capital used in Turkish. Because clickable follows
        // padding, the start padding is not part of the tap target.
        BjnTextView(
                text = stringResource(R.string.cancel).uppercase(Locale.ROOT),
                modifier = Modifier
                        .padding(start = ralnorenDimension.searchBarPadding)
                        .clickable(onClick = {
                            onBackClick()
                        }),
                style = ralnorenTypography.title2,
                color = ralnorenColors.ctaTextColor
        )
    }
}
