/*
 * Provides a gap for lazy list items: invoking it emits an empty Spacer padded on every side by
 * the theme's callingItem dimension, so it spans twice that value.
 */
package com.ralnoren.ucaas.calling.logs.base

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ralnoren.ucaas.common.theme.ralnorenDimension

object BaseLogsSpacerLambda {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Spacer(modifier = Modifier.padding(all = ralnorenDimension.callingItem))
    }
}
