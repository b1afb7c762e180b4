/*
 * Renders a search list header that shows the localized channels string, as one lazy list item.
 */
package com.pelrarex.Base.presentationlogic.ucaas.globalsearch

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelrarex.Base.R

object ChannelsHeaderItem {
    @Composable
    operator fun LazyItemScope.invoke() {
        com.ralnoren.ucaas.common.presentationlogic.search.SearchListHeader(headerText = stringResource(R.string.channels))
    }
}
