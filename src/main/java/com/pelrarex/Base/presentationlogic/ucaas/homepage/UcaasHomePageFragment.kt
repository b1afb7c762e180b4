/*
 * Hosts the home screen: a bottom navigation bar, a header and a support child fragment, and,
 * during a meeting, a widget and a content share overlay. In onViewCreated it first builds the
 * menu item handler from Koin with the binding and view model, then fills the bottom menu from the
 * dock options handler. Only on first creation, it picks the starting tab from the
 * "GlobalNavigation" argument. It then wires the view model's LiveData events to handler objects
 * that are given this fragment. Portrait lock and the window insets listener are set in
 * onViewCreated and undone in onDestroy and onDestroyView.
 */
package com.pelrarex.Base.presentationlogic.ucaas.homepage

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.commit
import com.rensatia.meeting.MeetingState
import com.rensatia.ui.util.EventObserver
import com.rensatia.ui.util.extensions.isTablet
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.GlobalNavigationBundle
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.UcaasHomePageBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.meeting.collabboard.singletap.ObserveFunctionAdapter
import com.pelrarex.Base.presentationlogic.meeting.contentshare.ContentShareOverlayFragment
import com.pelrarex.Base.presentationlogic.meeting.interpreter.status.InterpreterStatusObserverAdapter
import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.meeting.InAppWidgetContainerFragment
import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.meeting.MeetingViewState
import com.pelrarex.Base.presentationlogic.ucaas.homepage.bottombar.BottomNavigationMenuItemUIHandler
import com.pelrarex.Base.presentationlogic.ucaas.homepage.bottombar.DockMenuOptionsUiHandler
import com.pelrarex.Base.presentationlogic.ucaas.homepage.bottombar.DockNavigator
import com.pelrarex.Base.presentationlogic.ucaas.homepage.bottombar.MenuTabId
import com.pelrarex.Base.presentationlogic.ucaas.homepage.notification.UcaasNotificationUiHandler
import com.pelrarex.Base.presentationlogic.ucaas.homepage.topbar.UcaasHeaderNotificationFragment
import com.pelrarex.Base.presentationlogic.util.extensions.forcePortraitMode
import com.pelrarex.Base.presentationlogic.util.extensions.isForcePortraitMode
import com.pelrarex.Base.presentationlogic.util.extensions.resetUserChoiceOrientationMode
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber
import java.lang.ref.WeakReference

class UcaasHomePageFragment : BaseFragment<UcaasHomePageBinding>() {


    private val viewModel: UcaasHomePageViewModel by viewModel()
    private val ucaasHomePageNavigator by inject<UcaasHomePageNavigator>()
    private val dockNavigator by inject<DockNavigator>()
    private val dockMenuOptionsUtil: DockMenuOptionsUiHandler by inject {
        // This handler is created lazily on first access, and its parameters are captured
        // then. The first use must come after the binding is inflated, which here is
        // onViewCreated.
        parametersOf(disposable)
    }
    /**
     * Assigned only in onViewCreated, so any call to the getter before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var menuItemUiHandler: BottomNavigationMenuItemUIHandler


    private lateinit var notificationUiHandler: UcaasNotificationUiHandler

    fun getBottomNavigationMenuItemUiHandler(): BottomNavigationMenuItemUIHandler {
        return menuItemUiHandler
    }

    fun getUcaasViewModel(): UcaasHomePageViewModel {
        return viewModel
    }

    /**
     * Each entry becomes a menu item whose id is its tabId and whose order is its list index. The
     * item is then read back by position, which expects the menu to start empty. Must run after
     * menuItemUiHandler is assigned, since the badge and icon calls go through it.
     */
    fun populateBottomNavigationMenu() {
        Timber.tag("UcaasHomePageFragment").d("EnabledMenuList:{${dockMenuOptionsUtil.bottomNavigationMenuList.size}}")
        dockMenuOptionsUtil.bottomNavigationMenuList.forEachIndexed { index, item ->
            viewBinding.bottomNavigation.menu.add(
                Menu.NONE,
                item.tabId,
                index,
                item.label
            )
            val menuOption = viewBinding.bottomNavigation.menu.getItem(index)
            // A positive count shows a badge with that number, for example 3 gives
            // createCountBatch(id, 3). Zero or a negative count removes the badge. The observer is
            // tied to the view lifecycle, so it stops when the view is destroyed.
            item.itemCount.observe(viewLifecycleOwner, ObserveFunctionAdapter(
                { count: Long ->
                    if (count > 0) {
                        getBottomNavigationMenuItemUiHandler().createCountBatch(
                            menuOption.itemId,
                            count
                        )
                    } else {
                        getBottomNavigationMenuItemUiHandler().removeCountBatch(menuOption.itemId)
                    }
                },
                4
            ))
            getBottomNavigationMenuItemUiHandler().setupMenuIcon(menuOption)
        }
    }

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // attachToRoot is false, so the container is not given the view here.
        viewBindingInternal = UcaasHomePageBinding.inflate(inflater, container, false)
    }

    override fun onDestroy() {
        // Undoes the forcePortraitMode call from onViewCreated, and only when portrait is
        // currently forced.
        if (activity?.isForcePortraitMode() == true) {
            activity?.resetUserChoiceOrientationMode()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Drops the listener set in onViewCreated, which was built with this fragment, so the
        // decor view stops calling back into a fragment whose view is gone.
        activity?.window?.decorView?.setOnApplyWindowInsetsListener(null)
        getBottomNavigationMenuItemUiHandler().onDestroy()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            // Read on every resume, so the view model gets the current picture-in-picture state
            // after the screen comes back.
            val isInPipMode = it.isInPictureInPictureMode
           Timber.tag("UcaasHomePageFragment").d("onResume is in pip: $isInPipMode")
            getUcaasViewModel().onPipModeChanged(isInPipMode)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Koin passes these parameters by position, so their order must match the handler's
        // definition. A new handler is built for each view.
        menuItemUiHandler = get {
            parametersOf(WeakReference(this),
                disposable,
                viewBinding,
                getUcaasViewModel(),
                dockMenuOptionsUtil,
                dockNavigator)
        }
        populateBottomNavigationMenu()
        // initBottomNavigationListener is a function-typed property, called with the fragment
        // arguments, which may be null.
        getBottomNavigationMenuItemUiHandler().initBottomNavigationListener.invoke(arguments)

        // Consumes the Global NavigationBundle object only once i.e. when
        // saved Instance state is null

        if(savedInstanceState == null) {
            val globalNavigationBundle = arguments?.let {
                // API 33 and above use the typed overload. Older versions cast with as?, which
                // yields null if the stored value is not a GlobalNavigationBundle, and that falls
                // through to the default selection.
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getParcelable("GlobalNavigation", GlobalNavigationBundle::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<Parcelable>("GlobalNavigation") as? GlobalNavigationBundle
                }
            }
            if(globalNavigationBundle != null) {
                // The flags are checked in order and the first true one wins. If both
                // navigateToMeetingsTab and navigateToContactDetail are true, only the meetings
                // tab is selected.
                if (globalNavigationBundle.navigateToMeetingsTab) {
                    viewBinding.bottomNavigation.selectedItemId = MenuTabId.MeetingsTabId.tabId
                } else if (globalNavigationBundle.navigateToContactDetail) {
                    viewBinding.bottomNavigation.selectedItemId = MenuTabId.Contacts.tabId
                } else if (globalNavigationBundle.navigateToMessageDetail) {
                    viewBinding.bottomNavigation.selectedItemId = MenuTabId.MessagesTabId.tabId
                    // Posted to the view's message queue so that it runs after the current pass,
                    // which includes the tab change from the line above.
                    viewBinding.bottomNavigation.post(PostMessageDetailNavigation(
                       0, this, globalNavigationBundle)
                    )
                } else {
                    getBottomNavigationMenuItemUiHandler().setBottomMenuDefaultSelection()
                }
            } else {
                getBottomNavigationMenuItemUiHandler().setBottomMenuDefaultSelection()
            }
        }
        // isTablet() is null when the fragment has no activity, and the view model receives that
        // null.
        if (getUcaasViewModel().shouldRestrictOrientation(activity?.isTablet())){
            activity?.forcePortraitMode()
        }

        childFragmentManager.commit {
            // Reusing a child fragment found in the container keeps the instance restored after
            // recreation, instead of replacing it with a fresh one.
            val headerNotificationFragment = childFragmentManager.findFragmentById(R.id.ucaasTopBarContainer) ?: UcaasHeaderNotificationFragment()
            replace(R.id.ucaasTopBarContainer, headerNotificationFragment)
            val homeSupportFragment = childFragmentManager.findFragmentById(R.id.homeSupportFragment) ?: UcaasHomeSupportFragment()
            replace(R.id.homeSupportFragment, homeSupportFragment)
            // The meeting widget and content share overlay are added only when a meeting state
            // other than OutOfMeeting is current and the fetched view state is not Hide. Otherwise
            // the containers are left as they are.
            if (getUcaasViewModel().meetingState.value !is MeetingState.OutOfMeeting) {
                val viewState = getUcaasViewModel().fetchMeetingViewState()
                if (viewState != MeetingViewState.Hide) {
                    replace(R.id.widgetMeetingViewContainer, InAppWidgetContainerFragment())
                    replace(R.id.contentShareOverlay, ContentShareOverlayFragment())
                }
            }
        }
        // Built after the binding and view model exist, because both are handed in, and
        // observeNotification is called right after.
        notificationUiHandler = get {
            parametersOf(WeakReference(this),
                getUcaasViewModel(),
                viewBinding)
        }
        notificationUiHandler.observeNotification()
        getUcaasViewModel().bottomNavigationVisibility.observe(
            viewLifecycleOwner,
            InterpreterStatusObserverAdapter(BottomNavigationVisibilityHandler(this@UcaasHomePageFragment), 3)
        )
        getUcaasViewModel().messagingAppProfileIconClickEvent.observe(
            viewLifecycleOwner,
            EventObserver(MessagingProfileIconClickHandler(this@UcaasHomePageFragment))
        )
        getUcaasViewModel().headerSearchIconClickEvent.observe(
            viewLifecycleOwner,
            EventObserver(HeaderSearchClickHandler(this@UcaasHomePageFragment))
            )

        // Set per view and cleared in onDestroyView.
        activity?.window?.decorView?.setOnApplyWindowInsetsListener(ApplyWindowInsetsListener(this))
        // Called after the menu is populated and the default or requested tab is set.
        getBottomNavigationMenuItemUiHandler().observeSwitchTo()

        getUcaasViewModel().meetNowEvent.observe(
            viewLifecycleOwner,
            EventObserver(MeetNowHandler(this@UcaasHomePageFragment))
        )
        getUcaasViewModel().joinMeetingEvent.observe(
            viewLifecycleOwner,
            EventObserver(JoinMeetingHandler(this@UcaasHomePageFragment))
        )
        getUcaasViewModel().hideMoreOptionsClickEvent.observe(viewLifecycleOwner,
            EventObserver(HideMoreOptionsHandler(this@UcaasHomePageFragment))
            )

        getUcaasViewModel().reorderEvent.observe(
            viewLifecycleOwner,
            EventObserver(ReorderHandler(this@UcaasHomePageFragment))
            )

        getUcaasViewModel().alreadyInMeeting.observe(
            viewLifecycleOwner,
            EventObserver(AlreadyInMeetingHandler(this@UcaasHomePageFragment))
        )

        getUcaasViewModel().pipModeChanged.observe(
            viewLifecycleOwner,
            EventObserver(PipModeChangedHandler(this@UcaasHomePageFragment))
        )
    }

    /**
     * The lambda returns null when the fragment has no context, in which case no dialog is shown.
     */
    private val showAlreadyInMeetingDialog: () -> Unit? = {
        context?.let {
            val title = it.resources.getString(R.string.meeting_in_progress_title)
            val errorMessage = it.resources.getString(R.string.meeting_in_progress_msg)
            showErrorDialog(errorMessage, title)
        }
    }

    /**
     * Shown on the activity's supportFragmentManager with tag "ERROR_DIALOG". Nothing happens when
     * the fragment is detached.
     */
    private fun showErrorDialog(message: String, title: String) {
        activity?.let {
            BaseDialogFragment.builder(
                title = title,
                message = message,
                confirmTxt = getString(android.R.string.ok),
                cancelable = true
            ).show(it.supportFragmentManager, "ERROR_DIALOG")
        }
    }

    companion object {
        /**
         * A null bundle leaves the arguments null. With no GlobalNavigation entry, onViewCreated
         * then applies the default bottom menu selection.
         */
        fun newInstance(bundle: Bundle?): UcaasHomePageFragment = UcaasHomePageFragment().apply {
            arguments = bundle
        }
    }
}
