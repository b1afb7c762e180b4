/*
 * Shows the chats screen: a scaffold whose body depends on the SDK state, and once that state is
 * READY, a tab row, an optional sort-filter chip and a horizontal pager of chat lists. ChatsScreen
 * collects the state and picks the body. ShowChatScreen links the tab row to the pager and passes
 * tab and sub-filter choices to ChatViewModel. ConversationTabRow owns whether the filter popup is
 * open and sets each option's isChecked flag before it reports a choice. The internal values at
 * the end are ready-made composable slots.
 */
package com.pelvatix.messaging.ui.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.DropdownMenu
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.common.ChatFilterType
import com.pelvatix.messaging.sdk.api.AnalyticsEvent
import com.pelvatix.messaging.sdk.api.AnalyticsKey
import com.pelvatix.messaging.sdk.api.SdkState
import com.pelvatix.messaging.sdk.repo.model.Chat
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.menus.PopUpMenuItem
import com.pelvatix.messaging.ui.model.MenuItem
import com.pelvatix.messaging.ui.model.TabItem
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.themes.VerizonColors
import kotlinx.coroutines.launch
import org.koin.androidx.compose.getViewModel
import androidx.compose.foundation.Image
import com.pelvatix.messaging.ui.sdk.SdkStateNotReady

/**
 * Entry composable. Analytics events and navigation go out through callbacks, and the top bar and
 * SDK-state message are slots a caller can replace; showSdkState receives text that is already
 * localised.
 */
@Composable
fun ChatsScreen(
    modifier: Modifier = Modifier,
    model: ChatViewModel = getViewModel(),
    onNavigate: (Chat) -> Unit = {},
    onFabClicked: () -> Unit = {},
    topAppBar: @Composable () -> Unit = {

    },
    showSdkState: @Composable (text: String) -> Unit = {
        Text(
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight(),
            text = it,
            style = TextStyle(
                fontSize = 18.sp,
                fontWeight = FontWeight.W500,
                fontFamily = FontFamily.SansSerif,
                letterSpacing = 0.sp
            ),
            textAlign = TextAlign.Center,
        )
    },
) {
    // collectAsState recomposes the screen each time the view model emits a new SDK state, so the
    // body below switches on its own.
    val sdkState by model.sdkState.collectAsState()
    if (VZMLogger.IS_DEBUG_ENABLED) {
        VZMLogger.d(TAG, "SDK State $sdkState")
    }

    // Keyed on Unit, this fires once each time the screen enters composition, not on every
    // recomposition, so the tab view is tracked once per visit.
    LaunchedEffect(Unit) {
        model.trackEvent(AnalyticsEvent.MessagesTab)
    }

    Scaffold(
        modifier = modifier,
        scaffoldState = rememberScaffoldState(),
        topBar = topAppBar,
        floatingActionButton = {
            CreateMessageFab(
                onFabClicked = {
                    model.trackEvent(AnalyticsEvent.ComposeMessageClicked)
                    onFabClicked()
                },
                modifier = Modifier.size(VZMClassicTheme.dimens.fab_icon_size)
            )
        },
        backgroundColor = MaterialTheme.colors.onPrimary
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .background(MaterialTheme.colors.surface),
            verticalArrangement = Arrangement.Top
        ) {
            // Only READY shows chats; every other state shows a text message through the
            // showSdkState slot.
            when (sdkState) {
                SdkState.READY -> {
                    ShowChatScreen(model, onNavigate)
                }

                SdkState.INITIALIZING, SdkState.INITIALIZED, SdkState.AUTHENTICATING -> {
                    showSdkState(
                        stringResource(id = R.string.vzm_sdk_in_authenticating)
                    )
                }

                SdkState.LOGGING_OUT -> {
                    showSdkState(
                        stringResource(id = R.string.vzm_sdk_logging_out)
                    )
                }

                else -> {
                    // Any state not handled above is shown with its enum ordinal inserted into the
                    // not-ready string; for example, a state with ordinal 5 becomes "(E-5)". The
                    // resource must contain a format placeholder for this to appear.
                    showSdkState(
                        String.format(
                            stringResource(id = R.string.vzm_sdk_not_ready),
                            "(E-${sdkState.ordinal})"
                        )
                    )
                }
            }
        }
    }
}

/**
 * Keeps the tab row and the pager in step: the selected tab is read from pagerState.currentPage,
 * and choosing a tab scrolls the pager to that tab's index in tabList.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
private fun ShowChatScreen(model: ChatViewModel, onItemClick: (Chat) -> Unit) {
    val scope = rememberCoroutineScope()
    val tabList = model.tabList
    val pagerState = rememberPagerState()
    val context = LocalContext.current
    val sortingFilterOptions = model.sortingFilterOptions
    val selectedSubFilter by model.selectedSubFilter.collectAsState()
    ConversationTabRow(
        tabSelected = tabList[pagerState.currentPage],
        tabList = tabList,
        subFilterOptions = sortingFilterOptions,
        onSelected = {
            when (it.chatFilterType) {
                ChatFilterType.DIRECT_MESSAGING -> {
                    model.trackEvent(AnalyticsEvent.DirectMessage)
                }

                ChatFilterType.CHANNEL -> {
                    model.trackEvent(AnalyticsEvent.ChannelMessage)
                }

                else -> {}
            }
            scope.launch {
                // scrollToPage is a suspend call, so it runs in the composition-scoped coroutine
                // scope and is cancelled if the screen leaves composition.
                pagerState.scrollToPage(tabList.indexOf(it))
            }
        },
        onFilterSelected = {
            if (it.isChecked) {
                model.updateChatSubFilter(it)
                val parameters =
                    hashMapOf(AnalyticsKey.FilterStatus to context.getString(it.name))
                model.trackEvent(AnalyticsEvent.FilteringClicked, data = parameters)
            } else {
                model.updateChatSubFilter(null)
            }
        },
        onFilterButton = {
            model.trackEvent(AnalyticsEvent.FilteringClicked)
        }
    )

    // The "filter by" chip appears only while a sub-filter is selected.
    selectedSubFilter?.let {
        val filterValue = stringResource(id = it.name)
        SortFilterText(
            filterText = filterValue,
            modifier = Modifier.padding(
                start = VZMClassicTheme.dimens.common_padding,
                end = VZMClassicTheme.dimens.horizontalPadding,
                top = VZMClassicTheme.dimens.horizontalMediumPadding,
                bottom = VZMClassicTheme.dimens.small_padding_2
            )
        ) {
            // The MenuItem is unchecked as well as the view model being cleared, so the popup no
            // longer shows this option as selected the next time it opens.
            it.isChecked = false
            model.updateChatSubFilter(null)
        }
    }

    HorizontalPager(
        count = tabList.size,
        state = pagerState,
    ) { page ->
        if (page == pagerState.currentPage) {
            VZMLogger.debug(
                TAG,
                "current conversation ${stringResource(id = tabList[page].resourceId)}"
            )
            // Called during composition with both the tab and the sub-filter, so a change to
            // either one applies the filter again on the next recomposition.
            model.setActiveFilter(tabList[page], selectedSubFilter)
        }

        ChatList(
            modifier = Modifier.fillMaxSize(),
            viewModel = model,
            onSelection = onItemClick,
            onUpdateChat = model::updateTabData
        )
    }
}

/**
 * The tab bar plus a filter button that opens a popup of sub-filter options. The open/closed state
 * lives here; the chosen option is reported through onFilterSelected.
 */
@Composable
fun ConversationTabRow(
    tabSelected: TabItem,
    tabList: List<TabItem> = TabItem.values().toList(),
    subFilterOptions: List<MenuItem>,
    onSelected: (TabItem) -> Unit,
    onFilterSelected: (MenuItem) -> Unit,
    onFilterButton: () -> Unit
) {
    // Plain remember, so the popup's open state is lost if this composable leaves composition.
    var showFilterPopUpMenuShown by remember { mutableStateOf(false) }
    if (VZMLogger.IS_DEBUG_ENABLED) {
        VZMLogger.d(TAG, "Loading ConversationTabBar")
    }
    ConversationTabBar(tabSelected = tabSelected, tabList = tabList, onSelected = onSelected) {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.d(TAG, "Loading filter options")
        }
        Column(
            modifier = Modifier.padding(
                start = VZMClassicTheme.dimens.common_padding,
                top = VZMClassicTheme.dimens.small_padding
            )
        ) {
            val filterButtonLabel = stringResource(id = R.string.vzm_filter_button)
            // The semantics label gives accessibility services a name for the click action, and
            // the click both opens the popup and reports the button press.
            val updatedModifier = Modifier
                .semantics {
                    onClick(filterButtonLabel, null)
                }
                .size(VZMClassicTheme.dimens.filterIconSize)
                .clickable {
                    showFilterPopUpMenuShown = true
                    onFilterButton()
                }


            // The icon switches to its checked drawable while the popup is open.
            ChatFilterButton(
                resId = if (showFilterPopUpMenuShown) R.drawable.ic_filter_checked else R.drawable.ic_filter,
                description = stringResource(id = R.string.vzm_filter_button),
                modifier = updatedModifier,
            )
            // Radio-style selection with an option to deselect. Example: options A and B, with A
            // checked. Tapping B sets A to false and B to true. Tapping B again sets B to false,
            // leaving nothing checked. The popup then closes before the choice is reported.
            val onMenuSelect =
                fun(menuItem: MenuItem) {
                    //Mutual exclusive selection like radio Button.
                    subFilterOptions.forEach {
                        when (it.menuType == menuItem.menuType) {
                            true -> {
                                it.isChecked = !it.isChecked
                            }

                            else -> {
                                it.isChecked = false
                            }
                        }
                    }
                    showFilterPopUpMenuShown = false
                    onFilterSelected(menuItem)
                }
            ShowFilterOptionalMenu(
                showMenu = showFilterPopUpMenuShown,
                filterOptions = subFilterOptions,
                onMenuSelect = onMenuSelect,
                onDismiss = {
                    showFilterPopUpMenuShown = false
                }
            )
        }
    }
}

/**
 * Shows a popup with one row per filter option; it is visible only while showMenu is true.
 */
@Composable
fun ShowFilterOptionalMenu(
    showMenu: Boolean,
    filterOptions: List<MenuItem>,
    onMenuSelect: (MenuItem) -> Unit,
    onDismiss: () -> Unit
) {
    // onDismissRequest fires on an outside tap or back press and only closes the popup; no option
    // changes.
    DropdownMenu(expanded = showMenu, onDismissRequest = { onDismiss() }) {
        // isLastIndex is true only for the final option; with three options, that is index 2.
        filterOptions.forEachIndexed { index, item ->
            PopUpMenuItem(
                item = item,
                isLastIndex = index == filterOptions.size.minus(1),
                onPopupMenuSelect = onMenuSelect
            )
        }
    }
}

/**
 * Floating action button with the message icon. It uses the default light palette's primary button
 * colour whatever the current theme is.
 */
@Composable
fun CreateMessageFab(onFabClicked: () -> Unit, modifier: Modifier = Modifier) {
    FloatingActionButton(
        onClick = {
            onFabClicked()
        },
        modifier = modifier,
        backgroundColor = VerizonColors.defaultLightColors().primary_btn_bg_color,
        shape = VZMClassicTheme.shapes.avatar,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_fab_message),
            contentDescription = stringResource(id = R.string.vzm_multimedia_add),
        )
    }
}

/**
 * Row showing the "filter by" label, the chosen filter's name and a close button that calls
 * onResetClick.
 */
@Composable
fun SortFilterText(
    filterText: String,
    modifier: Modifier = Modifier,
    onResetClick: () -> Unit
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,

    ) {
        Text(
            text = stringResource(id = R.string.vzm_filter_by_label),
            color = MaterialTheme.colors.onSurface,
            style = VZMCustomTypography.filterByLabel
        )

        // As the only weighted child in the row, the spacer takes all remaining width whatever
        // FRACTION is, pushing the filter name and close button to the end.
        Spacer(modifier = Modifier.weight(FRACTION))

        Text(
            text = filterText,
            color = MaterialTheme.colors.primary,
            style = VZMCustomTypography.txtFilterType,
        )

        IconButton(
            modifier = Modifier.size(24.dp),
            onClick = {
                onResetClick()
            }
        ) {
            Icon(imageVector = Icons.Filled.Close, contentDescription = null)
        }
    }
}

/**
 * Weight for the spacer in SortFilterText.
 */
const val FRACTION = 0.2f
/**
 * Log tag for this screen's debug messages.
 */
const val TAG = "ChatsScreen"

/**
 * A slot that draws nothing, for a caller that wants no top bar.
 */
internal val EmptyTopBar: @Composable () -> Unit = { }

/**
 * Has the same (String) signature as the showSdkState slot and fills the available size with the
 * not-ready message.
 */
internal val DefaultNotReadyContent: @Composable (message: String) -> Unit = { message ->
    SdkStateNotReady(
        modifier = Modifier.fillMaxSize(),
        text = message,
    )
}

/**
 * Plus icon for a floating action button slot, with its own content description.
 */
internal val PlusFabIcon: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.plus_icon),
        contentDescription = stringResource(R.string.vzm_desc_floating_btn),
    )
}

/**
 * Close icon tinted with the primary colour, for a search toolbar's navigation slot.
 */
internal val DefaultSearchToolbarNavigationIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.close_icon),
        contentDescription = stringResource(R.string.vzm__compose_search_input_cancel),
        tint = MaterialTheme.colors.primary,
    )
}
