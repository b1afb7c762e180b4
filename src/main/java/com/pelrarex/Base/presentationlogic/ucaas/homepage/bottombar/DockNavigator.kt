package com.pelrarex.Base.presentationlogic.ucaas.homepage.bottombar

import androidx.fragment.app.FragmentManager
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.ModuleUIEventsManager
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.SwitchTo
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.moreoptions.UcaasMoreOptionsFragment
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Opens the dock's More list and hands module switches on to the module that shows them.
 */
class DockNavigator : KoinComponent {

    fun showMoreOptions(fragmentManager: FragmentManager) {
        fragmentManager.beginTransaction()
            .replace(R.id.moreOptionsFragmentContainer, UcaasMoreOptionsFragment(), MORE_OPTIONS_TAG)
            .commit()
    }

    /** A messaging switch carries the room (chat) to open; the messaging module picks it up. */
    fun sendActiveRoomId(switchTo: SwitchTo) {
        if (switchTo is SwitchTo.Messaging) {
            get<ModuleUIEventsManager>().onSwitchEvent(switchTo)
        }
    }

    companion object {
        const val MORE_OPTIONS_TAG = "UcaasMoreOptionsFragment"
    }
}
