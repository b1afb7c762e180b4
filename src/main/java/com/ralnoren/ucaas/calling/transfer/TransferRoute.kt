/*
 * Shows a screen for transferring the current call to a contact picked from a searchable list or
 * to a number typed in a full-screen dialer. The contact list and call state come from
 * CallingViewModel flows, and the same view model receives search, paging and transfer requests.
 * The selected row is one MutableState<Int> index shared with every TransferListItem, where -1
 * means nothing is selected. The screen calls onBackClick after a transfer, when the call
 * disconnects, or after a minute with no interaction.
 */
package com.ralnoren.ucaas.calling.transfer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ralnoren.ucaas.calling.calling.CallingViewModel
import com.ralnoren.ucaas.calling.dialer.TransferDialerScreen
import com.ralnoren.ucaas.calling.logs.CreateCallingFab
import com.ralnoren.ucaas.calling_core.model.VoiceCallState
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnBasicTextField
import com.ralnoren.ucaas.common.presentationlogic.contacthome.UserDetails
import com.ralnoren.ucaas.common.presentationlogic.contacthome.list.DetailsComposable
import com.ralnoren.ucaas.common.presentationlogic.dialog.BjnFullScreenDialog
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.utility.Header
import com.ralnoren.ucaas.common.presentationlogic.utility.OnScrolledToLastPosition
import com.ralnoren.ucaas.common.presentationlogic.utility.ProfilePictureUI
import com.ralnoren.ucaas.common.theme.backgroundColor
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.itemSelectedColor
import com.ralnoren.ucaas.common.theme.transferSearch
import kotlinx.coroutines.delay

/**
 * Draws one contact row that is highlighted and marked with a tick when the shared selectedIndex
 * equals this row's index. Reading selectedIndex.value here makes the row recompose whenever the
 * selection changes. A click only hands the item to onItemClick, and the caller decides what
 * selecting means.
 */
@Composable
fun TransferListItem(
    modifier: Modifier,
    item: UserDetails,
    subtitle: String? = null,
    selectedIndex: MutableState<Int>,
    index: Int,
    onItemClick: (UserDetails) -> Unit,
) {

    // The row's position is compared with the shared index, so a selectedIndex of 2 highlights
    // only the third row and every other row keeps the normal background.
    val itemSelectedColor = if (selectedIndex.value == index) {
        ralnorenColors.itemSelectedColor
    } else
        ralnorenColors.backgroundColor

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(itemSelectedColor)
            .clickable { onItemClick(item) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(ralnorenDimension.contactSpacerWidth))
        ProfilePictureUI(
            modifier = Modifier.size(ralnorenDimension.contactListItemImageSize),
            url = item.profilePictureUrl
        )
        Spacer(modifier = Modifier.width(ralnorenDimension.contactSpacerWidth))
        // weight(1f) gives the details all the width left over, which keeps the optional tick and
        // the trailing spacer at the right edge.
        DetailsComposable(subtitle, item, Modifier.weight(1f))
        if (selectedIndex.value == index) {
            Image(
                painter = painterResource(R.drawable.ic_transfer_tick),
                contentDescription = ""
            )
        }
        Spacer(modifier = Modifier.width(ralnorenDimension.contactSpacerWidth))

    }

}

@Composable
fun TransferRoute(callingViewModel: CallingViewModel, onBackClick: () -> Unit) {
    // This is held with remember, not rememberSaveable, so it returns to -1 when the state is
    // recreated, while searchText and showTransferPrompt are restored.
    val selectedIndex = remember { (mutableStateOf(-1)) }
    var searchText by rememberSaveable { mutableStateOf("") }
    // Set to true by typing in the search field, tapping a row or pressing the dialer button. The
    // one-minute timeout reads it to decide whether to leave.
    var showTransferPrompt by rememberSaveable { mutableStateOf(false) }


    val listState = rememberLazyListState()
    val contacts by callingViewModel.contactListStateFlow.collectAsState()
    val callState by callingViewModel.callState.collectAsState()
    val scaffoldState = rememberScaffoldState()
    // Controls the dialer dialog. Because it is held with plain remember, the dialog is closed
    // after recreation.
    var showDialog by remember { mutableStateOf(false) }

    // The effect is keyed on whether the call is disconnected, so the screen is left once when the
    // collected call state turns Disconnected.
    val isDisconnected = callState is VoiceCallState.Disconnected
    LaunchedEffect(isDisconnected) {
        if (isDisconnected)
            onBackClick()
    }

    // Leave the screen after a minute unless the user has started a transfer
    LaunchedEffect(Unit) {
        // 60000 ms is 60 seconds. The effect is keyed on Unit, so it runs once when the screen
        // enters composition and is cancelled if the screen leaves first. The flag is checked only
        // after the wait, so any interaction during that minute stops the screen from closing.
        delay(60000)
        if (!showTransferPrompt)
            onBackClick()
    }

    // A number entered in the dialer is transferred directly, and then the screen is left. If the
    // dialer is closed without a transfer, showTransferPrompt stays true, so the timeout no longer
    // closes the screen.
    if (showDialog) {
        BjnFullScreenDialog(onDismissRequest = { showDialog = false }) {
            TransferDialerScreen(
                onCloseClick = {
                    showDialog = false
                },
                onTransferClick = { number ->
                    showDialog = false
                    callingViewModel.transferCall(number)
                    onBackClick()
                }
            )

        }
    }

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            Header(
                headerLabel = stringResource(R.string.transfer_call),
                leadingContent = {
                    IconButton(onClick = onBackClick) {
                        Icon(Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
                trailingContent = {
                    IconButton(
                        onClick = {
                            contacts.getOrNull(selectedIndex.value)?.let { contact ->
                                callingViewModel.transferCall(contact)
                                // This is reached only when getOrNull finds a contact. An index of
                                // -1, or an index past the end of a list that has since shrunk,
                                // leaves the screen open. The button is also disabled while the
                                // index is -1.
                                onBackClick()
                            }
                        },
                        enabled = selectedIndex.value != -1
                    ) {
                        Icon(Icons.Default.Check, contentDescription = null)
                    }
                }
            )
        },
        floatingActionButton = {
            CreateCallingFab(modifier = Modifier, onClick = {
                showTransferPrompt = true
                showDialog = true
            })
        }) {

        // The Scaffold padding is applied first, so the search field and the list start below the
        // header and are not covered by it.
        Column(
            modifier = Modifier
                .padding(it)
                .fillMaxWidth()
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top
        ) {


            Spacer(
                modifier = Modifier.padding(
                    top = ralnorenDimension.transferPadding
                )
            )
            //SearchText
            Row(
                modifier = Modifier.padding(0.dp, 0.dp)
            ) {
                Icon(Icons.Default.Search, contentDescription = null, modifier = Modifier.align(Alignment.CenterVertically))
                // Every edit clears the selection because the index points into the old result
                // list. Without this, row 3 picked before typing would point at whatever contact
                // is third in the new results.
                BjnBasicTextField(
                    text = searchText,
                    onTextChange = {
                        searchText = it
                        showTransferPrompt = true
                        selectedIndex.value = -1
                        callingViewModel.searchContacts(it)
                    },
                    modifier = Modifier
                        .padding(
                            start = ralnorenDimension.viewPadding,
                            end = ralnorenDimension.viewPadding
                        )
                        .background(
                            ralnorenColors.transferSearch,
                            RoundedCornerShape(50)
                        )
                        .height(ralnorenDimension.searchBarTextFieldHeight),
                    trailingIcon = {
                        if (searchText.isNotEmpty()) {
                            // The clear button empties the query, drops the selection and asks for
                            // the unfiltered list. Unlike typing, it does not set
                            // showTransferPrompt.
                            IconButton(onClick = {
                                searchText = ""
                                selectedIndex.value = -1
                                callingViewModel.searchContacts("")
                            }) {
                                Icon(Icons.Default.Close, contentDescription = null)
                            }
                        }
                    },
                    placeholder = { BjnTextView(text = stringResource(R.string.search)) },
                    style = ralnorenTypography.body1
                )
            }

            Spacer(
                modifier = Modifier
                    .height(ralnorenDimension.transferPadding)
            )
            //Contact list
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                state = listState
            ) {
                // itemsIndexed provides the position in contacts. That is the same index the check
                // button later looks up with getOrNull, so the highlighted row and the contact
                // that is transferred match.
                itemsIndexed(contacts) { index, s ->
                    TransferListItem(
                        modifier = Modifier.height(ralnorenDimension.contactListItemHeight),
                        item = s,
                        selectedIndex = selectedIndex,
                        index = index,
                        onItemClick = {
                            selectedIndex.value = index
                            showTransferPrompt = true
                        }
                    )
                }
            }

            // Reaching the last row asks the view model for more results for the current
            // searchText, so paging continues the same query and not the unfiltered list.
            listState.OnScrolledToLastPosition {
                callingViewModel.loadMore(searchText)
            }
        }

    }
}
