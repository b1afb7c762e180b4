/*
 * Builds the messages settings screen. It gets the view model from Koin and collects the view
 * model's two StateFlows as Compose state. Their current values and two toggle lambdas go into
 * MessagingToggleOptions, inside a scrollable column under a header. A toggle calls the view
 * model, which updates its flow, and the new emission recomposes the switch. Entering the screen
 * logs an analytics event. The system back gesture and the header arrow both navigate up.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.messagesettngs

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.settingsutil.ScreenRootColumn
import com.ralnoren.ucaas.common.presentationlogic.utility.Header
import com.ralnoren.ucaas.common.presentationlogic.utility.ScrollableColumn
import org.koin.androidx.compose.koinViewModel
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.res.painterResource
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnImageButton
import com.ralnoren.ucaas.common.theme.ralnorenDimension

@Composable
fun MessageSettingsScreen(
    navController: NavController,
) {
    // Because this is a ViewModel, the same instance survives recomposition and configuration
    // changes within its owner, so the collected flows keep their state.
    val messageSettingsViewModelCommon = koinViewModel<MessageSettingsViewModel>()
    // collectAsState subscribes to the flow. Reading .value further down makes the reading scope
    // recompose on each new emission.
    val messagingLinkPreviewState = with(messageSettingsViewModelCommon) {
        showMessagingLinkInPreview.collectAsState()
    }
    val sendDeliveryReceipts = with(messageSettingsViewModelCommon) {
        sendReadReceipts.collectAsState()
    }
    // With Unit as the key, the effect runs once each time the screen enters composition, not on
    // every recomposition, so the screen-shown event is not logged repeatedly.
    LaunchedEffect(Unit, block = {
        messageSettingsViewModelCommon.onSettingsScreenShown()
    })
    // One shared action means the system back gesture and the header button always behave the same
    // way.
    val eventHandler = { navController.navigateUp() }
    BackHandler {
        eventHandler()
    }
    ScreenRootColumn {
        Header(
            headerLabel = stringResource(R.string.messages),
            leadingContent = {
                BjnImageButton(
                    { eventHandler() },
                    Modifier.padding(start = ralnorenDimension.screenSideMargin),
                    painterResource(R.drawable.ucaas_back_navigation_arrow),
                    contentDescription = stringResource(R.string.back)
                )
            },
        )
        ScrollableColumn(
            modifier = Modifier.wrapContentSize(),
            uiContent = {
                MessagingToggleOptions(
                    messagingLinkPreviewState.value,
                    sendDeliveryReceipts.value,
                    toggleLinkPreview = { messageSettingsViewModelCommon.toggleShowMessagingLinkInPreview() },
                    toggleReadReceipts = { messageSettingsViewModelCommon.toggleSendReadReceipts() },
                )
            },
        )
    }
}
