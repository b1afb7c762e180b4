/*
 * Builds the calling flow in Compose. CallingContent hands the fragment's arguments to
 * CallingNavGraph. CallingScreenContent shows the ongoing call, and CallTransferContent shows the
 * transfer screen; both receive the view model and nav controller from their caller. Both the back
 * button and the end-call button leave through navigateToPreviousScreen, which removes the calling
 * fragment from its parent fragment manager.
 */
package com.ralnoren.ucaas.calling.calling

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CallEnd
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.ralnoren.ucaas.calling.transfer.TransferRoute
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.theme.EndCall
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.textColor
import com.ralnoren.ucaas.common.theme.backgroundColor
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.title3

/** Root of the calling screen: hosts [CallingNavGraph] with the fragment's arguments. */
@Composable
fun CallingContent(callingFragment: CallingFragment) {
    // Null when the fragment has no arguments; the screen then shows an empty title.
    val arguments = callingFragment.arguments
    // isCallToClicked is true as soon as the CALL_TO key holds a string, and the screen then takes
    // its title from CALL_TO instead of PAGE_TITLE.
    CallingNavGraph(
        navigateToPreviousScreen = {
            callingFragment.activity?.let {
                // Runs only while the fragment is attached to an activity. Removing the fragment
                // closes the whole calling flow, including a transfer screen on the nav back
                // stack.
                callingFragment.parentFragmentManager.beginTransaction().remove(callingFragment).commit()
            }
        },
        bundle = arguments,
        isCallToClicked = arguments?.getString(CallingFragment.CALL_TO) != null
    )
}

/** The ongoing call: who is called, the call state, the way to the transfer screen, and ending the call. */
@Composable
fun CallingScreenContent(
    navigateToPreviousScreen: () -> Unit,
    bundle: Bundle?,
    isCallToClicked: Boolean,
    viewModel: CallingViewModel,
    navController: NavHostController
) {
    // collectAsState recomposes the screen on each new state, so the label below follows the call
    // as the view model reports it.
    val callState by viewModel.callState.collectAsState()
    // When the chosen key is absent, orEmpty turns the null into an empty title.
    val title = if (isCallToClicked) {
        bundle?.getString(CallingFragment.CALL_TO)
    } else {
        bundle?.getString(CallingFragment.PAGE_TITLE)
    }.orEmpty()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ralnorenColors.backgroundColor)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Leaves the calling flow without ending the call.
        IconButton(onClick = navigateToPreviousScreen, modifier = Modifier.align(Alignment.Start)) {
            Icon(Icons.Filled.ArrowBack, contentDescription = null)
        }
        Text(text = title, style = ralnorenTypography.title3, color = ralnorenColors.textColor)
        Text(text = callState.label, color = ralnorenColors.textColor)
        // Opens the transfer destination inside the same nav graph, so its back button returns
        // here.
        TextButton(onClick = { navController.navigate(CallingDestination.CallTransferScreen.route) }) {
            Text(text = stringResource(R.string.transfer_call))
        }
        // One click ends the call and then closes the flow.
        IconButton(
            onClick = { viewModel.endCall(); navigateToPreviousScreen() },
            modifier = Modifier.padding(top = ralnorenDimension.callingEndCallTopPadding)
        ) {
            Icon(Icons.Filled.CallEnd, contentDescription = stringResource(R.string.end_call), tint = ralnorenColors.EndCall)
        }
    }
}

/** The transfer screen; back returns to the calling screen. */
@Composable
fun CallTransferContent(viewModel: CallingViewModel, navHostController: NavHostController) {
    // popBackStack returns only to the calling screen, while the calling screen's own back button
    // closes the whole fragment.
    TransferRoute(callingViewModel = viewModel, onBackClick = { navHostController.popBackStack() })
}
