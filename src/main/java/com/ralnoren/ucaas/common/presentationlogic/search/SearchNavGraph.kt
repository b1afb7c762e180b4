/*
 * Builds a navigation host with two search destinations, starting at the suggestions screen, and
 * passes both screens the same nav controller and ContactHomeViewModel. Because the view model is
 * resolved once here, state set on the suggestions screen is still there when the contact details
 * screen opens.
 */
package com.ralnoren.ucaas.common.presentationlogic.search

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.ralnoren.ucaas.common.presentationlogic.contacthome.ContactHomeViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Hosts the search screens in one nav graph sharing a single [ContactHomeViewModel].
 * @param SearchUI custom ui to inflate
 */
@Composable
fun SearchNavGraph(
    SearchUI: @Composable (NavHostController, ContactHomeViewModel) -> Unit,
) {
    val navController = rememberNavController()

    // Throws IllegalStateException with this message if the composition provides no
    // ViewModelStoreOwner.
    val current = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Scoped to the enclosing owner rather than to a back-stack entry, so both destinations share
    // one instance across navigation.
    val viewModel = koinViewModel<ContactHomeViewModel>(
        viewModelStoreOwner = current
    )
    NavHost(
        navController = navController,
        startDestination = SearchNavigationRoute.SearchSuggestions.route
    ) {
        composable(SearchNavigationRoute.SearchSuggestions.route) {
            SearchSuggestionsContent(
                searchUI = SearchUI,
                navController,
                viewModel
            )
        }
        // This route takes no arguments, so the contact to show comes only from the shared view
        // model's state.
        composable(SearchNavigationRoute.ContactDetailsScreen.route) {
            ContactDetails(viewModel, navController = navController)
        }
    }
}
