package com.ralnoren.ucaas.calling

import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import com.ralnoren.ucaas.calling.logs.CallLogsRoute
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Content of [CallingHomeFragment]: the call logs, with details and favourites beside the list
 * on windows wider than a phone. The view model is the fragment's own instance.
 */
@Composable
fun CallingHomeContent(fragment: CallingHomeFragment, widthSizeClass: WindowWidthSizeClass) {
    val callLogsViewModel: CallLogsViewModel = koinViewModel(viewModelStoreOwner = fragment)
    val uiState by callLogsViewModel.uiState.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    val arguments = fragment.arguments
    CallLogsRoute(
        onCallClick = { number, name -> callLogsViewModel.onCallClick(number, name ?: number, null) },
        callLogsViewModel = callLogsViewModel,
        uiState = uiState,
        showDetailsWithFavorite = widthSizeClass != WindowWidthSizeClass.Compact,
        arguments = Pair(arguments?.getString("pageTitle").orEmpty(), arguments?.getString("profilePicUrl")),
        onItemClick = { entity ->
            // The other party is the callee of an outgoing call and the caller of an incoming one.
            val number = if (entity.outbound) entity.calleeIdNumber else entity.callerIdNumber
            val name = if (entity.outbound) entity.calleeIdName else entity.callerIdName
            number?.let { callLogsViewModel.onCallClick(it, name ?: it, null) }
        },
        onInfoClick = { entity ->
            val name = if (entity.outbound) entity.calleeIdName else entity.callerIdName
            name?.let { coroutineScope.launch { callLogsViewModel.getContact(it) } }
        },
        onVoiceMailInfoClick = { record ->
            coroutineScope.launch { callLogsViewModel.getContact(record.callerIdName) }
        },
    )
}
