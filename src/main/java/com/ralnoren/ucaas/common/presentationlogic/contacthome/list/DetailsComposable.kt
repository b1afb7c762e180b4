package com.ralnoren.ucaas.common.presentationlogic.contacthome.list

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.contacthome.UserDetails
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.subtitle3

/**
 * Name of a contact row, with [subtitle] under it when given. A contact without a name shows its
 * user name, then its email.
 */
@Composable
fun DetailsComposable(subtitle: String?, item: UserDetails, modifier: Modifier) {
    val name = listOfNotNull(item.firstName, item.lastName).joinToString(" ").trim()
        .ifEmpty { item.username ?: item.email.orEmpty() }
    Column(modifier = modifier) {
        BjnTextView(text = name, maxLines = 1, overflow = TextOverflow.Ellipsis)
        if (!subtitle.isNullOrEmpty()) {
            BjnTextView(
                text = subtitle,
                style = ralnorenTypography.subtitle3,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
