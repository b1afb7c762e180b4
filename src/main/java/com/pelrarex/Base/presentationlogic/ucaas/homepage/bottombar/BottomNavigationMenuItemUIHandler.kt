/*
 * Runs the home page's bottom navigation bar by mapping menu item ids to child fragments of the
 * home fragment. A tab switch hides the active fragment and then shows or creates the requested
 * one in one transaction, and the view model records the active tag. Selections come from three
 * places: the bar's listeners (installed through initBottomNavigationListener), host-page events
 * observed at construction, and view model switch events observed once observeSwitchTo is called.
 * It also sets item icons, attaches custom layouts and count badges to items, and toggles the More
 * options container on tablets. The fragment is held weakly, so steps that need it are skipped
 * once it is gone or onDestroy has cleared it.
 */
package com.pelrarex.Base.presentationlogic.ucaas.homepage.bottombar

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.content.res.AppCompatResources
import com.rensatia.ui.util.EventObserver
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.isTablet
import com.rensatia.ui.util.extensions.visible
import com.ralnoren.ucaas.calling.CallingHomeFragment
import com.ralnoren.ucaas.calling.calling.CallingFragment
import com.ralnoren.ucaas.common.presentationlogic.contacthome.ContactHomeFragment
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.GlobalNavigationBundle
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.ModuleUIEventsManager
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.SwitchTo
import com.ralnoren.ucaas.messaging.presentationlogic.home.MessagingHomeFragment
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.UcaasHomePageBinding
import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.ucaasmeetinglanding.UcaasMeetingLandingFragment
import com.pelrarex.Base.presentationlogic.ucaas.homepage.UcaasHomePageFragment
import com.pelrarex.Base.presentationlogic.ucaas.homepage.UcaasHomePageViewModel
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import timber.log.Timber

/**
 * moduleUIEventsManager is not kept as a property because it is only needed while init registers
 * its observer.
 */
class BottomNavigationMenuItemUIHandler(
    private val fragmentReference: WeakReference<UcaasHomePageFragment>,
    private val compositeDisposable: CompositeDisposable,
    private val ucaasHomePageBinding: UcaasHomePageBinding,
    private val ucaasHomePageViewModel: UcaasHomePageViewModel,
    private val dockMenuOptionsUiHandler: DockMenuOptionsUiHandler,
    private val dockNavigator: DockNavigator,
    moduleUIEventsManager: ModuleUIEventsManager,
    private val context: Context
) {

    /**
     * Stays null until the first selection. handleSelection sets it on every branch except More,
     * so tapping More leaves the previous tab recorded. navigateToHostPage never sets it.
     */
    var selectedTab: Int? = null

    /**
     * Construction must happen after the fragment's view exists, because reading
     * viewLifecycleOwner before then throws. If the fragment is already gone, no host-page
     * observer is registered at all.
     */
    init {
        fragmentReference.get()?.run {
            moduleUIEventsManager.navigateToHostPage.observe(
                viewLifecycleOwner, EventObserver<Int> { tabId ->
                    navigateToHostPage(tabId)
                }
            )
        }
    }

    /**
     * Shows the same fragments as the bar's tabs but does not move the bar's selected item or
     * selectedTab, so the bar can show a different tab from the visible page. Ids without a
     * fragment are only logged.
     */
    private fun navigateToHostPage(tabId: Int) {
        when (tabId) {
            MenuTabId.CallsTabId.tabId -> {
                showFragment(tab = CALLING_FRAGMENT_TAG, openKeyboard = true)
            }
            MenuTabId.Contacts.tabId -> {
                showFragment(tab = CONTACT_FRAGMENT_TAG, openKeyboard = true)
            }
            MenuTabId.MessagesTabId.tabId -> {
                showFragment(tab = MESSAGE_FRAGMENT_TAG, openKeyboard = true)
            }
            MenuTabId.MeetingsTabId.tabId -> {
                showFragment(tab = MEETING_FRAGMENT_TAG)
            }
            else -> Timber.tag(TAG).i("TabId of Host Page:$tabId")
        }
    }

    /**
     * Serves both the selected and the reselected listener, so tapping the current tab runs
     * showFragment again. Only the Contacts branch passes on the Bundle that was captured when the
     * listeners were installed.
     */
    private fun handleSelection(item: android.view.MenuItem, savedInstanceState: Bundle?) {
        when (item.itemId) {
            MenuTabId.CallsTabId.tabId -> {
                showFragment(tab = CALLING_FRAGMENT_TAG, openKeyboard = true)
                selectedTab = item.itemId
            }
            MenuTabId.Contacts.tabId -> {
                showFragment(savedInstanceState, CONTACT_FRAGMENT_TAG, true)
                selectedTab = item.itemId
            }
            MenuTabId.MessagesTabId.tabId -> {
                showFragment(tab = MESSAGE_FRAGMENT_TAG, openKeyboard = true)
                selectedTab = item.itemId
            }
            MenuTabId.More.tabId -> {
                // With an empty More list the tap does nothing.
                if (dockMenuOptionsUiHandler.getMoreMenuList().isNotEmpty()) {
                    if (context.isTablet()) {
                        // On tablets the More tab toggles the side container instead of opening a sheet
                        if (dockMenuOptionsUiHandler.getMoreOptionsVisibility() == MoreOptionVisibility.Hide) {
                            Timber.tag(TAG).d("Show MoreOptions")
                            ucaasHomePageBinding.moreOptionsFragmentContainer.visible()
                            dockMenuOptionsUiHandler.onUpdateMoreOptionVisibility(MoreOptionVisibility.Show)
                            fragmentReference.get()?.childFragmentManager?.let {
                                dockNavigator.showMoreOptions(it)
                            }
                        } else {
                            Timber.tag(TAG).d("Hide MoreOptions")
                            ucaasHomePageBinding.moreOptionsFragmentContainer.gone()
                            dockMenuOptionsUiHandler.onUpdateMoreOptionVisibility(MoreOptionVisibility.Hide)
                        }
                    } else {
                        // On phones every tap asks the navigator to show the options again, and no
                        // visibility state is tracked.
                        fragmentReference.get()?.childFragmentManager?.let {
                            dockNavigator.showMoreOptions(it)
                        }
                    }
                }
            }
            MenuTabId.MeetingsTabId.tabId -> {
                showFragment(tab = MEETING_FRAGMENT_TAG)
                selectedTab = item.itemId
            }
            else -> {
                Timber.tag(TAG).i(item.itemId.toString())
                selectedTab = item.itemId
            }
        }
    }

    /**
     * Ids that match no branch keep whatever icon they already have.
     */
    fun setupMenuIcon(menuItem: android.view.MenuItem) {
        when (menuItem.itemId) {
            MenuTabId.CallsTabId.tabId -> {
                setMenuIcon(menuItem, R.drawable.ucaas_calls_icon_selector)
            }
            MenuTabId.Contacts.tabId -> {
                setMenuIcon(menuItem, R.drawable.ucaas_contacts_icon_selector)
            }
            MenuTabId.MessagesTabId.tabId -> {
                setMenuIcon(menuItem, R.drawable.ucaas_message_icon_selector)
            }
            MenuTabId.More.tabId -> {
                setMenuIcon(menuItem, R.drawable.ucaas_more_options)
            }
            MenuTabId.MeetingsTabId.tabId -> {
                setMenuIcon(menuItem, R.drawable.ucaas_meetings_icon_selector)
            }
            MenuTabId.FilesTabId.tabId -> {
                setMenuIcon(menuItem, R.drawable.ucaas_file)
            }

            MenuTabId.VoiceRecordingTabId.tabId -> {
                setMenuIcon(menuItem, R.drawable.ucaas_voice_recording)
            }
            else -> Timber.tag(TAG).i("Unhandled")
        }
    }

    private fun setMenuIcon(item: android.view.MenuItem, icon: Int) {
        item.icon = AppCompatResources.getDrawable(context, icon)
    }

    /**
     * Each call adds another observer, so calling it twice handles every event twice. Setting
     * selectedItemId on the bar triggers its item-selected listener, so the Messaging and Contact
     * events go through handleSelection.
     */
    fun observeSwitchTo() {
        fragmentReference.get()?.let { fragment ->
            ucaasHomePageViewModel.getSwitchToEvent().observe(fragment.viewLifecycleOwner,
                { event ->
                    when (event) {
                        is SwitchTo.Messaging -> {
                            ucaasHomePageBinding.bottomNavigation.selectedItemId = MenuTabId.MessagesTabId.tabId
                        }
                        is SwitchTo.Contact -> {
                            ucaasHomePageBinding.bottomNavigation.selectedItemId = MenuTabId.Contacts.tabId
                        }
                        is SwitchTo.Calling -> {
                            // The call screen is added on top in callingContainer and is never
                            // recorded as the active tag. Each Calling event adds a new
                            // CallingFragment.
                            ucaasHomePageViewModel.makeCall(event.extension, event.name, event.profilePic)
                            val fragmentTransaction = fragment.childFragmentManager.beginTransaction()
                            fragmentTransaction.add(R.id.callingContainer, CallingFragment.newInstance(event.name, event.profilePic, event.extension))
                            fragmentTransaction.commit()
                        }
                        // Switches within the search (back, join) leave the tab as it is.
                        else -> {}
                    }

                    // This runs for every event, including the ignored ones. Posting defers it
                    // until the bar has processed the selection change made above.
                    ucaasHomePageBinding.bottomNavigation.post {
                        dockNavigator.sendActiveRoomId(event)
                    }
                })
        }
    }

    /**
     * Observers already registered stay bound to the view lifecycle. After this, every method that
     * reads the fragment reference skips its fragment work.
     */
    fun onDestroy() {
        fragmentReference.clear()
        compositeDisposable.clear()
    }

    /**
     * The position in the dock menu list is assumed to match the order of the bar's item views.
     * For example, with the list [Calls, Contacts, Messages], Messages gives index 2 and the third
     * item view.
     */
    fun createCustomBatch(
        menuTabId: Int,
        @LayoutRes layout: Int,
        tabDrawable: Drawable? = null,
        enabled: Boolean = true
    ) {
        val localMenuList = dockMenuOptionsUiHandler.getBottomNavigationMenuList()
        // If no entry matches, indexOf(null) gives -1, getChildAt then returns null, and the
        // inflated view is never attached.
        val index = localMenuList.indexOf(localMenuList.firstOrNull { menuItem -> menuItem.tabId == menuTabId })
        val itemView = ucaasHomePageBinding.bottomNavigation
                .getChildAt(0)
                .let { it as? BottomNavigationMenuView }
                ?.getChildAt(index)
                ?.let { it as? BottomNavigationItemView }

        // The item view is passed as the parent only to resolve layout params; attaching is done
        // explicitly by addView.
        LayoutInflater.from(context)
                .inflate(layout, itemView, false)
                .also { itemView?.addView(it) }

        // Both the icon and enabled are applied only when a drawable is given and the tab was
        // found, so passing enabled alone changes nothing.
        tabDrawable?.takeIf { index >= 0 }?.let {
            ucaasHomePageBinding.bottomNavigation
                    .menu.getItem(index)?.apply { icon = tabDrawable; isEnabled = enabled }

        }
    }

    fun removeCustomBatch(
        menuTabId: Int,
        @IdRes batchIconId: Int
    ) {
        val localMenuList = dockMenuOptionsUiHandler.getBottomNavigationMenuList()
        val index = localMenuList.indexOf(localMenuList.firstOrNull { menuItem -> menuItem.tabId == menuTabId })
        with(ucaasHomePageBinding.bottomNavigation.getChildAt(0) as BottomNavigationMenuView) {
            // Returns silently when the tab is not in the menu list or has no matching item view.
            val itemView = getChildAt(index) as? BottomNavigationItemView ?: return

            with(itemView) {
                removeView(findViewById(batchIconId))
            }
        }
    }

    /**
     * The badge is keyed by menu item id rather than position. With three characters allowed, the
     * badge can show at most 99, so a count of 150 displays as "99+".
     */
    fun createCountBatch(menuTabId: Int, count: Long) {
        ucaasHomePageBinding.bottomNavigation.getOrCreateBadge(menuTabId).apply {
            maxCharacterCount = 3
            number = count.toInt()
            isVisible = true
        }
    }

    fun removeCountBatch(menuTabId: Int) {
        ucaasHomePageBinding.bottomNavigation.removeBadge(menuTabId)
    }

    /**
     * Selecting the first item fires the selected listener, so the first page only appears if
     * initBottomNavigationListener has already been invoked.
     */
    fun setBottomMenuDefaultSelection() {
        val menuList = dockMenuOptionsUiHandler.getBottomNavigationMenuList()
        if (menuList.isNotEmpty() == true) {
            ucaasHomePageBinding.bottomNavigation.selectedItemId = menuList.first().tabId
        }else{
            Timber.tag(TAG).i("BottomMenu list is empty")
        }
    }

    /**
     * Each read returns a new lambda; nothing happens until it is invoked with the saved state,
     * which both listeners then keep.
     */
    val initBottomNavigationListener: (Bundle?) -> Unit
        get() = { savedInstanceState: Bundle? ->
            ucaasHomePageBinding.bottomNavigation.setOnItemReselectedListener {
                handleSelection(it, savedInstanceState)
            }
            ucaasHomePageBinding.bottomNavigation.setOnItemSelectedListener {
                handleSelection(it, savedInstanceState)
                true
            }
        }

    /**
     * The view model's bottom navigation is reset even when the fragment is gone. Each tag's
     * fragment is created once and reused afterwards, so savedInstanceState only affects the first
     * creation of the Contacts page.
     */
    fun showFragment(savedInstanceState: Bundle? = null, tab: String?, openKeyboard: Boolean = false) {
        ucaasHomePageViewModel.resetBottomNavigation()
        fragmentReference.get()?.let { fragment ->
            val transaction = fragment.childFragmentManager.beginTransaction()
            // If the requested tab is already active, it is hidden and shown again in the same
            // transaction and ends up shown.
            ucaasHomePageViewModel.getActiveFragmentTag()?.let { tag ->
                fragment.childFragmentManager.findFragmentByTag(tag)?.let { transaction.hide(it) }
            }
            // The let yields the transaction when a fragment with this tag exists. A null result
            // means the page has never been added.
            if (fragment.childFragmentManager.findFragmentByTag(tab)?.let { transaction.show(it) } == null) {

                val fragmentInstance = when (tab) {
                    MEETING_FRAGMENT_TAG -> {
                        UcaasMeetingLandingFragment()
                    }
                    CONTACT_FRAGMENT_TAG ->{
                    ContactHomeFragment.newInstance(
                        ucaasHomePageViewModel.getProfilePicUrl(),
                        context.resources.getString(R.string.contacts),
                        savedInstanceState?.getParcelable<GlobalNavigationBundle>("GlobalNavigation")
                    )
                }
                    MESSAGE_FRAGMENT_TAG -> {
                        MessagingHomeFragment.newInstance(
                            ucaasHomePageViewModel.getProfilePicUrl(),
                            context.resources.getString(R.string.messages)
                        )
                    }
                    CALLING_FRAGMENT_TAG -> {
                        CallingHomeFragment.newInstance(
                            ucaasHomePageViewModel.getProfilePicUrl(),
                            context.resources.getString(R.string.calls)
                        )
                    }
                    else -> null
                }

                fragmentInstance?.apply {
                    Timber.tag(TAG).i("Adding $tab to Home")
                    transaction.add(R.id.hostFragmentContainer, fragmentInstance, tab)
                }
            }

            if (openKeyboard) {
                // The soft input mode is set on the whole activity window and stays set; showing
                // the meeting tab does not change it back.
                fragment.activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }

            transaction.commit()
            // The tag is recorded right after commit, which only schedules the transaction, so the
            // next switch hides this tag even before it is on screen.
            ucaasHomePageViewModel.setActiveFragmentTag(tab)
        }
    }

    /**
     * Forwards the state only on tablets; it changes the recorded state but not the container's
     * own visibility.
     */
    fun updateMoreOptionState(moreOptionVisibility: MoreOptionVisibility) {
        Timber.tag(TAG).d("Hide MoreOptions called")
        if (context.isTablet()) {
            dockMenuOptionsUiHandler.onUpdateMoreOptionVisibility(moreOptionVisibility)
        }
    }

    companion object{
        /**
         * Unlike the other tags, this one is public.
         */
        const val MEETING_FRAGMENT_TAG = "meetingFragmentTag"
        private const val CALLING_FRAGMENT_TAG = "callingFragmentTag"
        private const val CONTACT_FRAGMENT_TAG = "contactFragmentTag"
        private const val MESSAGE_FRAGMENT_TAG = "messageFragmentTag"
        private const val TAG = "BottomNavigationMenuItemUIHandler"
    }
}
