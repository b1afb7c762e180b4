/*
 * Hosts the calling screen as a Compose view inside a fragment and reacts to call-transfer results
 * from the shared CallingViewModel. On first creation it records whether the bottom app bar was
 * visible and then hides it. On recreation it takes that value from the saved state instead. When
 * the view is destroyed it puts the bar back to the recorded state. While the view exists, it
 * collects the transfer state, shows a snackbar for Completed or Error, and then clears the state.
 * A back press removes the fragment from its parent manager.
 */
package com.ralnoren.ucaas.calling.calling

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.rensatia.ui.util.extensions.onBackPressed
import com.ralnoren.ucaas.calling.R
import com.ralnoren.ucaas.calling_core.model.TransferState
import com.ralnoren.ucaas.common.presentationlogic.utility.SnackBarUiHelper
import com.ralnoren.ucaas.common.theme.RalnorenTheme
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.lang.ref.WeakReference

/**
 * Fragment for *Calling screen*.
 */
class CallingFragment : Fragment() {

    private val viewModel: CallingViewModel by viewModel()

    private var bottomAppBarWasVisible: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A null bundle means first creation. After recreation the bar has already been hidden
        // here, so the original visibility comes from the saved bundle and the view model is not
        // read again.
        if( savedInstanceState == null){
            bottomAppBarWasVisible = viewModel.isBottomAppBarVisible()
            // Hides the bottom bar while the calling screen is shown. The earlier state is kept in
            // bottomAppBarWasVisible and restored in onDestroyView.
            viewModel.onBottomBarVisibilityChange(false)
        } else {
            bottomAppBarWasVisible = savedInstanceState.getBoolean(BOTTOM_APP_BAR_WAS_VISIBLE)
        }

        return ComposeView(requireContext()).apply {
        // The composition is disposed when the fragment's view lifecycle is destroyed, not when
        // the ComposeView is detached from its window.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        setContent {
            RalnorenTheme {
                CallingContent(callingFragment = this@CallingFragment)
            }
        }
    }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed and
        // starts again with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.transferState.collect { state ->
                when (state) {
                    TransferState.Completed -> {
                        val snackBarMessage = activity?.getString(R.string.transfer_initiated).orEmpty()
                        SnackBarUiHelper.showSnackBar(
                            WeakReference(activity),
                            snackBarMessage,
                        )
                        // The state is cleared after the snackbar so that a Completed value
                        // collected again does not show a second snackbar. Error is cleared the
                        // same way.
                        viewModel.clearTransferState()
                    }

                    TransferState.Error -> {
                        val snackBarMessage = activity?.getString(R.string.transfer_failed).orEmpty()
                        SnackBarUiHelper.showSnackBar(
                            WeakReference(activity),
                            snackBarMessage,
                        )
                        viewModel.clearTransferState()
                    }

                    else -> {
                        // Any other transfer state is only logged and leaves the screen unchanged.
                        Timber.tag("CallingFragment").i("other transfer states")
                    }
                }
            }
        }
        onBackPressed {
            // The removal runs only while the fragment is still attached to an activity.
            activity?.let {
                parentFragmentManager.beginTransaction().remove(this@CallingFragment).commit()
            }

        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(BOTTOM_APP_BAR_WAS_VISIBLE, bottomAppBarWasVisible)
    }

    override fun onDestroyView() {
        // The bar state recorded at creation is restored before the view is torn down, so leaving
        // the screen undoes the hiding done in onCreateView.
        viewModel.onBottomBarVisibilityChange(bottomAppBarWasVisible)
        super.onDestroyView()
    }

    companion object {
        internal const val PROFILE_PIC_URL = "profilePicUrl"
        internal const val PAGE_TITLE = "pageTitle"
        internal const val CALL_TO = "callTo"
        private const val BOTTOM_APP_BAR_WAS_VISIBLE = "bottomAppBarWasVisible"

        /**
         * Only pageTitle is required. The profile picture URL and callTo may be null, and callTo
         * defaults to null. The keys are internal so that code in this module can read them back
         * from the arguments.
         */
        fun newInstance(pageTitle: String, profilePicUrl: String?, callTo: String? = null) = CallingFragment().apply {
            arguments = bundleOf(PROFILE_PIC_URL to profilePicUrl, PAGE_TITLE to pageTitle, CALL_TO to callTo)
        }
    }
}
