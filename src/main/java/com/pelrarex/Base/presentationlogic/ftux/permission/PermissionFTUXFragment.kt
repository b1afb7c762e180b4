/*
 * Hosts the first-run permission screen as a Compose view and links PermissionFTUXViewModel to a
 * rationale dialog and to PermissionFTUXNavigator. onViewCreated sets a white status bar with dark
 * icons, blocks back presses and locks phones to portrait. It then starts the permission flow and
 * listens for the dialog's answer under the same request key the dialog was built with. onDestroy
 * undoes the portrait lock, and the continue button passes a weak activity reference to the
 * navigator.
 */
package com.pelrarex.Base.presentationlogic.ftux.permission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import com.rensatia.ui.util.extensions.isTablet
import com.rensatia.ui.util.extensions.onBackPressed
import com.ralnoren.ucaas.common.theme.RalnorenTheme
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.base.dialog.DIALOG_INTERACTION
import com.pelrarex.Base.presentationlogic.base.dialog.DIALOG_INTERACTION_POSITIVE
import com.pelrarex.Base.presentationlogic.ftux.PermissionFTUXViewModel
import com.pelrarex.Base.presentationlogic.util.extensions.forcePortraitMode
import com.pelrarex.Base.presentationlogic.util.extensions.isForcePortraitMode
import com.pelrarex.Base.presentationlogic.util.extensions.resetUserChoiceOrientationMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.lang.ref.WeakReference

class PermissionFTUXFragment : Fragment() {
    private val navigatorLazy: Lazy<PermissionFTUXNavigator> = inject()

    private val viewModelLazy: Lazy<PermissionFTUXViewModel> = viewModel()

    /**
     * Passed to the view model so it can show the rationale dialog; the tag
     * "PermissionDialogRequestKey" must match the fragment result listener key below, or
     * onRationaleResult never fires.
     */
    private val rationaleDialogShower: (String, String) -> Unit = { title, message ->
        val dialog = BaseDialogFragment.builder(
            title = title,
            bodyText = message,
            leftButtonText = getString(android.R.string.cancel),
            rightButtonText = getString(android.R.string.ok),
            tag = "PermissionDialogRequestKey",
            isDestructive = false,
        )
        activity?.supportFragmentManager?.let { dialog.show(it, "PermissionRationaleDialog") }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition with the fragment's view lifecycle, not the fragment's, so
        // content is torn down when the view is destroyed.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            RalnorenTheme(

            ) {
                PermissionRoute(viewModelLazy.value, {
                    // The navigator clears this WeakReference after use, so nothing holds the
                    // activity past the click.
                    navigatorLazy.value.onContinueButtonClick(WeakReference(requireActivity()))
                })
            }
        }
    }

    override fun onDestroy() {
        // Orientation is reset only if portrait was forced, which happens only on non-tablets.
        if (activity?.isForcePortraitMode() == true) activity?.resetUserChoiceOrientationMode()
        super.onDestroy()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        activity?.window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.white)

        activity?.window?.let { window ->
            val windowInsetsController = WindowCompat.getInsetsController(window, view)
            windowInsetsController.isAppearanceLightStatusBars = true
        }
        // Back navigation is swallowed while this screen is shown; the handler only logs.
        onBackPressed {
            Timber.tag("FirstTimePermissionFragment")
                .i("onBackPressed from Permission Ftux fragment is currently blocked")
        }
        if (activity?.isTablet() == false) {
            activity?.forcePortraitMode()
        }
        // The dialog's answer comes back through the listener registered next, on the same
        // activity fragment manager the dialog is shown on.
        viewModelLazy.value.initiatePermissionFlow(rationaleDialogShower)
        // The listener is bound to this fragment's lifecycle; the answer counts as positive only
        // when DIALOG_INTERACTION equals DIALOG_INTERACTION_POSITIVE, so a missing value means
        // false.
        activity?.supportFragmentManager?.setFragmentResultListener(
            "PermissionDialogRequestKey",
            this,
        ) { _, result ->
            viewModelLazy.value.onRationaleResult(result.getString(DIALOG_INTERACTION) == DIALOG_INTERACTION_POSITIVE)
        }
    }
}
