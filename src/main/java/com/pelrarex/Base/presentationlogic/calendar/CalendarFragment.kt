/*
 * Shows the calendar providers the user can connect: device, Outlook and Google. In onViewCreated,
 * a button is shown and given a click listener for each provider name the view model lists. The
 * managed-configuration callback then sets each button's visibility from its own flags, and when
 * no provider is allowed it switches the screen to a "no calendar available" state with only the
 * OK button. Click handling lives in separate listener classes that receive this fragment, and
 * view model UI events come back through CalendarUiStateObserver. The configuration manager is
 * initialised in onViewCreated and deinitialised in onDestroyView, so these calls must stay
 * paired.
 */
package com.pelrarex.Base.presentationlogic.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.ui.util.EventObserver
import com.rensatia.ui.util.extensions.hideKeyboard
import com.rensatia.ui.util.extensions.invisible
import com.rensatia.ui.util.extensions.onBackPressed
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.ralnoren.core.businesslogic.calendar.ManagedConfigCalendarManager
import com.ralnoren.core.businesslogic.calendar.ManagedConfigData
import com.ralnoren.core.businesslogic.permission.PermissionManager
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.getDeviceModel
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.CalendarBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.util.BrowserLaunchUtils
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class CalendarFragment : BaseFragment<CalendarBinding>() {

    internal val calendarViewModel: CalendarViewModel by viewModel()
    internal val calendarNavigator: CalendarNavigator by inject()
    private val browserLaunchUtils: BrowserLaunchUtils by inject()
    internal val permissionManager: PermissionManager by inject()
    private  val managedConfigCalendarManager: ManagedConfigCalendarManager by inject()

    companion object {


        // The flag is stored under the same key that onViewCreated reads for back handling, so the
        // two strings must match.
        fun newInstance(shouldNavigateToDefaultPage: Boolean): CalendarFragment {
            return CalendarFragment().apply {
                val args = Bundle()
                args.putBoolean("shouldNavigateToDefaultPage", shouldNavigateToDefaultPage)
                arguments = args
            }
        }
    }

    /**
     * Builds a non-cancelable dialog whose only button is OK. The elvis branch runs only when
     * there is no activity or fragment manager: no dialog is shown and an error is logged.
     */
    private val calendarPermissionDialog: (String, String) -> Unit = { title: String, message: String ->
        BaseDialogFragment.builder(
            title = title,
            subtitle = message,
            negative = getString(android.R.string.ok),
            requestKey = "PermissionDialogRequestKey",
            cancelable = false
        ).let {

            activity?.supportFragmentManager?.also { fragmentManager ->
                it.show(
                    fragmentManager,
                    "PermissionRationaleDialog"
                )
            }
                ?: Timber.tag("CalendarFragment").e("activity is null in permission dialog")
        }
    }

    /**
     * A granted result starts the device calendar addition. A denied result logs it and shows the
     * permission rationale dialog built from string resources.
     */
    internal val onCalendarPermission: (Boolean) -> Unit = { result ->
        if (result) {
            initiateDeviceCalendarAddition()
        } else {
            Timber.tag("CalendarFragment").i("Calendar permission wasn't granted")
            calendarPermissionDialog(
                this.getString(R.string.permission_required),
                this.getString(R.string.calendar_permission_error)
            )
        }
    }

    /**
     * The provider selection is posted to the device button's queue, so it runs after the current
     * UI work. It is skipped if the activity is gone by then. The analytics event is tracked at
     * once, before the posted selection runs.
     */
    private fun initiateDeviceCalendarAddition() {
        val eventPropertiesMap = mutableMapOf<String, Any>()
        viewBinding.btnDeviceCalendar.post { activity?.let { calendarViewModel.onProviderSelected(it, "native") } }
        eventPropertiesMap["calendarType"] = "native"
        analyticsManager.trackEvent(AnalyticsEvent("calendarAddInitiated", eventPropertiesMap))
    }

    /**
     * A cancelable dialog with only OK; nothing is shown when there is no activity.
     */
    internal fun showMessage(title: String, message: String) {
        BaseDialogFragment.builder(
            title = title,
            subtitle = message,
            negative = resources.getString(android.R.string.ok),
            cancelable = true
        ).let {
            activity?.supportFragmentManager?.let { fragmentManager ->
                it.show(fragmentManager, "tagNoCalendarMessage")
            }
        }
    }

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        viewBindingInternal = CalendarBinding.inflate(inflater,container,false)
    }

    override fun onDestroyView() {
        // Deinitialised before super so it pairs with initialiseManager in onViewCreated.
        managedConfigCalendarManager.deInitialiseManager()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A white status bar needs light-appearance mode so the status icons are drawn dark and
        // stay readable.
        activity?.window?.statusBarColor = ContextCompat.getColor(requireContext(),R.color.white)
        activity?.window?.let { WindowCompat.getInsetsController(it,view).isAppearanceLightStatusBars = true }
        onBackPressed {
            // getBoolean gives false when the key is absent; the whole argument is null when the
            // fragment has no arguments.
            calendarNavigator.onBackPress(
                activity,
                arguments?.getBoolean("shouldNavigateToDefaultPage")
            )
        }
        // One map is passed to both the Outlook and Google listeners, so entries one writes can be
        // seen by the other.
        val eventPropertiesMap = mutableMapOf<String, Any>()
        val calendarList = calendarViewModel.calendarProviders
        Timber.tag("CalendarFragment")
            .i("calendarlist size:${calendarViewModel.calendarProviders.size}")
        // Matching is exact and case sensitive; any other provider name gets no button and no
        // listener.
        calendarList.forEach { calendarTypeName ->

            when (calendarTypeName) {
                "native" -> {
                    viewBinding.btnDeviceCalendar.also {
                        it.visible()
                        disposable += it.onClick(DeviceCalendarClickListener(this))
                    }

                }

                "Outlook" -> {
                    viewBinding.btnOutlookCalendar.also {
                        it.visible()
                        disposable += it.onClick(
                            OutlookCalendarClickListener(
                                viewBinding,
                                this,
                                calendarTypeName,
                                eventPropertiesMap
                            )
                        )
                    }
                }

                "Google" -> {
                    viewBinding.btnGoogleCalendar.also {
                        it.visible()
                        disposable += it.onClick(
                            GoogleCalendarClickListener(
                                viewBinding,
                                this,
                                calendarTypeName,
                                eventPropertiesMap
                            )
                        )
                    }
                }
            }
        }

        // These subscriptions join the same disposable as the provider buttons, so the base
        // fragment's disposal covers them too.
        viewBinding.btnDoItLater.onClick(DoItLaterClickListener(this)).addTo(disposable)
        viewBinding.btnOk.onClick(OkClickListener(this)).addTo(disposable)
        // Bound to viewLifecycleOwner so observation stops when the view is destroyed, not the
        // fragment.
        calendarViewModel.calendarUIState.observe(
            viewLifecycleOwner,
            EventObserver(CalendarUiStateObserver(this))
        )

        managedConfigCalendarManager.initialiseManager()
        // Show only the calendar options that the managed configuration allows
        managedConfigCalendarManager.currentCalendarState {
            // The cast throws if the callback delivers any other ManagedConfigData type.
            val calendarData=it as ManagedConfigData.CalendarData
            // Runs only when all three flags are false. The heading text changes, Do It Later
            // becomes invisible but keeps its layout space, and OK becomes the only action.
            if(!calendarData.isDevice && !calendarData.isOffice365 && !calendarData.isGoogle){
                managedConfigCalendarManager.removeCalendar()
                viewBinding.calHeading.text = getString(R.string.no_calendar_available_heading)
                viewBinding.calSubHeading.text = getString(R.string.no_calendar_available_sub_heading)
                viewBinding.btnDoItLater.invisible()
                viewBinding.btnOk.visible()
            }
            // These assignments replace the visibility set in the provider loop. The device button
            // is always GONE on a Portal device, even when isDevice is true.
            viewBinding.btnDeviceCalendar.visibility = if (getDeviceModel()==DeviceModel.Portal || !calendarData.isDevice) View.GONE else View.VISIBLE
            viewBinding.btnOutlookCalendar.visibility = if (calendarData.isOffice365) View.VISIBLE else View.GONE
            viewBinding.btnGoogleCalendar.visibility = if(!calendarData.isGoogle) View.GONE else View.VISIBLE
        }
        // Closes any open soft keyboard once the screen is set up.
        hideKeyboard()
    }

}
