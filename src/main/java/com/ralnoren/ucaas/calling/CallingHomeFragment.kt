/*
 * Hosts the calling home UI in a fragment by returning a ComposeView instead of an inflated
 * layout. Its content reads the activity's window width class and renders CallingHomeContent
 * inside the app theme, passing the fragment itself and that width. newInstance is the factory
 * that puts a profile picture URL and a page title into the fragment's arguments bundle.
 */
package com.ralnoren.ucaas.calling

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.ralnoren.ucaas.common.theme.RalnorenTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

class CallingHomeFragment : Fragment() {
    private val callLogsViewModel: CallLogsViewModel by viewModel<CallLogsViewModel>()

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle, so it ends with the
            // fragment's view rather than with the fragment instance.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Read inside the composition, so the width class recomputes when the activity
                // window changes size, for example on rotation.
                val widthSizeClass = calculateWindowSizeClass(requireActivity()).widthSizeClass
                RalnorenTheme() {
                    CallingHomeContent(
                        fragment = this@CallingHomeFragment,
                        widthSizeClass = widthSizeClass,
                    )
                }
            }
        }
    }

    companion object {
        fun newInstance(profilePicUrl: String?, pageTitle: String) =
            CallingHomeFragment().apply {
                // Stored under plain string keys; a null profilePicUrl is put in the bundle as
                // null.
                arguments = bundleOf(
                    "profilePicUrl" to profilePicUrl,
                    "pageTitle" to pageTitle
                )
            }
    }
}
