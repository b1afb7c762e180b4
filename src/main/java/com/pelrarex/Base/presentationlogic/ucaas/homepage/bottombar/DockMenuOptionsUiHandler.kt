package com.pelrarex.Base.presentationlogic.ucaas.homepage.bottombar

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.datastore.model.ReorderMenu
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.sync.ProvisioningStatus
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.ModuleUIEventsManager
import com.pelrarex.Base.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

/**
 * Works out the dock tabs from the provisioned features and the saved tab order. The first
 * [MAX_DOCK_TABS] enabled tabs go to the bottom bar; when there are more, the rest go to the
 * More list and a More tab ends the bar.
 */
class DockMenuOptionsUiHandler(
    private val ralnoRenClient: RalnoRenClient,
    private val userManager: UserManager,
    private val compositeDisposables: CompositeDisposable,
    private val dataStore: DataStore,
    private val userProvisioningManager: UserProvisioningManager,
    private val eventsManager: ModuleUIEventsManager
) {

    private var moreOptionVisibility: MoreOptionVisibility = MoreOptionVisibility.Hide

    init {
        // A feature provisioned (or withdrawn) after the dock was built changes its tabs: the home page rebuilds it.
        // It is asked on the main thread, after the page being built there (whose view model listens for it) is done.
        compositeDisposables.add(
            Observable.merge(
                userProvisioningManager.isCallingProvisioned.rxObservable,
                userProvisioningManager.isMessagingProvisioned.rxObservable,
                userProvisioningManager.isContactsProvisioned.rxObservable
            ).map { getEnabledMenuList().map { it.tabId } }
                .distinctUntilChanged()
                .skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ eventsManager.onReorderClick() }, { Timber.tag("DockMenuOptionsUiHandler").e(it) })
        )
    }

    val bottomNavigationMenuList: List<MenuItem>
        get() = getBottomNavigationMenuList()

    private fun label(id: Int): String = ralnoRenClient.ralnoRenContext.context.getString(id)

    private fun isProvisioned(status: ProvisioningStatus?) = status == ProvisioningStatus.Provisioned

    /** Enabled tabs in the user's saved order; tabs missing from the saved order keep their default place after it. */
    fun getEnabledMenuList(): List<MenuItem> {
        val enabled = mutableListOf(MenuItem(MenuTabId.MeetingsTabId.tabId, label(R.string.meetings)))
        if (isProvisioned(userProvisioningManager.isCallingProvisioned.value)) {
            enabled += MenuItem(MenuTabId.CallsTabId.tabId, label(R.string.calls))
        }
        if (isProvisioned(userProvisioningManager.isMessagingProvisioned.value)) {
            enabled += MenuItem(MenuTabId.MessagesTabId.tabId, label(R.string.messages))
        }
        if (isProvisioned(userProvisioningManager.isContactsProvisioned.value)) {
            enabled += MenuItem(MenuTabId.Contacts.tabId, label(R.string.contacts))
        }
        val order = dataStore.reorderMenu?.tabs ?: return enabled
        return enabled.sortedBy { item -> order.indexOf(item.tabId).let { if (it < 0) Int.MAX_VALUE else it } }
    }

    @JvmName("buildBottomNavigationMenuList")
    fun getBottomNavigationMenuList(): List<MenuItem> {
        val enabled = getEnabledMenuList()
        if (enabled.size <= MAX_DOCK_TABS) return enabled
        return enabled.take(MAX_DOCK_TABS - 1) + MenuItem(MenuTabId.More.tabId, label(R.string.more))
    }

    fun getMoreMenuList(): List<MenuItem> {
        val enabled = getEnabledMenuList()
        return if (enabled.size <= MAX_DOCK_TABS) emptyList() else enabled.drop(MAX_DOCK_TABS - 1)
    }

    /** Saves a new tab order and tells the home page to rebuild the dock. */
    fun saveMenuOrder(tabs: List<Int>) {
        dataStore.reorderMenu = ReorderMenu(tabs)
        eventsManager.onReorderClick()
    }

    fun getMoreOptionsVisibility(): MoreOptionVisibility = moreOptionVisibility

    fun onUpdateMoreOptionVisibility(visibility: MoreOptionVisibility) {
        moreOptionVisibility = visibility
    }

    companion object {
        const val MAX_DOCK_TABS = 5
    }
}
