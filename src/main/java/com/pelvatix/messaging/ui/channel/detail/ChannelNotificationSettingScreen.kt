/*
 * Shows a picker for one channel's notification setting. It clears the check flags on the view
 * model's option list and then checks the single option that matches the channel's stored
 * notification type. Each option is drawn as a clickable row inside a rounded card. Tapping a row
 * maps its menu type back to a ChannelNotificationSetting through the view model and passes the
 * result to updateSetting. The check marks come only from channel.notificationType, so they are
 * rebuilt each time this function recomposes. Both the app bar arrow and the system back gesture
 * call onBackPressed.
 */
package com.pelvatix.messaging.ui.channel.detail

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.ChannelNotificationSetting
import com.pelvatix.messaging.sdk.repo.model.Chat
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.messages.header.MessagingAppBar
import com.pelvatix.messaging.ui.model.MenuType
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.themes.VerizonColors
import com.pelvatix.messaging.ui.util.BackNavigationIcon
import com.pelvatix.messaging.ui.util.Divider

@Composable
fun ChannelNotificationSettingScreen(
    channel: Chat,
    viewModel: ChannelDetailViewModel,
    onBackPressed: () -> Unit,
    updateSetting: (ChannelNotificationSetting) -> Unit
) {
    // The check flags are set on these items during composition, before any row reads them, so the
    // reset and the when block below must run before the layout code.
    val menuOptions = viewModel.channelNotificationSettingOptions

    // Check only the option that matches the channel's current notification type
    menuOptions.forEach { it.isChecked = false }
    // The stored type is an Int and is compared with enum ordinals. Any value that matches neither
    // the mention ordinal nor the mute ordinal falls to the else branch, so unknown values show as
    // new-message notifications.
    when (channel.notificationType) {
        ChannelNotificationSetting.ONLY_MYSELF_MENTIONED.ordinal -> {
            // single throws if the list holds no item with this menu type, or more than one. The
            // option list must therefore hold exactly one entry for each of the three menu types
            // used here.
            menuOptions.single { it.menuType == MenuType.SETTING_NOTIFICATION_MENTION }.isChecked =
                true
        }

        ChannelNotificationSetting.MUTE.ordinal -> {
            menuOptions.single { it.menuType == MenuType.SETTING_NOTIFICATION_OFF }.isChecked =
                true
        }

        else -> {
            menuOptions.single { it.menuType == MenuType.SETTING_NOTIFICATION_NEW_MESSAGE }.isChecked =
                true
        }
    }

    // The colour comes from the default light palette rather than the active theme. The Scaffold
    // and the Surface both use it, so the margins around the card match the page.
    val backgroundColor = VerizonColors.defaultLightColors().bg_channel_details
    Scaffold(
        topBar = {
            MessagingAppBar(
                title = stringResource(R.string.vzm_title_notification),
                navigationIcon = {
                    BackNavigationIcon(onBackPressed = onBackPressed)
                })
        },
        backgroundColor = backgroundColor,
        content = { paddingValues ->
            Surface(
                modifier = Modifier
                    .padding(paddingValues),
                color = VerizonColors.defaultLightColors().bg_channel_details,
                elevation = 0.dp,
            ) {
                // Padding is applied before background, so the 16dp side margins and the top and
                // bottom margins stay outside the card's fill and show the page colour.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 16.dp,
                            top = 24.dp,
                            end = 16.dp,
                            bottom = 12.dp
                        )
                        .background(
                            color = MaterialTheme.colors.onPrimary,
                            shape = VZMClassicTheme.shapes.cardShape
                        ),
                    verticalArrangement = Arrangement.Top
                ) {
                    // The loop runs over indices rather than items because the index is also
                    // needed to decide where dividers go.
                    for (index in menuOptions.indices) {
                        val menuItem = menuOptions[index]
                        // The same label is used as the click label and as the semantics
                        // description, so accessibility services announce the option's name.
                        val contentDescription = stringResource(id = menuItem.name)
                        // onClick looks up the menu type at this index, converts it with
                        // getNotificationSettingType, and hands the result to the caller. It does
                        // not change isChecked itself.
                        Row(
                            modifier = Modifier
                                .padding(
                                    end = 16.dp
                                )
                                .height(56.dp)
                                .clickable(
                                    onClickLabel = contentDescription,
                                    role = null, onClick = {
                                        updateSetting(
                                            viewModel.getNotificationSettingType(
                                                menuOptions[index].menuType
                                            )
                                        )
                                    }
                                )
                                .semantics(mergeDescendants = false) {
                                    // With mergeDescendants set to false, the row's description is
                                    // set on the row alone and is not combined with the Text and
                                    // Icon inside it.
                                    this.contentDescription = contentDescription
                                },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(menuItem.name),
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(start = 16.dp),
                                color = MaterialTheme.colors.onSurface,
                                maxLines = 1,
                                style = VZMCustomTypography.btnLabelMedium
                            )
                            // Because the block above clears every flag and then sets exactly one,
                            // only one row shows this check icon.
                            if (menuOptions[index].isChecked) {
                                Icon(
                                    imageVector = ImageVector.vectorResource(R.drawable.ic_right),
                                    contentDescription = stringResource(R.string.vzm_right_arrow),
                                    modifier = Modifier
                                        .size(18.dp)
                                        .padding(top = 2.dp),
                                    tint = VerizonColors.defaultLightColors().audio_recorder_preview_color
                                )
                            }
                        }
                        // Dividers go only between rows. With three options, dividers follow the
                        // first and second rows, and none follows the last.
                        if (index < menuOptions.size - 1) {
                            Divider(
                                modifier = Modifier
                                    .padding(
                                        start = 16.dp
                                    )
                            )
                        }
                    }
                }
            }
        }
    )
    // This overrides the system back action while the screen is shown. The debug log is written
    // only when debug logging is enabled, and then the same onBackPressed callback as the app bar
    // arrow runs.
    BackHandler {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("chat.channel: BackHandler Messages screen")
        }
        onBackPressed()
    }
}
