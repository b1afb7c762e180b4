package com.pelrarex.Base.presentationlogic.ucaas.profile

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.ralnoren.ucaas.common.presentationlogic.homepagetopbar.GlobalAppBarViewModel
import com.ralnoren.ucaas.common.presentationlogic.utility.ProfilePictureUI
import com.ralnoren.ucaas.common.theme.RalnorenTheme
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.pelrarex.Base.presentationlogic.settings.SettingsNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileSettingsFragment : Fragment() {

    private val globalAppBarViewModel: GlobalAppBarViewModel by viewModel()
    /**
     * Koin's viewModel() scopes these to this fragment, so they survive configuration changes such
     * as rotation.
     */
    private val profileSettingFragmentViewModel: ProfileSettingFragmentViewModel by viewModel()
    private val settingsNavigator: SettingsNavigator by inject()

    /**
     * Reads the fragment's resources, which requires the fragment to be attached to a context.
     */
    @Composable
    fun ProfilePhoto(
        profilePictureUrl: String?,
        onProfileIconClick: () -> Unit
    ) {
        // The photo is drawn only in portrait. In landscape this emits nothing, so the click
        // callback can never fire there.
        if (this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Border comes after size in the chain, so it is drawn inside the icon bounds rather
            // than enlarging them.
            ProfilePictureUI(
                modifier = Modifier
                    .clickable { onProfileIconClick() }
                    .size(ralnorenDimension.appBarProfileIconSize)
                    .border(
                        width = ralnorenDimension.profilePhotoBorder,
                        color = Color.White,
                        shape = CircleShape
                    ),
                url = profilePictureUrl,
                isGuest = false
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                RalnorenTheme {

                }
            }
        }
    }
}
