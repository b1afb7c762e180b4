/*
 * Turns two notification click events from the home-page view model into screen changes. An
 * accepted-call event adds a calling fragment to the calling container. A messaging event selects
 * the messages tab and passes its payload to the view model's receiver. Both events then remove
 * the profile and search pages through the header navigator.
 */
package com.pelrarex.Base.presentationlogic.ucaas.homepage.notification

import com.rensatia.ui.util.EventObserver
import com.ralnoren.ucaas.calling.calling.CallingFragment
import com.ralnoren.ucaas.common.presentationlogic.notification.UcaasNotificationManager
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.UcaasHomePageBinding
import com.pelrarex.Base.presentationlogic.ucaas.homepage.UcaasHomePageFragment
import com.pelrarex.Base.presentationlogic.ucaas.homepage.UcaasHomePageViewModel
import com.pelrarex.Base.presentationlogic.ucaas.homepage.bottombar.MenuTabId
import com.pelrarex.Base.presentationlogic.ucaas.homepage.topbar.UcaasHeaderNotificationNavigator
import java.lang.ref.WeakReference
import timber.log.Timber

/**
 * Holds the fragment only weakly, so this handler does not by itself keep a destroyed home page
 * alive.
 */
class UcaasNotificationUiHandler(
    private val fragmentReference: WeakReference<UcaasHomePageFragment>,
    private val ucaasHomePageViewModel: UcaasHomePageViewModel,
    private val ucaasHeaderNotificationNavigator: UcaasHeaderNotificationNavigator,
    private val ucaasHomePageBinding: UcaasHomePageBinding,
    private val ucaasNotificationManager: UcaasNotificationManager
) {

    fun observeNotification() {
        // Does nothing if the fragment is already gone. Otherwise both observers are bound to its
        // view lifecycle owner, so the fragment's view must exist when this is called.
        fragmentReference.get()?.let { fragment ->
            ucaasHomePageViewModel.acceptCallNotificationClickEvent.observe(
                fragment.viewLifecycleOwner,
                EventObserver {
                    Timber.tag("UcaasNotificationUiHandler").i("acceptCallNotificationClickEvent observed")
                    // The calling fragment goes into the child fragment manager and is added on
                    // top of the container rather than replacing what is there.
                    val fragmentManager = fragment.childFragmentManager
                    fragmentManager.beginTransaction().apply {
                        add(
                            R.id.callingContainer,
                            CallingFragment.newInstance(
                                it.first,
                                it.second
                            )
                        )
                    }.commit()
                    // The weak reference is read again here rather than using the captured
                    // fragment, so a cleared reference passes null to the navigator.
                    ucaasHeaderNotificationNavigator.removeProfilePage(fragmentReference.get()?.childFragmentManager)
                    ucaasHeaderNotificationNavigator.removeSearchPage(fragmentReference.get()?.childFragmentManager)
                }
            )

            ucaasHomePageViewModel.messagingNotificationContentClickEvent.observe(
                fragment.viewLifecycleOwner,
                EventObserver {
                    Timber.tag("UcaasNotificationUiHandler").i("messagingNotificationContentClickEvent observed")
                    ucaasHomePageBinding.bottomNavigation.selectedItemId = MenuTabId.MessagesTabId.tabId
                    ucaasNotificationManager.clearAndroidNotification(1009)
                    // Posting queues the module switch to run after the tab change set above.
                    ucaasHomePageBinding.bottomNavigation.post {
                        ucaasHomePageViewModel.receiver.switchModule(it)
                    }
                    ucaasHeaderNotificationNavigator.removeProfilePage(fragmentReference.get()?.childFragmentManager)
                    ucaasHeaderNotificationNavigator.removeSearchPage(fragmentReference.get()?.childFragmentManager)
                }
            )
        }
    }
}
