/*
 * Composable header drawn above a search's channel results, using the shared list header with the
 * localized channels title. It holds no state.
 */
package com.ralnoren.ucaas.messaging.bussinesslogic.search.channel

import android.content.Context
import androidx.compose.runtime.Composable
import com.ralnoren.ucaas.common.presentationlogic.search.SearchListHeader
import com.ralnoren.ucaas.messaging.R
import com.ralnoren.ucaas.messaging.bussinesslogic.search.model.ChannelSearchResultData

/** Header above the channel results of a search. */
@Composable
fun ChannelSearchHeader(channelSearchResults: ChannelSearchResultData, context: Context) {
    // The title comes from the context's string resources, so it follows that context's locale.
    SearchListHeader(headerText = context.getString(R.string.channels))
}
