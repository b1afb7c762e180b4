/*
 * Builds the call logs screen: a scaffold with an optional top bar, a dialpad floating button, a
 * tab bar and a three-page horizontal pager. CallLogsList resolves the voicemail view model and
 * its badge flag, then passes the view models, the shared pager state and the callbacks to
 * CallLogsPager. CallLogsPager resolves the missed call view model and shows one CallLogsPage per
 * pager index. Clicks go out through the caller's lambdas or through handlers built from
 * CallLogsViewModel.
 */
package com.ralnoren.ucaas.calling.logs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.rensatia.contact.calllogs.CallLogEntity
import com.ralnoren.ucaas.calling.CallLogsViewModel
import com.ralnoren.ucaas.calling.CallUiState
import com.ralnoren.ucaas.calling.logs.base.CallTabBar
import com.ralnoren.ucaas.calling.logs.missed.MissCallViewModel
import com.ralnoren.ucaas.calling.logs.voicemail.VoiceMailViewModel
import com.ralnoren.ucaas.calling_core.model.VoiceRecord
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnDivider
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnFloatingActionButton
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ctaTextColor
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.compose.koinViewModel

/**
 * A null topBar leaves the scaffold's top bar slot empty, while the default empty lambda also
 * draws nothing. The caller keeps ownership of navigation, dialing and the scaffold state through
 * its parameters.
 */
@Composable
fun CallLogsList(
    scaffoldState: ScaffoldState,
    modifier: Modifier = Modifier,
    callLogsViewModel: CallLogsViewModel,
    coroutineScope: CoroutineScope,
    onFabButtonClick: () -> Unit,
    uiState: CallUiState,
    menuOptions: @Composable () -> Unit,
    topBar: (@Composable () -> Unit)? = {},
    onItemClick: (CallLogEntity) -> Unit,
    onInfoClick: (CallLogEntity) -> Unit,
    onCallClick: (String, String) -> Unit,
    onVoiceMailInfoClick: (VoiceRecord) -> Unit,
) {
    // The voicemail view model is resolved here, not in the pager, so both the tab bar badge and
    // the pages use the same instance.
    val voiceMailViewModel = koinViewModel<VoiceMailViewModel>()
    // collectAsState with no initial value only applies to a StateFlow, so the badge starts from
    // that flow's current value and recomposes whenever it changes.
    val displayBadge by voiceMailViewModel.isDisplayBadge()
        .collectAsState()
    // The floating button ignores its own modifier argument and always uses a fresh Modifier.
    Scaffold(
        modifier = modifier,
        scaffoldState = scaffoldState,
        topBar = {
            topBar?.invoke()
        },
        floatingActionButton = {
            CreateCallingFab(modifier = Modifier, onClick = { onFabButtonClick() })
        },
        content = {
            Column(modifier = modifier.padding(it)) {
                // The selected tab comes from uiState, and the badge flag is passed as the last
                // argument.
                CallTabBar(
                    uiState.selectedTab,
                    TabClickAction(coroutineScope, callLogsViewModel),
                    { menuOptions() },
                    displayBadge
                )
                BjnDivider(thickness = ralnorenDimension.dividerHeight)
                // The pager state is read from the view model rather than remembered here, so the
                // pager and any code holding that view model act on the same page position.
                val pagerState = callLogsViewModel.pagerState
                CallLogsPager(
                    uiState,
                    pagerState,
                    onItemClick,
                    onInfoClick,
                    missedCallClickHandler(callLogsViewModel),
                    voiceMailViewModel,
                    onVoiceMailInfoClick,
                    voiceMailClickHandler(callLogsViewModel),
                    onCallClick
                )
            }
        }
    )
}

/**
 * An expression-bodied wrapper that fixes the dialpad icon, its accessibility description, the CTA
 * text color and a FillBounds scale, so callers only supply the click action and modifier.
 */
@Composable
fun CreateCallingFab(modifier: Modifier = Modifier, onClick: () -> Unit) = BjnFloatingActionButton(
    onClick = onClick,
    modifier = modifier,
    contentColor = ralnorenColors.ctaTextColor,
    painter = painterResource(R.drawable.ic_dialpad),
    contentDescription = stringResource(R.string.dialer_open),
    scale = ContentScale.FillBounds
)

/**
 * Composable function for displaying a pager of call logs.
 *
 * @param uiState The UI state.
 * @param pagerState The pager state.
 * @param onItemClick Callback function to handle item click events.
 * @param onInfoClick Callback function to handle info button click events.
 * @param onMissedCallClick Callback function to handle missed call tab click events.
 * @param onVoiceMailClick Callback function to handle voice mail tab click events.
 * @param voiceMailViewModel composable view model.
 * @param onCallClick Callback function to handle call back
 */
@Composable
private fun CallLogsPager(
    uiState: CallUiState,
    pagerState: PagerState,
    onItemClick: (CallLogEntity) -> Unit,
    onInfoClick: (CallLogEntity) -> Unit,
    onMissedCallClick: (() -> Unit)? = null,
    voiceMailViewModel: VoiceMailViewModel,
    onVoiceMailInfoClick: (VoiceRecord) -> Unit,
    onVoiceMailClick: () -> Unit,
    onCallClick: (String, String) -> Unit,
) {
    val missCallViewModel: MissCallViewModel = koinViewModel()
    // Remembered once per pager and passed to every page, so all three pages read and write one
    // selection value, which starts at -1.
    val selectedIndex = remember { mutableStateOf(-1) }
    // The missed call state is collected once at pager level, so each page receives the current
    // value instead of collecting it separately.
    val missCallUiState by missCallViewModel.uiState.collectAsState()
    // Swiping is enabled, and count fixes the pages at three, so the content lambda only ever gets
    // indexes 0, 1 and 2.
    HorizontalPager(
        count = 3,
        modifier = Modifier.fillMaxHeight(),
        state = pagerState,
        userScrollEnabled = true
    ) {
        // The page index from the pager lambda is passed first, and CallLogsPage uses it to decide
        // which content to show for that page.
        CallLogsPage(
            it,
            uiState,
            onItemClick,
            onInfoClick,
            onMissedCallClick,
            missCallUiState,
            voiceMailViewModel,
            onVoiceMailInfoClick,
            onVoiceMailClick,
            onCallClick,
            selectedIndex,
        )
    }
}
