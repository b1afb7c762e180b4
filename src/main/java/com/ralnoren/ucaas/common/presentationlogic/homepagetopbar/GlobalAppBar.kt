/*
 * Two GlobalAppBar overloads share the private AppBarRow layout: a leading slot, a title slot that
 * takes the leftover width, and trailing actions. The home-page overload gets
 * GlobalAppBarViewModel from Koin and shows the signed-in user's picture from its
 * profilePictureUrl state; taps on the picture and on search go to the caller's callbacks. The
 * call-log overload has no view model: back, the optional flag, the call button and the optional
 * search button only invoke the lambdas it was given. Every icon here is drawn with a null
 * contentDescription.
 */
package com.ralnoren.ucaas.common.presentationlogic.homepagetopbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.utility.ProfilePictureUI
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.title1
import org.koin.androidx.compose.koinViewModel

/**
 * Top bar of the home pages: the signed-in user's picture (opens the profile), the page title and,
 * when [displaySearchIcon] is set, the search button.
 */
@Composable
fun GlobalAppBar(
    title: String,
    displaySearchIcon: Boolean,
    onProfileIconClick: () -> Unit,
    onSearchIconClick: () -> Unit
) {
    // profilePictureUrl.value is read during composition, which subscribes this bar to it. When
    // the view model receives a new URL, the picture recomposes.
    val viewModel: GlobalAppBarViewModel = koinViewModel()
    AppBarRow(
        navigationIcon = {
            ProfilePictureUI(
                modifier = Modifier
                    .padding(start = ralnorenDimension.appBarProfileIconPadding)
                    .size(ralnorenDimension.appBarProfileIconSize)
                    .clickable { onProfileIconClick() },
                url = viewModel.profilePictureUrl.value
            )
        },
        title = {
            BjnTextView(text = title, style = ralnorenTypography.title1, maxLines = 1, overflow = TextOverflow.Ellipsis)
        },
        actions = {
            if (displaySearchIcon) {
                // When displaySearchIcon is false, nothing is drawn in its place, so the title
                // gets that width.
                IconButton(onClick = onSearchIconClick) {
                    Image(painter = painterResource(R.drawable.ic_search), contentDescription = null)
                }
            }
        }
    )
}

/**
 * Top bar of the call logs: back, the user's own number (with a flag when [displayCountryFlag]),
 * a call button and, when [displaySearchIcon] is set, the trailing search button.
 */
@Composable
fun GlobalAppBar(
    telephoneNumber: String?,
    callClick: () -> Unit,
    backClick: () -> Unit,
    trailingIconClick: () -> Unit,
    displaySearchIcon: Boolean,
    displayCountryFlag: Boolean
) {
    // Takes no view model, so this bar depends only on its parameters.
    AppBarRow(
        navigationIcon = {
            IconButton(onClick = backClick) {
                Image(painter = painterResource(R.drawable.ic_back), contentDescription = null)
            }
        },
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (displayCountryFlag) {
                    // The flag is drawn only when displayCountryFlag is set. It is followed by the
                    // same spacer width used between the leading item and the title.
                    Image(painter = painterResource(R.drawable.ic_flags), contentDescription = null)
                    Spacer(modifier = Modifier.width(ralnorenDimension.appBarProfileIconPadding))
                }
                // A null number shows as empty text, which keeps the call and search buttons in
                // place.
                BjnTextView(
                    text = telephoneNumber.orEmpty(),
                    style = ralnorenTypography.title1,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        },
        actions = {
            IconButton(onClick = callClick) {
                Image(painter = painterResource(R.drawable.ic_call), contentDescription = null)
            }
            if (displaySearchIcon) {
                // trailingIconClick can only fire when the search icon is displayed.
                IconButton(onClick = trailingIconClick) {
                    Image(painter = painterResource(R.drawable.ic_search), contentDescription = null)
                }
            }
        }
    )
}

/**
 * One row: the leading item, the title taking the remaining width, then the trailing actions.
 */
@Composable
private fun AppBarRow(
    navigationIcon: @Composable () -> Unit,
    title: @Composable () -> Unit,
    actions: @Composable () -> Unit
) {
    // Fills the width and centres every slot vertically, so icons and text of different heights
    // line up.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        navigationIcon()
        Spacer(modifier = Modifier.width(ralnorenDimension.appBarProfileIconPadding))
        // weight(1f) gives the title whatever width the leading item and actions leave. A long
        // title then ellipsizes instead of pushing the actions off screen.
        Row(modifier = Modifier.weight(1f)) { title() }
        actions()
    }
}
