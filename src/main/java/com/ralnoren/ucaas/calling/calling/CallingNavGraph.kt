/*
 * Builds the calling flow's Compose navigation, with the calling screen as the start route and the
 * call-transfer screen as a second route. Both destinations get the same NavController and the
 * same CallingViewModel, so transfer state set on one screen is seen on the other.
 */
package com.ralnoren.ucaas.calling.calling

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.ralnoren.ucaas.calling.CallingDestination
import org.koin.androidx.compose.koinViewModel

@Composable
fun CallingNavGraph(
    navigateToPreviousScreen: () -> Unit,
    bundle: Bundle?,
    isCallToClicked: Boolean
) {
    val navController = rememberNavController()

    // The view model is resolved once against the current owner and shared by both routes. Without
    // an owner it fails at once instead of creating an unscoped instance.
    val viewModel: CallingViewModel =
        koinViewModel(
            viewModelStoreOwner = LocalViewModelStoreOwner.current ?: throw IllegalStateException(
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            )
        )

    NavHost(
        navController = navController,
        startDestination = CallingDestination.CallingScreen.route
    ) {

        composable(CallingDestination.CallingScreen.route) {
            CallingScreenContent(
                navigateToPreviousScreen = navigateToPreviousScreen,
                bundle = bundle,
                isCallToClicked = isCallToClicked,
                viewModel = viewModel,
                navController = navController
            )
        }

        composable(route = CallingDestination.CallTransferScreen.route) {
            CallTransferContent(
                viewModel = viewModel,
                navHostController = navController
            )
        }
    }
}
