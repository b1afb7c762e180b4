/*
 * Shows the global search UI inside a Compose view and picks its presentation from the window
 * width: full screen when the width is Compact, a fixed-size dialog otherwise. One Koin view model
 * feeds both paths with dialog visibility and event LiveData. onViewCreated attaches the event
 * observers and a fragment-result listener to the view lifecycle. Back presses, dialog dismissal
 * and item taps all go through the injected navigator, which acts on the parent fragment's child
 * fragment manager.
 */
package com.pelrarex.Base.presentationlogic.ucaas.globalsearch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.rensatia.ui.util.extensions.onBackPressed
import com.ralnoren.ucaas.common.presentationlogic.dialog.BjnCustomDialog
import com.ralnoren.ucaas.common.presentationlogic.search.SearchNavGraph
import com.ralnoren.ucaas.common.presentationlogic.search.UcaasGlobalSearchViewModel
import com.ralnoren.ucaas.common.theme.RalnorenTheme
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.pelrarex.Base.presentationlogic.upcomingschedule.CalendarDataDetail
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class UcaasGlobalSearchFragment : Fragment() {

    /**
     * Scoped to this fragment, so the composables and the observers in onViewCreated share one
     * instance.
     */
    private val ucaasGlobalSearchViewModel by viewModel<UcaasGlobalSearchViewModel>()

    private val ucaasGlobalNavigator by inject<GlobalSearchNavigator>()

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            // Disposes the composition when the view lifecycle is destroyed, so it does not
            // outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Recalculated on configuration changes such as a resize or unfold, so the
                // presentation can switch while the fragment stays alive.
                val windowSizeClass = calculateWindowSizeClass(requireActivity())

                val widthSizeClass = windowSizeClass.widthSizeClass

                // Only Compact counts as foldable; Medium and Expanded both take the dialog
                // branch.
                val isSearchFoldable =
                    (widthSizeClass == WindowWidthSizeClass.Compact)
                RalnorenTheme {
                    // Compact widths show the search full screen, wider ones in a dialog
                    if (isSearchFoldable) {
                        SearchContainer()
                    } else {
                        SearchDialog()
                    }
                }
            }
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers are tied to viewLifecycleOwner, so they detach with the view and do not
        // pile up when the view is recreated.
        ucaasGlobalSearchViewModel.switchToEventLiveData.observe(viewLifecycleOwner, SwitchToEventHandler(this))
        ucaasGlobalSearchViewModel.meetNowEventLiveData.observe(viewLifecycleOwner, MeetNowEventHandler(this))
        // The listener sits on the activity's manager, so the result must be set there under this
        // key; if the fragment has no activity, no listener is registered.
        activity?.supportFragmentManager
            ?.setFragmentResultListener(
                SEARCHED_MEETING_DETAILS_JOIN_CALLBACK_LISTENER,
                viewLifecycleOwner,
                SearchedDetailsJoinListener(this, 2),
            )
        // Back is routed to the navigator instead of the default pop.
        onBackPressed {
            onBackClick()
        }
    }

    @Composable
    private fun SearchDialog() {
        val modifier = Modifier
            .width(ralnorenDimension.profileDialogWidth)
            .height(ralnorenDimension.profileDialogHeight)
        // While this flag is false, the wide layout draws nothing.
        if (ucaasGlobalSearchViewModel.dialogState.value) {
            BjnCustomDialog(
                onDismissRequest = { onBackClick() },
                content = { SearchContainer() },
                modifier = modifier,
                shape = RectangleShape,
                contentModifier = Modifier.padding(ralnorenDimension.profileDialogContentPadding),
            )
        }
    }

    @Composable
    private fun SearchContainer() {
        // Both presentations reuse this same graph, which supplies the nav controller and contact
        // view model to the search content.
        SearchNavGraph { navController, contactHomeViewModel ->
            ThemeContent(
                onBackClick = onBackClick,
                onMeetingItemClick = navigateToContactDetailPage,
                searchViewModel = ucaasGlobalSearchViewModel,
                navController = navController,
                contactHomeViewModel = contactHomeViewModel,
            )
        }
    }

    /**
     * Kept as a property so back press, dialog dismissal and the search screen share one lambda;
     * if there is no parent fragment, null is passed to the navigator.
     */
    internal val onBackClick: () -> Unit = {
        ucaasGlobalNavigator.removeSearchPage(parentFragment?.childFragmentManager)
    }

    /**
     * Passes the tapped calendar item to the navigator, using the same parent child manager as
     * onBackClick.
     */
    private val navigateToContactDetailPage:(calendarDetail: CalendarDataDetail) ->Unit ={calendarDetail ->
        ucaasGlobalNavigator.navigateToSearchedDetail(parentFragment?.childFragmentManager, calendarDetail)
    }

    companion object {
        const val SEARCH_MEETING_DETAIL_SCREEN_EVENT = "searchMeetingDetailScreenEvent"
    }
}
