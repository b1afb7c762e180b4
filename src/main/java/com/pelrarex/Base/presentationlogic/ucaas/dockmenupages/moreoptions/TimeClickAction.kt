package com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.moreoptions

import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.ModuleUIEventsManager
import com.pelrarex.Base.presentationlogic.ucaas.homepage.bottombar.MenuItem

/**
 * Click handler of a More row: hides the More list, then opens the row's tab in the home page.
 */
fun TimeClickAction(
    hideComposeMoreOptionsView: () -> Unit,
    moduleUIEventsManager: ModuleUIEventsManager,
    menuItem: MenuItem
): () -> Unit = {
    hideComposeMoreOptionsView()
    moduleUIEventsManager.onNavigateToHostPage(menuItem.tabId)
}
