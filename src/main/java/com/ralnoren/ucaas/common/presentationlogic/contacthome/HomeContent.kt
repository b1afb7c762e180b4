/*
 * Chooses the contacts layout by window width. The selected contact is stored in
 * ContactHomeViewModel, scoped to the fragment. Whether the compact screen shows the detail is
 * kept in saveable state, so it survives recreation. Selecting a contact stores it and shows the
 * detail, and a null selection hides the detail.
 */
package com.ralnoren.ucaas.common.presentationlogic.contacthome

import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import com.ralnoren.ucaas.common.presentationlogic.contacthome.list.ContactListRoute
import com.ralnoren.ucaas.common.presentationlogic.userdetail.UserDetailRoute
import com.ralnoren.ucaas.common.presentationlogic.userdetail.UserDetailTypeInfo
import org.koin.androidx.compose.koinViewModel

/**
 * Content of [ContactHomeFragment]. On a phone the list and a contact's detail take turns; wider
 * windows show both side by side. [userContact] (passed in by another module) opens at once.
 */
@Composable
fun HomeContent(fragment: ContactHomeFragment, userContact: UserDetails?, widthSizeClass: WindowWidthSizeClass) {
    val viewModel: ContactHomeViewModel = koinViewModel(viewModelStoreOwner = fragment)
    // Starts on the detail only when a contact was passed in.
    var showDetail by rememberSaveable { mutableStateOf(userContact != null) }
    // Keyed on userContact, so the passed contact is stored again whenever a different one
    // arrives.
    LaunchedEffect(userContact) {
        userContact?.let { viewModel.addUserContact(it) }
    }
    // Pair of profile picture URL and page title from the fragment arguments. Missing arguments
    // give nulls.
    val arguments = Pair(fragment.arguments?.getString("profilePicUrl"), fragment.arguments?.getString("pageTitle"))
    // A null selection hides the detail but leaves the stored contact in the view model.
    val onItemSelect: (UserDetails?) -> Unit = { selected ->
        selected?.let { viewModel.addUserContact(it) }
        showDetail = selected != null
    }

    if (widthSizeClass == WindowWidthSizeClass.Compact) {
        // The view model's contact takes precedence. The passed contact covers the first
        // composition, before LaunchedEffect has stored it.
        val selected = viewModel.getUserContact() ?: userContact
        if (showDetail && selected != null) {
            UserDetailRoute(
                details = selected,
                userDetailTypeInfo = UserDetailTypeInfo.ContactDetail,
                onBackClick = { showDetail = false }
            )
        } else {
            ContactListRoute(arguments = arguments, onItemSelected = onItemSelect)
        }
    } else {
        // The wide layout ignores showDetail and always hands the current selection to the detail
        // pane.
        ContactListWithDetailView(
            arguments = arguments,
            onItemSelect = onItemSelect,
            userDetails = viewModel.getUserContact() ?: userContact
        )
    }
}
