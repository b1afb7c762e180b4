/*
 * Holds ready-made composable lambdas for the popup menu dialogs and the search input, grouped in
 * one nested object per screen part. Each lambda is a val in an object, so it is built once and
 * the same instance is reused on every use. None of them shares state with another. Each reads
 * MaterialTheme or resources, so it must run inside a composition.
 */
package com.pelvatix.messaging.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.themes.VZMCustomTypography

object ComposableSingletons {

    object ActionPopUpMenuDialogKt {
        // Content of the cancel TextButton
        internal val lambda_1: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(id = R.string.vzm_cancel),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                color = MaterialTheme.colors.primary,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = VZMCustomTypography.popupMenuItemBold
            )
        }
        /**
         * Draws nothing, for a slot that must be filled but should stay empty.
         */
        internal val lambda_2: @Composable () -> Unit = {}
    }

    object PopUpMenuDialogKt {
        internal val lambda_1: @Composable () -> Unit = {}
    }

    object SearchInputKt {
        /**
         * Has a RowScope receiver, so it can only be passed to a slot that runs inside a Row.
         */
        internal val lambda_1: @Composable RowScope.() -> Unit = {
            DefaultSearchLeadingIcon()
        }

        internal val lambda_2: @Composable () -> Unit = {
            DefaultSearchLabel()
        }

        internal val lambda_3: @Composable () -> Unit = {
            Icon(
                painter = painterResource(id = R.drawable.vzm_compose_ic_clear),
                contentDescription = stringResource(id = R.string.vzm__compose_search_input_cancel),
                tint = MaterialTheme.colors.onBackground
            )
        }

        /**
         * Renders a SearchInput with its own query state, which starts as an empty string.
         */
        internal val lambda_4: @Composable () -> Unit = {
            var searchQuery by rememberSaveable { mutableStateOf("") }

            val modifier = Modifier
                .background(MaterialTheme.colors.background)
                .padding(horizontal = 12.dp, vertical = 8.dp)
                .fillMaxWidth()

            SearchInput(
                searchQuery,
                { searchQuery = it },
                modifier,
                {}
            )
        }
    }
}
