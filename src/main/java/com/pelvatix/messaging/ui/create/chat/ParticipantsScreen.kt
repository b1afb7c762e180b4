/*
 * Builds a Compose screen for picking chat participants from a paged contact search, with a Done
 * action that hands the chosen contacts back. ParticipantsScreen owns the selection list, seeds it
 * from contactList and draws the app bar. ShowParticipantsList draws the query row and the paged
 * list, and it updates that same list when a row is tapped. When createMessage is false, contacts
 * already in contactList stay locked in the list and are left out of the recipient chips. Both the
 * back icon and the system back clear the search query before calling onBackPressed.
 */
package com.pelvatix.messaging.ui.create.chat

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.contact.ContactsViewModel
import com.pelvatix.messaging.ui.contact.PagerContactList
import com.pelvatix.messaging.ui.messages.header.MessagingAppBar
import com.pelvatix.messaging.ui.provider.ContactProvider
import com.pelvatix.messaging.ui.provider.LocalContactProvider
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.util.BackNavigationIcon
import com.pelvatix.messaging.ui.util.Divider
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel

/**
 * Opacity of the Done label when the button is enabled.
 */
const val ALPHA_RANGE_END: Float = 1.0f

/**
 * Opacity of the Done label when disableDoneButton returns true, so a disabled button looks
 * dimmed.
 */
const val ALPHA_RANGE_START: Float = 0.5f

/**
 * Hosts the app bar and the participant list and shares one selectedContacts list between them.
 * Done gives that list to onDonePressed, and back navigation first resets the view model's search
 * query.
 */
@Composable
fun ParticipantsScreen(
    contactList: List<IContact> = emptyList(),
    createMessage: Boolean = false,
    onBackPressed: () -> Unit,
    onDonePressed: (List<IContact>) -> Unit,
    viewModel: ContactsViewModel = koinViewModel(),
    contactProvider: ContactProvider = get()
) {

    // Rows come from the view model's search pager, so each searchContacts call below changes
    // which contacts appear here.
    val lazyContactItems: LazyPagingItems<IContact> =
        viewModel.contactSearchPager.collectAsLazyPagingItems()

    // The selection survives recomposition. It starts empty until the launched effect below fills
    // it.
    val selectedContacts: SnapshotStateList<IContact> = remember {
        mutableStateListOf()
    }
    val focusRequester = remember {
        mutableStateOf(FocusRequester())
    }
    // Runs once when the screen enters composition. It replaces the selection with contactList, so
    // existing participants show as selected, then requests focus for the Surface.
    LaunchedEffect(Unit) {
        selectedContacts.clear()
        selectedContacts.addAll(contactList)
        focusRequester.value.requestFocus()
    }
    CompositionLocalProvider(LocalContactProvider provides contactProvider) {
        Scaffold(topBar = {
            MessagingAppBar(
                title = stringResource(R.string.vzm_add_participants),
                navigationIcon = {
                    BackNavigationIcon {
                        // Clears the query so the pager is not left filtered after leaving the
                        // screen.
                        viewModel.searchContacts("")
                        onBackPressed()
                    }
                },
                actions = {

                    Text(
                        text = stringResource(R.string.vzm_btn_done),
                        modifier = Modifier.padding(
                            start = 0.dp,
                            top = 11.dp,
                            end = 16.dp,
                            bottom = 11.dp,
                        ).clickable {
                            // Taps are ignored while disabled. The live SnapshotStateList is
                            // passed on, not a copy.
                            if (!disableDoneButton(selectedContacts, contactList)) {
                                onDonePressed(selectedContacts)
                            }
                        }.alpha(
                            if (disableDoneButton(selectedContacts, contactList)) {
                                // For example, with existing participants [A] and selection [A],
                                // the button is disabled and drawn at half opacity. Adding B
                                // enables it at full opacity.
                                ALPHA_RANGE_START
                            } else ALPHA_RANGE_END
                        ),
                        color = if (selectedContacts.isEmpty()) MaterialTheme.colors.primaryVariant
                        else MaterialTheme.colors.primary,
                        style = VZMCustomTypography.textBtnStyle
                    )

                }
            )
        }, backgroundColor = MaterialTheme.colors.onPrimary) { paddingValues ->

            Surface(
                modifier = Modifier
                    .padding(paddingValues)
                    .focusRequester(focusRequester.value), content = {

                    ShowParticipantsList(
                        viewModel,
                        createMessage,
                        selectedContacts,
                        contactList,
                        lazyContactItems
                    )

                })

        }
        // Placed inside the provider so system back goes through the same query reset as the back
        // icon.
        HandleBackPress(viewModel = viewModel, onBackPressed = onBackPressed)
    }

}

/**
 * Done is disabled when nothing is selected, or when the selection holds the same contacts as the
 * existing participants. With existing [A,B], the selection [B,A] has equal sizes and equal sets,
 * so it is disabled, while [A,B,C] is enabled. The comparison uses IContact equality, not ids.
 */
internal fun disableDoneButton(
    selectedContacts: List<IContact>,
    existingParticipant: List<IContact>
) = (selectedContacts.size == existingParticipant.size &&
        selectedContacts.toSet() == existingParticipant.toSet()) ||
        selectedContacts.isEmpty()


@Composable
private fun HandleBackPress(viewModel: ContactsViewModel, onBackPressed: () -> Unit) {

    // Always enabled, so this intercepts system back while the screen is composed.
    BackHandler(enabled = true) {
        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("chat.participant: BackHandler Messages screen")
        viewModel.searchContacts("")
        onBackPressed()
    }

}

/**
 * Draws the "add" label with the recipient field, a divider, and the paged contact list. Tapping a
 * row toggles it in selectedContacts, clears the query and keeps focus on the field.
 */
@Composable
internal fun ShowParticipantsList(
    viewModel: ContactsViewModel,
    createMessage: Boolean,
    selectedContacts: SnapshotStateList<IContact>,
    contactList: List<IContact>,
    lazyContactItems: LazyPagingItems<IContact>
) {

    // This is a separate requester from the screen's one. It is attached to the recipient text
    // field, and the launched effect below focuses it once.
    val focusRequester = remember {
        mutableStateOf(FocusRequester())
    }
    val focusManager = LocalFocusManager.current
    val localSoftwareKeyboardController = LocalSoftwareKeyboardController.current
    LaunchedEffect(Unit) {
        focusRequester.value.requestFocus()
    }

    Column(
        modifier = androidx.compose.ui.Modifier.background(Color.White),
        verticalArrangement = Arrangement.Top,
        content = {
            val textValue = remember {
                // The query text lives only in this composable; each change is sent to
                // viewModel.searchContacts.
                mutableStateOf("")
            }

            val lazyListState = rememberLazyListState()

            if (lazyListState.isScrollInProgress) {
                // This check runs when a recomposition sees scrolling in progress. It hides the
                // keyboard while the list scrolls.
                LocalSoftwareKeyboardController.current?.hide()
            }

            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.padding(
                        start = VZMClassicTheme.dimens.common_padding,
                        top = VZMClassicTheme.dimens.common_padding
                    ).align(Alignment.Top),
                    text = stringResource(id = R.string.vzm_label_add),
                    style = VZMCustomTypography.placeHolderSubTitleMedium,
                )
                // Each edit stores the new query and starts a new search with it.
                ShowRecipientTextField(
                    createMessage,
                    selectedContacts,
                    contactList,
                    textValue.value,
                    focusRequester.value
                ) { query ->
                    textValue.value = query
                    viewModel.searchContacts(textValue.value)
                }
            }

            Divider()

            PagerContactList(
                modifier = Modifier.padding(start = 16.dp, end = 12.dp),
                listState = lazyListState,
                userListLazy = lazyContactItems,
                selectedItems = selectedContacts,
                shouldDisableExistingParticipant = { user ->
                    createMessage.not() && shouldDisableExistingParticipant(contactList, user)
                },
            ) { user ->
                // while adding participants to an existing chat,
                // members already in it can't be toggled
                if (createMessage || contactList.none { it.id == user.id }) {
                    // removeIf returns false when no contact with that id was selected, so a tap
                    // adds the user when absent and removes them when present.
                    if (selectedContacts.removeIf { it.id == user.id }.not()) {
                        selectedContacts.add(user)
                    }
                    // After a toggle, the query is cleared and the unfiltered search is restored
                    // so the full list comes back.
                    textValue.value = ""
                    viewModel.searchContacts("")
                    resetFocus(
                        focusManager = focusManager,
                        focusRequester = focusRequester.value,
                        localSoftwareKeyboardController = localSoftwareKeyboardController
                    )
                }
            }
        })
}

/**
 * Clears focus and then requests it again on the field, so the field stays focused while the
 * keyboard is hidden.
 */
private fun resetFocus(
    focusManager: FocusManager,
    focusRequester: FocusRequester,
    localSoftwareKeyboardController: SoftwareKeyboardController?
) {
    focusManager.clearFocus()
    focusRequester.requestFocus()
    localSoftwareKeyboardController?.hide()
}

/**
 * Matches by id, not object equality. In the list this is combined with createMessage being false
 * to lock existing members.
 */
private fun shouldDisableExistingParticipant(
    contactList: List<IContact>,
    user: IContact
): Boolean {
    val isExist = contactList.any { it.id == user.id }
    if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug(
        "chat.participant: " +
                "item isExist: $isExist, user: $user"
    )
    return isExist
}

/**
 * Shows the selected contacts in the recipient field. When adding to an existing chat, contacts
 * from contactList are left out, so only newly added ones appear.
 */
@Composable
private fun ShowRecipientTextField(
    createMessage: Boolean,
    selectedContacts: SnapshotStateList<IContact>,
    contactList: List<IContact>,
    textValue: String,
    focusRequester: FocusRequester,
    onValueChange: (String) -> Unit
) {
    val inputModifier = Modifier
        .fillMaxWidth()
        .focusRequester(focusRequester)

    // This is recomputed on each recomposition from the live selection. Create mode shows every
    // selected contact.
    val inputList =
        if (createMessage) selectedContacts else filterOutParticipantList(
            selectedContacts,
            contactList
        )

    // The field gets a mutable copy of inputList. Removals are applied to selectedContacts through
    // removeAll, and onListFiltered does nothing.
    RecipientTextField(
        modifier = inputModifier,
        value = textValue,
        maxLines = 2,
        onValueChange = { text -> onValueChange(text) },
        onListFiltered = {},
        selectedItems = inputList.toMutableList(),
        searchableItems = listOf(),
        onRemoveItem = selectedContacts::removeAll,
    )
}

/**
 * Returns a copy of contacts without any element equal to one in existingParticipant. It uses
 * equals, unlike the id checks elsewhere, and neither input list is changed.
 */
private fun filterOutParticipantList(
    contacts: List<IContact>,
    existingParticipant: List<IContact>
): List<IContact> {
    return contacts.toMutableList().apply {
        removeAll(existingParticipant)
    }
}
