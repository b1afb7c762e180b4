/*
 * Routes the call logs feature to one of its layouts and builds those layouts. CallLogsRoute asks
 * getCallLogScreenType which layout applies. It then hands the view model, UI state, callbacks, a
 * shared scaffold state and a coroutine scope to either a full-width list or a fixed-width list
 * with a divider. Each layout gets its own GlobalAppBar wired to different view model actions.
 * Both layouts wrap CallLogsList and open a dialer from its floating button. Only while the view
 * model's debugging flag is true do they add a menu whose popup shows registration, SDK and
 * extension text.
 */
package com.ralnoren.ucaas.calling.logs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.rensatia.contact.calllogs.CallLogEntity
import com.ralnoren.ucaas.calling.CallLogsViewModel
import com.ralnoren.ucaas.calling.CallUiState
import com.ralnoren.ucaas.calling.dialer.DialerScreen
import com.ralnoren.ucaas.calling.dialer.ExpandedDialerScreen
import com.ralnoren.ucaas.calling_core.model.VoiceRecord
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnDivider
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnImageButton
import com.ralnoren.ucaas.common.presentationlogic.dialog.BjnCustomDialog
import com.ralnoren.ucaas.common.presentationlogic.dialog.BjnFullScreenDialog
import com.ralnoren.ucaas.common.presentationlogic.homepagetopbar.GlobalAppBar
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenShapes
import kotlinx.coroutines.CoroutineScope

/** The root composable of functionality pertaining to call logs */
@Suppress("NestedLambdaShadowedImplicitParameter")
@Composable
internal fun CallLogsRoute(
    onCallClick: (String, String?) -> Unit,
    callLogsViewModel: CallLogsViewModel,
    uiState: CallUiState,
    showDetailsWithFavorite: Boolean,
    arguments: Pair<String, String?>,
    onItemClick: (CallLogEntity) -> Unit,
    onInfoClick: (CallLogEntity) -> Unit,
    onVoiceMailInfoClick: (VoiceRecord) -> Unit,
) {
    // Remembered above the branch so whichever layout is chosen receives the same scope and
    // scaffold state, which are passed on to CallLogsList.
    val coroutineScope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState()

    // The CallDetails type and the else branch render nothing from this route.
    when (getCallLogScreenType(showDetailsWithFavorite, uiState)) {
        CallLogsScreenType.CallDetails -> {
            // do nothing
        }
        CallLogsScreenType.CallLogs -> {
            // In this layout the app bar's call click passes null to onCall, back goes to onBack
            // and the trailing icon to onSearch. Only the first element of arguments is read here,
            // as the shown telephone number.
            CallLogsScreen(
                scaffoldState = scaffoldState,
                coroutineScope = coroutineScope,
                callLogsViewModel = callLogsViewModel,
                onCallClick = onCallClick,
                uiState = uiState,
                onItemClick = onItemClick,
                onInfoClick = onInfoClick,
                onVoiceMailInfoClick = onVoiceMailInfoClick,
                appBar = {
                    GlobalAppBar(
                        telephoneNumber = arguments.first,
                        callClick = { callLogsViewModel.onCall(null) },
                        backClick = {
                            callLogsViewModel.onBack()
                        },
                        trailingIconClick = {
                            callLogsViewModel.onSearch()
                        },
                        displaySearchIcon = callLogsViewModel.displaySearchIcon,
                        displayCountryFlag = true,
                    )
                },
            )
        }
        CallLogsScreenType.CallLogsWithDetailsAndFavorite -> {
            // Takes the same inputs as the full-width layout, but its app bar routes call, back
            // and trailing icon to the view model's details variants: onDetailsCall, onDetailsBack
            // and onDetailsMore.
            CallLogsScreenWithDetailsAndFavorite(
                scaffoldState = scaffoldState,
                coroutineScope = coroutineScope,
                callLogsViewModel = callLogsViewModel,
                onCallClick = onCallClick,
                uiState = uiState,
                onItemClick = onItemClick,
                onInfoClick = onInfoClick,
                onVoiceMailInfoClick = onVoiceMailInfoClick,
                appBar = {
                    GlobalAppBar(
                        telephoneNumber = arguments.first,
                        callClick = { callLogsViewModel.onDetailsCall() },
                        backClick = {
                            callLogsViewModel.onDetailsBack()
                        },
                        trailingIconClick = {
                            callLogsViewModel.onDetailsMore()
                        },
                        displaySearchIcon = callLogsViewModel.displaySearchIcon,
                        displayCountryFlag = true,
                    )
                },
            )
        }
        else -> {
            // do nothing
        }
    }
}

@Composable
fun CallLogsScreenWithDetailsAndFavorite(
    scaffoldState: ScaffoldState,
    onCallClick: (String, String?) -> Unit,
    uiState: CallUiState,
    callLogsViewModel: CallLogsViewModel,
    coroutineScope: CoroutineScope,
    onItemClick: (CallLogEntity) -> Unit,
    onInfoClick: (CallLogEntity) -> Unit,
    onVoiceMailInfoClick: (VoiceRecord) -> Unit,
    appBar: @Composable () -> Unit,
) {
    // collectAsState subscribes to the debugging flow, so the menu appears or disappears on the
    // next recomposition after the flag changes.
    val enableDebugging =
        callLogsViewModel.enableCallUiDebugging.collectAsState()
    // Both flags are remembered per instance of this composable. They survive recomposition but
    // start again at false if the route switches to another screen type and back.
    val displayNumberPad = remember { mutableStateOf(false) }
    var menuState by remember { mutableStateOf(false) }

    // Called in the composition body rather than in an effect, so it runs again on every
    // recomposition of this layout, each time reporting the bottom bar as visible.
    callLogsViewModel.onBottomBarVisibilityChange(isBottomBarVisible = true)

    // Here the dialer is a padded dialog with the large shape. Placing a call only invokes
    // onCallClick with a null second argument; the dialog stays open until it is closed or
    // dismissed.
    if (displayNumberPad.value) {
        BjnCustomDialog(
            onDismissRequest = {
                displayNumberPad.value = false
            },
            content = {
                ExpandedDialerScreen(
                    onCloseClick = {
                        displayNumberPad.value = false
                    },
                    onCallClick = {
                        onCallClick(it, null)
                    },
                )
            },
            modifier =
                Modifier
                    .padding(
                        top = ralnorenDimension.dialogSpacing,
                        bottom = ralnorenDimension.dialogSpacing,
                    ),
            shape = ralnorenShapes.large,
        )
    }

    // The row fills the available space. The list takes the fixed tablet width and the divider
    // follows it, so this composable draws nothing in the row's remaining width.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
    ) {
        CallLogsList(
            scaffoldState = scaffoldState,
            modifier = Modifier.width(ralnorenDimension.callLogsTabletWidth),
            coroutineScope = coroutineScope,
            callLogsViewModel = callLogsViewModel,
            onFabButtonClick = {
                displayNumberPad.value = true
            },
            uiState = uiState,
            menuOptions = {
                if (enableDebugging.value) {
                    // menuState starts false, so the popup is closed. The menu button passes true
                    // through onDismiss to open it, and dismissing the popup passes false.
                    MenuOptions(
                        expanded = menuState,
                        modifier = Modifier,
                        onDismiss = {
                            menuState = it
                        },
                        callLogsViewModel,
                    )
                }
            },
            topBar = { appBar() },
            onItemClick = onItemClick,
            onInfoClick = onInfoClick,
            onCallClick = onCallClick,
            onVoiceMailInfoClick = onVoiceMailInfoClick,
        )
        // Width and thickness both use dividerHeight, which draws a vertical line of that
        // thickness down the full height of the row.
        BjnDivider(
            modifier = Modifier
                .fillMaxHeight()
                .width(ralnorenDimension.dividerHeight),
            thickness = ralnorenDimension.dividerHeight,
        )
    }
}

/**
 * Full-width layout. It keeps its own dialer and menu flags and shows the dialer as a full-screen
 * dialog instead of a padded one.
 */
@Suppress("NestedLambdaShadowedImplicitParameter")
@Composable
private fun CallLogsScreen(
    scaffoldState: ScaffoldState,
    onCallClick: (String, String?) -> Unit,
    uiState: CallUiState,
    callLogsViewModel: CallLogsViewModel,
    coroutineScope: CoroutineScope,
    onItemClick: (CallLogEntity) -> Unit,
    onInfoClick: (CallLogEntity) -> Unit,
    onVoiceMailInfoClick: (VoiceRecord) -> Unit,
    appBar: @Composable () -> Unit,
) {
    var menuState by remember { mutableStateOf(false) }
    val displayNumberPad = remember { mutableStateOf(false) }

    val enableDebugging =
        callLogsViewModel.enableCallUiDebugging.collectAsState()
    if (displayNumberPad.value) {
        // Placing a call from this dialer invokes onCallClick with a null second argument and then
        // closes the dialer. Closing or dismissing it only clears the flag.
        BjnFullScreenDialog(onDismissRequest = {
            displayNumberPad.value = false
        }) {
            DialerScreen(onCloseClick = {
                displayNumberPad.value = false
            }, onCallClick = {
                onCallClick(it, null)
                displayNumberPad.value = false
            })
        }
    }

    CallLogsList(
        scaffoldState = scaffoldState,
        modifier = Modifier.fillMaxWidth(),
        coroutineScope = coroutineScope,
        callLogsViewModel = callLogsViewModel,
        onFabButtonClick = {
            displayNumberPad.value = true
        },
        uiState = uiState,
        menuOptions = {
            if (enableDebugging.value) {
                MenuOptions(
                    expanded = menuState,
                    modifier = Modifier,
                    onDismiss = {
                        menuState = it
                    },
                    callLogsViewModel,
                )
            }
        },
        topBar = { appBar() },
        onItemClick = onItemClick,
        onInfoClick = onInfoClick,
        onCallClick = onCallClick,
        onVoiceMailInfoClick = onVoiceMailInfoClick,
    )
}

// Picks which call logs layout to show
@Composable
fun getCallLogScreenType(
    showCallDetailsWithFavorite: Boolean,
    uiState: CallUiState,
): CallLogsScreenType {
    // Branch order decides the result, so the flag wins over an open details screen. With the flag
    // true and HasCallLogs whose isDetailsScreenOpen is true, the result is
    // CallLogsWithDetailsAndFavorite. With the flag false and the same state, it is CallDetails.
    // With the flag false and NoCallLogs, it is CallLogs.
    return when {
        showCallDetailsWithFavorite -> {
            CallLogsScreenType.CallLogsWithDetailsAndFavorite
        }
        uiState is CallUiState.HasCallLogs && uiState.isDetailsScreenOpen -> {
            CallLogsScreenType.CallDetails
        }
        else -> {
            // As an expression without else, this when must cover every subtype, so it compiles
            // only while HasCallLogs and NoCallLogs are the only cases of CallUiState. Both map to
            // CallLogs, so an empty log and a filled one share a layout.
            when (uiState) {
                is CallUiState.HasCallLogs -> CallLogsScreenType.CallLogs
                is CallUiState.NoCallLogs -> CallLogsScreenType.CallLogs
            }
        }
    }
}

/**
 * A button with a popup anchored to it. The caller holds the expanded flag: the button asks for
 * true through onDismiss, and dismissing the popup reports false.
 */
@Composable
private fun MenuOptions(
    expanded: Boolean,
    modifier: Modifier,
    onDismiss: (Boolean) -> Unit,
    callLogsViewModel: CallLogsViewModel,
) {
    // The three flows are collected here and passed down as State objects rather than plain
    // values. The popup items read value themselves, so they pick up new registration, SDK and
    // extension text while the menu is open.
    val registrationState = callLogsViewModel.registrationState.collectAsState()
    val sdkState = callLogsViewModel.sdkState.collectAsState()
    val extension =
        callLogsViewModel.extension.collectAsState()

    // The popup is placed in the same column as the button, so the DropdownMenu anchors to this
    // column and is shifted 16 dp to the side by its offset.
    Column(modifier = modifier) {
        BjnImageButton(
            onClick = { onDismiss(true) },
            modifier = Modifier.size(ralnorenDimension.minimumTouchTarget),
            painter = painterResource(id = R.drawable.ic_menu_call_logs),
            contentDescription = null,
        )

        DisplayCallLogsPopUp(
            Modifier.wrapContentHeight(),
            expanded = expanded,
            onDismiss = { onDismiss(false) },
            registrationState = registrationState,
            extension = extension,
            sdkState = sdkState,
        )
    }
}

/**
 * Read-only status popup: three text rows separated by dividers, showing the registration state,
 * the SDK state and the extension list in that order.
 */
@Composable
fun DisplayCallLogsPopUp(
    modifier: Modifier,
    expanded: Boolean,
    onDismiss: () -> Unit,
    registrationState: State<String>,
    extension: State<List<String>?>,
    sdkState: State<String>,
) {
    DropdownMenu(
        modifier = modifier,
        expanded = expanded,
        onDismissRequest = { onDismiss() },
        offset =
            DpOffset(
                16.dp,
                0.dp,
            ),
    ) {
        // Each item's onClick is empty, so the items are display only and clicking one neither
        // acts nor closes the menu; only onDismissRequest closes it.
        DropdownMenuItem(
            onClick = { },
            modifier = Modifier,
            content = {
                Text(text = registrationState.value)
            },
        )
        BjnDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = ralnorenDimension.dividerHeight,
        )
        DropdownMenuItem(
            onClick = { },
            content = {
                Text(text = sdkState.value)
            },
        )
        BjnDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = ralnorenDimension.dividerHeight,
        )
        // A null or empty extension list shows empty text. Otherwise the entries are joined with
        // the default comma and space separator, so a list of "101" and "202" shows as "101, 202".
        DropdownMenuItem(
            onClick = { },
            content = {
                Text(text = extension.value.orEmpty().joinToString())
            },
        )
    }
}
