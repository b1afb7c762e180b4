package com.ralnoren.ucaas.common.presentationlogic.search

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.ralnoren.ucaas.common.presentationlogic.contacthome.ContactHomeViewModel
import com.ralnoren.ucaas.common.presentationlogic.userdetail.UserDetailRoute
import com.ralnoren.ucaas.common.presentationlogic.userdetail.UserDetailTypeInfo

/** Start destination of [SearchNavGraph]: the caller's search screen. */
@Composable
fun SearchSuggestionsContent(
    searchUI: @Composable (NavHostController, ContactHomeViewModel) -> Unit,
    navController: NavHostController,
    viewModel: ContactHomeViewModel
) {
    searchUI(navController, viewModel)
}

/** Details of the contact last picked in the search screen; back returns to the search. */
@Composable
fun ContactDetails(viewModel: ContactHomeViewModel, navController: NavHostController) {
    UserDetailRoute(
        details = viewModel.getUserContact(),
        userDetailTypeInfo = UserDetailTypeInfo.ContactDetail,
        onBackClick = { navController.popBackStack() }
    )
}
