/*
 * Hosts a Compose screen inside a fragment. newInstance packs its inputs into the fragment
 * arguments. onCreateView reads the user details back from them and renders HomeContent inside the
 * app theme, passing the window width size class so the layout can adapt.
 */
package com.ralnoren.ucaas.common.presentationlogic.contacthome

import android.os.Build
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

import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.GlobalNavigationBundle
import com.ralnoren.ucaas.common.theme.RalnorenTheme

class ContactHomeFragment : Fragment() {

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val composeView = ComposeView(requireContext())
        // Disposes the composition when the fragment's view lifecycle is destroyed, not when the
        // view detaches, so content survives a temporary detach but is released together with the
        // view.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        // Android 13 and later use the typed getParcelable; older releases use the untyped call
        // with a safe cast. Missing arguments, a missing entry or a different type all give null.
        val userContact = arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("USER_DETAILS", UserDetails::class.java)
            } else {
                bundle.getParcelable("USER_DETAILS") as? UserDetails
            }
        }
        composeView.setContent {
            // Computed inside the composition, so it updates when the activity's window size
            // changes.
            val windowSizeClass = calculateWindowSizeClass(requireActivity())
            RalnorenTheme {
                HomeContent(
                    fragment = this@ContactHomeFragment,
                    userContact = userContact,
                    widthSizeClass = windowSizeClass.widthSizeClass
                )
            }
        }
        return composeView
    }

    companion object {
        fun newInstance(
            profilePicUrl: String?,
            pageTitle: String,
            globalNavigationBundle: GlobalNavigationBundle?
        ): ContactHomeFragment {
            val contactHomeFragment = ContactHomeFragment()
            contactHomeFragment.apply {
                // The USER_DETAILS key must match the one onCreateView reads; a null navigation
                // bundle stores null under it.
                arguments = bundleOf(
                    "profilePicUrl" to profilePicUrl,
                    "pageTitle" to pageTitle,
                    "USER_DETAILS" to globalNavigationBundle?.userDetails
                )
            }
            return contactHomeFragment
        }
    }
}
