/*
 * Adapters that turn the home page's LiveData events and posted runnables into work on
 * UcaasHomePageFragment. A handler whose fragment has been collected does nothing of its own.
 * Handlers that touch viewBinding also return while the fragment has no view. Navigation goes
 * through UcaasHomePageNavigator and other objects resolved with Koin's get on the fragment. Dock
 * visibility is worked out from the view model's bottomNavigationVisibility together with the
 * keyboard or picture-in-picture state, so these handlers and the view model must agree on that
 * flag.
 */
package com.pelrarex.Base.presentationlogic.ucaas.homepage

import android.net.Uri
import android.view.View
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.visible
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.GlobalNavigationBundle
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.ModuleUIEventsManager
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.ucaas.globalsearch.UcaasGlobalSearchFragment
import com.pelrarex.Base.presentationlogic.ucaas.homepage.bottombar.DockNavigator
import com.pelrarex.Base.presentationlogic.ucaas.homepage.bottombar.MoreOptionVisibility
import com.pelrarex.Base.presentationlogic.windowmanager.WindowInfoManager
import org.koin.android.ext.android.get
import java.lang.ref.WeakReference

// Handlers of the home page's observers and posted actions. Each holds the fragment weakly.

/** Opens the chat named by the bundle, once the Messages tab has been selected. */
class PostMessageDetailNavigation(
    private val delay: Int,
    fragment: UcaasHomePageFragment,
    private val bundle: GlobalNavigationBundle
) : Runnable {
    private val fragmentReference = WeakReference(fragment)
    override fun run() {
        // Every step is a safe call, so a collected fragment makes the whole chain null and no
        // chat is opened; otherwise the contact and chat ids from the bundle go to
        // ModuleUIEventsManager.
        fragmentReference.get()?.get<ModuleUIEventsManager>()?.onMessageClick(bundle.contactId, bundle.chatId)
    }
}

class BottomNavigationVisibilityHandler(fragment: UcaasHomePageFragment) : (Boolean) -> Unit {
    private val fragmentReference = WeakReference(fragment)
    override fun invoke(isVisible: Boolean) {
        // A fragment can still be reachable after its view is destroyed, and viewBinding is only
        // usable while a view exists, so both conditions are checked before touching the dock.
        val fragment = fragmentReference.get()?.takeIf { it.view != null } ?: return
        if (isVisible) fragment.viewBinding.bottomNavigation.visible() else fragment.viewBinding.bottomNavigation.gone()
    }
}

class MessagingProfileIconClickHandler(fragment: UcaasHomePageFragment) : (Unit) -> Unit {
    private val fragmentReference = WeakReference(fragment)
    override fun invoke(unit: Unit) {
        val fragment = fragmentReference.get() ?: return
        // The navigator gets the weak reference rather than the fragment itself.
        fragment.get<UcaasHomePageNavigator>().onProfileClicked(fragmentReference)
    }
}

class HeaderSearchClickHandler(fragment: UcaasHomePageFragment) : (Unit) -> Unit {
    private val fragmentReference = WeakReference(fragment)
    override fun invoke(unit: Unit) {
        val fragment = fragmentReference.get() ?: return
        // A new UcaasGlobalSearchFragment instance is built for every click.
        fragment.get<UcaasHomePageNavigator>().onSearchClicked(UcaasGlobalSearchFragment(), fragmentReference)
    }
}

/** Hides the dock while the keyboard is up. */
class ApplyWindowInsetsListener(fragment: UcaasHomePageFragment) : View.OnApplyWindowInsetsListener {
    private val fragmentReference = WeakReference(fragment)
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        // Without a live view there is nothing to hide, but the insets are still passed on below.
        fragmentReference.get()?.takeIf { it.view != null }?.let { fragment ->
            val imeVisible = WindowInsetsCompat.toWindowInsetsCompat(insets, view)
                .isVisible(WindowInsetsCompat.Type.ime())
            // Null (not yet emitted) counts as allowed. Keyboard up: hidden whatever the flag.
            // Keyboard down with flag false: hidden. Keyboard down with true or null: shown.
            val visible = !imeVisible && fragment.getUcaasViewModel().bottomNavigationVisibility.value != false
            if (visible) fragment.viewBinding.bottomNavigation.visible() else fragment.viewBinding.bottomNavigation.gone()
        }
        // The insets are handed to the view's own default handling and its result is returned, so
        // adding the dock logic does not consume them.
        return view.onApplyWindowInsets(insets)
    }
}

class MeetNowHandler(fragment: UcaasHomePageFragment) : (GlobalNavigationBundle) -> Unit {
    private val fragmentReference = WeakReference(fragment)
    override fun invoke(bundle: GlobalNavigationBundle) {
        val fragment = fragmentReference.get() ?: return
        // fragment.activity is passed as it is, so it may be null if the fragment is detached.
        fragment.get<UcaasHomePageNavigator>().onMeetNow(fragment.get<WindowInfoManager>(), fragment.activity, bundle)
    }
}

class JoinMeetingHandler(fragment: UcaasHomePageFragment) : (Uri) -> Unit {
    private val fragmentReference = WeakReference(fragment)
    override fun invoke(uri: Uri) {
        val fragment = fragmentReference.get() ?: return
        // The link to join is passed with the host activity, which may be null.
        fragment.get<UcaasHomePageNavigator>().onJoinMeeting(fragment.activity, uri)
    }
}

class HideMoreOptionsHandler(fragment: UcaasHomePageFragment) : (Unit) -> Unit {
    private val fragmentReference = WeakReference(fragment)
    override fun invoke(unit: Unit) {
        val fragment = fragmentReference.get()?.takeIf { it.view != null } ?: return
        // The tag matches the one DockNavigator.showMoreOptions uses, so only that child page is
        // removed; if it is absent, only the container and state below change.
        fragment.childFragmentManager.findFragmentByTag(DockNavigator.MORE_OPTIONS_TAG)?.let {
            fragment.childFragmentManager.beginTransaction().remove(it).commit()
        }
        // commit only schedules the removal, so the container is hidden right away instead of
        // waiting for the transaction.
        fragment.viewBinding.moreOptionsFragmentContainer.gone()
        // The dock's More state is set back to Hide so the bottom bar handler stops treating More
        // as open.
        fragment.getBottomNavigationMenuItemUiHandler().updateMoreOptionState(MoreOptionVisibility.Hide)
    }
}

/** Rebuilds the dock after the tab order changed and keeps the selected tab. */
class ReorderHandler(fragment: UcaasHomePageFragment) : (Unit) -> Unit {
    private val fragmentReference = WeakReference(fragment)
    override fun invoke(unit: Unit) {
        val fragment = fragmentReference.get()?.takeIf { it.view != null } ?: return
        // The selection is read before the menu is cleared, because clearing and repopulating
        // loses it.
        val selected = fragment.getBottomNavigationMenuItemUiHandler().selectedTab
        fragment.viewBinding.bottomNavigation.menu.clear()
        fragment.populateBottomNavigationMenu()
        // If the old tab is no longer in the rebuilt menu, the default selection is used. For
        // example, Messages was selected but messaging was withdrawn, so findItem returns null.
        if (selected != null && fragment.viewBinding.bottomNavigation.menu.findItem(selected) != null) {
            fragment.viewBinding.bottomNavigation.selectedItemId = selected
        } else {
            fragment.getBottomNavigationMenuItemUiHandler().setBottomMenuDefaultSelection()
        }
    }
}

class AlreadyInMeetingHandler(fragment: UcaasHomePageFragment) : (Unit) -> Unit {
    private val fragmentReference = WeakReference(fragment)
    override fun invoke(unit: Unit) {
        val fragment = fragmentReference.get() ?: return
        // The dialog needs the activity's fragment manager; without an activity nothing is shown.
        val activity = fragment.activity ?: return
        // This is a cancelable dialog with a single OK button, shown under the "ERROR_DIALOG" tag.
        BaseDialogFragment.builder(
            title = activity.getString(R.string.meeting_in_progress_title),
            message = activity.getString(R.string.meeting_in_progress_msg),
            confirmTxt = activity.getString(android.R.string.ok),
            cancelable = true
        ).show(activity.supportFragmentManager, "ERROR_DIALOG")
    }
}

/** In picture-in-picture only the meeting shows: the dock and the top bar are hidden. */
class PipModeChangedHandler(fragment: UcaasHomePageFragment) : (Boolean) -> Unit {
    private val fragmentReference = WeakReference(fragment)
    override fun invoke(isInPipMode: Boolean) {
        val fragment = fragmentReference.get()?.takeIf { it.view != null } ?: return
        with(fragment.viewBinding) {
            if (isInPipMode) {
                bottomNavigation.gone()
                ucaasTopBarContainer.gone()
            } else {
                // On leaving picture-in-picture, the top bar always returns, but the dock returns
                // only if the view model has not set its visibility to false.
                if (fragment.getUcaasViewModel().bottomNavigationVisibility.value != false) bottomNavigation.visible()
                ucaasTopBarContainer.visible()
            }
        }
    }
}
