/*
 * Renders the pages of the call logs pager and builds the callbacks its tabs and pages use. A tab
 * click stores the tab's ordinal in CallLogsViewModel as the selected page and animates the same
 * view model's pagerState to it, so tab order has to match the page numbers used by CallLogsPage.
 * Both refresh handlers call refreshData on the view model. The voicemail page reads
 * VoiceMailViewModel.uiState and shows either the list or the empty state. The row selection lives
 * in a MutableState the caller owns, so it survives moving between pages.
 */
package com.ralnoren.ucaas.calling.logs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.google.accompanist.pager.ExperimentalPagerApi
import com.rensatia.contact.calllogs.CallLogEntity
import com.ralnoren.ucaas.calling.CallLogsViewModel
import com.ralnoren.ucaas.calling.CallUiState
import com.ralnoren.ucaas.calling.logs.missed.MissCallUiState
import com.ralnoren.ucaas.calling.logs.missed.MissedLogs
import com.ralnoren.ucaas.calling.logs.recent.RecentLogs
import com.ralnoren.ucaas.calling.logs.voicemail.VoiceMailUiState
import com.ralnoren.ucaas.calling.logs.voicemail.VoiceMailViewModel
import com.ralnoren.ucaas.calling.logs.voicemail.VoiceMailsNoLogsLambda
import com.ralnoren.ucaas.calling_core.model.CallLogTabs
import com.ralnoren.ucaas.calling_core.model.VoiceRecord
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.theme.itemSelectedColor
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A tab click selects the tab in the view model and scrolls the pager to its page. */
@OptIn(ExperimentalPagerApi::class)
fun TabClickAction(coroutineScope: CoroutineScope, callLogsViewModel: CallLogsViewModel): (CallLogTabs) -> Unit =
    { tab ->
        callLogsViewModel.setSelectedPage(tab.ordinal)
        coroutineScope.launch { callLogsViewModel.pagerState.animateScrollToPage(tab.ordinal) }
    }

/** Missed calls come from the call logs, so refreshing the missed page reloads the call logs. */
fun missedCallClickHandler(callLogsViewModel: CallLogsViewModel): () -> Unit = { callLogsViewModel.refreshData() }

/** Voicemails are reloaded together with the call logs. */
fun voiceMailClickHandler(callLogsViewModel: CallLogsViewModel): () -> Unit = { callLogsViewModel.refreshData() }

/** One page of the call logs pager: 0 recent calls, 1 missed calls, 2 voicemails. */
@Composable
fun CallLogsPage(
    page: Int,
    uiState: CallUiState,
    onItemClick: (CallLogEntity) -> Unit,
    onInfoClick: (CallLogEntity) -> Unit,
    onMissedCallClick: (() -> Unit)?,
    missCallUiState: MissCallUiState,
    voiceMailViewModel: VoiceMailViewModel,
    onVoiceMailInfoClick: (VoiceRecord) -> Unit,
    onVoiceMailClick: () -> Unit,
    onCallClick: (String, String) -> Unit,
    selectedIndex: MutableState<Int>,
) {
    // When onMissedCallClick is null, the voicemail handler becomes the refresh action of the
    // recent and missed pages too.
    val refresh = onMissedCallClick ?: onVoiceMailClick
    // Only 0 and 1 are matched, so any other page number, including a negative one, shows the
    // voicemail page.
    when (page) {
        0 -> RecentLogs(uiState = uiState, onItemClick = onItemClick, onInfoClick = onInfoClick, doRefresh = refresh)
        1 -> MissedLogs(
            uiState = missCallUiState,
            onItemClick = onItemClick,
            onInfoClick = onInfoClick,
            doRefresh = refresh,
            callLogsUiState = uiState
        )
        else -> {
            // collectAsState recomposes this page each time the view model publishes a new
            // voicemail state.
            val voiceMailUiState by voiceMailViewModel.uiState.collectAsState()
            // Any state other than HasVoiceMails gives null here, so it shows the empty state.
            val records = (voiceMailUiState as? VoiceMailUiState.HasVoiceMails)?.voiceRecords
            // A null list and an empty list both show the empty state.
            if (records.isNullOrEmpty()) {
                VoiceMailsNoLogsLambda()
            } else {
                VoiceMailsList(records, selectedIndex, onVoiceMailInfoClick, onCallClick)
            }
        }
    }
}

/** Voicemails newest first as delivered; a tap selects a row, the buttons call back or show details. */
@Composable
private fun VoiceMailsList(
    records: List<VoiceRecord>,
    selectedIndex: MutableState<Int>,
    onVoiceMailInfoClick: (VoiceRecord) -> Unit,
    onCallClick: (String, String) -> Unit,
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // Selection is kept by position, not by record, so the highlight stays on the same row
        // index when the list changes.
        itemsIndexed(records) { index, record ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(if (selectedIndex.value == index) ralnorenColors.itemSelectedColor else Color.Unspecified)
                    .clickable { selectedIndex.value = index }
                    .padding(ralnorenDimension.callingItem),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1 gives the text all the width the two buttons leave, so the buttons stay
                // at the end of the row.
                Column(modifier = Modifier.weight(1f)) {
                    // An empty caller name falls back to the number: a name of "" with
                    // callerIdNumber "1001" shows "1001".
                    BjnTextView(text = record.callerIdName.ifEmpty { record.callerIdNumber })
                    BjnTextView(text = record.time)
                }
                // The call button passes callerNumber, not the callerIdNumber shown in the row,
                // with the caller name.
                IconButton(onClick = { onCallClick(record.callerNumber, record.callerIdName) }) {
                    Icon(Icons.Filled.Call, contentDescription = null)
                }
                IconButton(onClick = { onVoiceMailInfoClick(record) }) {
                    Icon(Icons.Filled.Info, contentDescription = null)
                }
            }
        }
    }
}
