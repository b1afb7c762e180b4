/*
 * Renders the dock's "more" overflow menu as a vertical list, with one clickable row per MenuItem
 * from the handler's getMoreMenuList. MoreMenuOptions gets that list and a ModuleUIEventsManager
 * from Koin, then passes each item to BindMoreOptionsMenuItem. That function draws an optional
 * icon chosen by getMenuIcon, the uppercased label, and a divider under every row except the last.
 * A tap on a row runs the action that TimeClickAction builds from the hide callback, the manager
 * and the item.
 */
package com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.moreoptions

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnDivider
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.ModuleUIEventsManager
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.ucaas.homepage.bottombar.DockMenuOptionsUiHandler
import com.pelrarex.Base.presentationlogic.ucaas.homepage.bottombar.MenuItem
import com.pelrarex.Base.presentationlogic.ucaas.homepage.bottombar.MenuTabId

import org.koin.androidx.compose.get

import timber.log.Timber

@Composable
fun MoreMenuOptions(
    modifier: Modifier,
    dockMenuOptionsUtil: DockMenuOptionsUiHandler,
    hideComposeMoreOptionsView : () -> Unit
) {
    // Resolved through Koin on composition and shared by every row as its lifecycleManager.
    val moduleUIEventsManager: ModuleUIEventsManager = get()
   // Re-read on each recomposition; an empty list produces no rows, so the last() call below is
   // never reached.
   val moreMenuList : List<MenuItem> =  dockMenuOptionsUtil.getMoreMenuList()
    LazyColumn(
        modifier
    ) {
        // The divider test compares tab ids rather than positions: for tab ids A, B, C, rows A and
        // B get dividers and C does not, and any other item sharing C's tab id would also lose its
        // divider.
        items(moreMenuList) { item ->
            BindMoreOptionsMenuItem(
                menuItem = item,
                //This is to disable the visiblity of divider in last menuItem
                showDivider = (moreMenuList.last().tabId != item.tabId),
                lifecycleManager = moduleUIEventsManager,
                hideComposeMoreOptionsView = hideComposeMoreOptionsView
            )
        }

    }

}

@Composable
private fun BindMoreOptionsMenuItem(
    menuItem: MenuItem,
    showDivider: Boolean = true,
    lifecycleManager: ModuleUIEventsManager,
    hideComposeMoreOptionsView : () -> Unit
) {
    // Logs on every composition of a row, not only on clicks.
    Timber.tag("MoreMenuOptions").d("TabId of MenuItem:${menuItem.tabId}")
    val menuIcon : Painter? = getMenuIcon(menuItem)
    val labelText: String = menuItem.label
    // The whole full-width row is the tap target, and its height comes from the
    // moreOptionsItemWidth dimension.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(ralnorenDimension.moreOptionsItemWidth)
            .background(ralnorenColors.background)
            .clickable(
                onClick =
                TimeClickAction(hideComposeMoreOptionsView, lifecycleManager, menuItem)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // A null icon skips the Image, and with it the start margin and icon spacer, so the label
        // begins at the row's edge.
        menuIcon?.let {
            Image(
                painter = it,
                contentDescription = "",
                modifier = Modifier
                    .wrapContentHeight()
                    .wrapContentWidth()
                    .padding(
                        start = ralnorenDimension.moreOptionItemStartMargin,
                        end = ralnorenDimension.moreOptionIconTextSpacer,
                    )
            )
        }

        BjnTextView(
            labelText.uppercase(),
            style = ralnorenTypography.subtitle1
        )

    }

    // Drawn after the Row rather than inside it, so it sits below the row at full width.
    if(showDivider) {
        BjnDivider(thickness = ralnorenDimension.cameraDeviceItemDividerWidth)
    }
}

@Composable
fun getMenuIcon(item: MenuItem) : Painter? {

    // Must be composable because painterResource only works during composition; tab ids not
    // matched here yield null, giving a row with a label only.
    return when(item.tabId) {
        MenuTabId.CallsTabId.tabId -> painterResource(id = R.drawable.call_icon_inactive)
        MenuTabId.Contacts.tabId -> painterResource(id = R.drawable.ucaas_contacts_inactive)
        MenuTabId.MessagesTabId.tabId -> painterResource(id = R.drawable.ucaas_messaging_inactive)
        MenuTabId.MeetingsTabId.tabId -> painterResource(id = R.drawable.ucaas_video_call_inactive)
        MenuTabId.FilesTabId.tabId ->painterResource(id = R.drawable.ucaas_file)
        MenuTabId.VoiceRecordingTabId.tabId ->painterResource(id = R.drawable.ucaas_voice_recording)
        else-> null
    }
}
