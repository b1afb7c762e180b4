/*
 * Hosts the meetings top bar as a Compose app bar inside a fragment. It reads the title and
 * search-icon flags from the view model and passes profile and search taps to the injected
 * navigator, together with the child fragment manager of this fragment's grandparent.
 */
package com.pelrarex.Base.presentationlogic.ucaas.homepage.topbar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import com.ralnoren.ucaas.common.presentationlogic.homepagetopbar.GlobalAppBar
import com.ralnoren.ucaas.common.theme.RalnorenTheme
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.ucaas.globalsearch.UcaasGlobalSearchFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class UcaasMeetingHeaderFragment : Fragment() {

    private val viewModel: UcaasMeetingHeaderViewModel by viewModel()
    private val headerNavigator: UcaasHeaderNavigator by inject()

    @Composable
    fun AppBar() {
        // The title falls back to an empty string when the dock is hidden. Each tap handler
        // reaches the fragment manager through two parent hops, so it passes null when this
        // fragment has no parent or no grandparent.
        GlobalAppBar(
            title = if (viewModel.isShowDock()) stringResource(R.string.meetings) else "",
            displaySearchIcon = viewModel.displaySearchIcon,
            onProfileIconClick = {
                Timber.tag("UcaasMeetingHeaderFragment").d("profile icon clicked")
                val fragmentManager = parentFragment?.parentFragment?.childFragmentManager
                headerNavigator.onProfileClicked(fragmentManager)
            },
            onSearchIconClick = {
                val fragmentManager = parentFragment?.parentFragment?.childFragmentManager
                Timber.tag("UcaasMeetingHeaderFragment").d("search icon clicked")
                headerNavigator.onSearchClicked(UcaasGlobalSearchFragment(), fragmentManager)
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view-model values are read each time the app bar composes inside RalnorenTheme.
        return ComposeView(requireContext()).apply {
            setContent {
                RalnorenTheme {
                    // Calling AppBar inside RalnorenTheme lets the global app bar draw with the
                    // theme that wraps it.
                    AppBar()
                }
            }
        }
    }

    companion object {
    }
}
