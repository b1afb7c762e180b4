package com.pelrarex.Base.presentationlogic.ucaas.globalsearch

import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.lifecycle.viewModelScope
import com.ralnoren.ucaas.common.presentationlogic.search.SearchViewModel
import com.ralnoren.ucaas.messaging.bussinesslogic.search.MessageSearchViewModel
import kotlinx.coroutines.launch

/**
 * Shows the element only while [visible] holds; hidden, it keeps its place so the layout does not
 * jump.
 */
fun Modifier.visibleIf(visible: Boolean): Modifier = if (visible) this else this.alpha(0f)

/** The search field's clear button: empties the query and clears the results of both models. */
fun clearText(
    text: MutableState<String>,
    searchViewModel: SearchViewModel,
    messageSearchViewModel: MessageSearchViewModel?
) {
    text.value = ""
    searchViewModel.onSearchResultQuery("")
    messageSearchViewModel?.onSearchResultQuery("")
    searchViewModel.viewModelScope.launch { searchViewModel.onQueryChanged("") }
}
