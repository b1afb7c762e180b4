/*
 * Shows the current availability as a profile row with its icon and label, and opens the presence
 * update page when tapped. The status icon goes in the row's start slot, and a fixed navigation
 * icon sits at the end.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.profilepage

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController

import com.rensatia.presence.AvailabilityStatus
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.navigation.ProfileSettingsScreen
import com.ralnoren.ucaas.common.theme.ralnorenDimension

@Composable
fun PresenceStatusUI(navController: NavController, availabilityStatus: State<AvailabilityStatus>) {
    // Reading the State's value here makes the row recompose whenever the status changes. The when
    // has no else branch, so any new status value needs its own icon and label pair before this
    // compiles.
    val (icon, status) = when (availabilityStatus.value) {
        AvailabilityStatus.Available -> Pair(R.drawable.available, R.string.available)
        AvailabilityStatus.Away -> Pair(R.drawable.away_icon, R.string.away)
        AvailabilityStatus.Offline -> Pair(R.drawable.offline_status, R.string.offline)
        AvailabilityStatus.DoNotDisturb -> Pair(R.drawable.dnd_icon, R.string.do_not_disturb)
    }
    // The modifier below replaces the row's default icon size with the presence icon size and
    // equal side padding.
    ProfileItemComposable(
        R.drawable.navigation_icon,
        icon,
        stringResource(status),
        { navController.navigate(ProfileSettingsScreen.PresenceStatusUpdatePage.route) },
        Modifier.padding(
            start = ralnorenDimension.presenceAvailabilityStatusIconPadding,
            end = ralnorenDimension.presenceAvailabilityStatusIconPadding
        )
            .size(ralnorenDimension.presenceAvailabilityStatusIcon)
    )
}
