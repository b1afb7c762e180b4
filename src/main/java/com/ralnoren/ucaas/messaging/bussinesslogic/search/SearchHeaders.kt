/*
 * Composable header drawn above a search's file results, using the shared list header with the
 * localized files title. It holds no state.
 */
package com.ralnoren.ucaas.messaging.bussinesslogic.search

import android.content.Context
import androidx.compose.runtime.Composable
import com.ralnoren.ucaas.common.presentationlogic.search.SearchListHeader
import com.ralnoren.ucaas.messaging.R
import com.ralnoren.ucaas.messaging.bussinesslogic.search.model.FileSearchResultData

/** Header above the file results of a search. */
@Composable
fun FileSearchHeader(fileSearchData: FileSearchResultData, context: Context) {
    // The title is read from the context's resources, so it follows that context's locale.
    SearchListHeader(headerText = context.getString(R.string.files))
}
