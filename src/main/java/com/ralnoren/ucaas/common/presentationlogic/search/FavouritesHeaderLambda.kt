/*
 * Composable header for the favourites section of a lazy search list, shown when the object is
 * invoked inside a list item.
 */
package com.ralnoren.ucaas.common.presentationlogic.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ralnoren.ucaas.common.R

object FavouritesHeaderLambda {

    @Composable
    operator fun LazyItemScope.invoke() {
        SearchListHeader(stringResource(id = R.string.favourites))
    }
}
