/*
 * Builds the settings panel that lives in the activity's drawer. It inflates the layout and fills
 * its containers with child setting fragments, chosen by the view model's settings type, the
 * device model and a feature flag. It also wires the app-bar buttons. A stream of
 * SettingsModification values from the view model toggles the save button. Drawer callbacks hide
 * the keyboard and remove this fragment once the drawer closes. The drawer listener added in
 * onViewCreated is removed in onDestroyView, so the two must stay paired.
 */
package com.pelrarex.Base.presentationlogic.settings

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentTransaction
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.hideKeyboard
import com.rensatia.ui.util.extensions.onBackPressed
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.onLongClick
import com.rensatia.ui.util.extensions.visible
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.deviceModel
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.SettingsBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.cameraselection.CameraSelectionSettingOptionFragment
import com.pelrarex.Base.presentationlogic.settings.calendar.CalendarSettingFragment
import com.pelrarex.Base.presentationlogic.settings.dnr.DNRSettingOptionFragment
import com.pelrarex.Base.presentationlogic.settings.eventattendeelayout.EventAttendeeLayoutSettingFragment
import com.pelrarex.Base.presentationlogic.settings.help.HelpSettingOptionFragment
import com.pelrarex.Base.presentationlogic.settings.joinviaphone.JoinViaPhoneOptionFragment
import com.pelrarex.Base.presentationlogic.settings.logout.LogoutSettingFragment
import com.pelrarex.Base.presentationlogic.settings.meetingPreference.MeetingPreferenceOptionFragment
import com.pelrarex.Base.presentationlogic.settings.meetinglayout.MeetingLayoutSettingFragment
import com.pelrarex.Base.presentationlogic.settings.name.NameSettingFragment
import com.pelrarex.Base.presentationlogic.settings.reportproblem.ReportProblemSettingOptionFragment
import com.pelrarex.Base.presentationlogic.settings.smartcamera.SmartCameraSettingFragment
import com.pelrarex.Base.presentationlogic.settings.version.VersionSettingFragment
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Listens to the activity's drawer itself, so its callbacks keep running only between
 * onViewCreated and onDestroyView.
 */
internal class SettingsFragment : BaseFragment<SettingsBinding>(), DrawerLayout.DrawerListener {
    companion object

    /**
     * Koin resolves both delegates lazily, on first access, not at construction.
     */
    private val viewModel by viewModel<SettingsViewModel>()

    private val settingsNavigator by inject<SettingsNavigator>()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // Passing false leaves attaching the view to the container, as a fragment view requires.
        viewBindingInternal = SettingsBinding.inflate(inflater, container, false)
    }

    override fun onDestroyView() {
        // Unregistering stops drawer callbacks, which touch the activity and this fragment, once
        // the view is gone.
        super.onDestroyView()
        (activity?.findViewById<DrawerLayout>(R.id.drawer))?.removeDrawerListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The handler closes the drawer only when it is open at the end edge; otherwise it does
        // nothing here.
        onBackPressed {
            activity?.run {
                findViewById<DrawerLayout>(R.id.drawer).takeIf { it.isDrawerOpen(GravityCompat.END) }
                    ?.closeDrawers()
            }
        }
        (activity?.findViewById<DrawerLayout>(R.id.drawer))?.addDrawerListener(this)
        // Each click subscription is added to disposable, so it ends together with the other
        // subscriptions held there.
        viewBinding.appBarSave.onClick(AppBarSaveClickListener(this)).addTo(disposable)
        // The title long press is wired only for the logged-out type; the other types get no
        // long-press action.
        if (viewModel.settingsType() == SettingType.LoggedOutSettings) {
            viewBinding.title
                .onLongClick(TitleLongClickListener(this))
                .addTo(disposable)
        }
        viewBinding.closeSettings.onClick(CloseSettingsClickListener(this)).addTo(disposable)
        // Each modification runs SettingsModificationHandler; an error goes to logError, and under
        // RxJava rules it ends this subscription.
        disposable += viewModel.settingsModifications
            .subscribe(
                bjnScheduler.applyUIScheduler(),
                SettingsModificationHandler(viewBinding),
                logError
            )

        // prevents multiple child fragment from being initialised when fragment is recreated
        if (savedInstanceState == null) {
            // Comparing with false means a null join manager or a null isEventInProgress skips the
            // name setting, as does an event in progress.
            if (viewModel.eventJoinManager?.isEventInProgress?.invoke() == false) {
                childFragmentManager.beginTransaction()
                    .apply {
                        replace(R.id.nameSettingContainer, NameSettingFragment())
                        commit()
                    }
            }

            // The version row is added for every device; the smart camera row is added only when
            // deviceModel is a Portal.
            childFragmentManager.beginTransaction()
                .apply {
                    if (deviceModel is DeviceModel.Portal) {
                        replace(R.id.smartCameraContainer, SmartCameraSettingFragment())
                    }
                    replace(R.id.versionContainer, VersionSettingFragment())
                    commit()
                }

            childFragmentManager.beginTransaction().apply {
                // With no branch for another type, such a type commits an empty transaction.
                when (viewModel.settingsType()) {
                    is SettingType.InMeetingSettings, is SettingType.InEventPresenterSettings -> replace(
                        R.id.meetingLayoutContainer,
                        MeetingLayoutSettingFragment()
                    )
                    is SettingType.InEventAttendeeSettings -> replace(
                        R.id.meetingLayoutContainer,
                        EventAttendeeLayoutSettingFragment()
                    )
                    is SettingType.LoggedOutSettings -> {
                        // For this type the meeting preference, report problem, help, DNR and
                        // join-via-phone rows all go into one transaction, committed together.
                        addMeetingPreferenceOption()

                        // Any fragment already in the container is put back instead of a new one,
                        // so its state is kept.
                        replace(
                            R.id.reportProblemContainer,
                            childFragmentManager.findFragmentById(
                                R.id.reportProblemContainer
                            ) ?: ReportProblemSettingOptionFragment()
                        )
                        replace(
                            R.id.helpContainer,
                            childFragmentManager.findFragmentById(
                                R.id.helpContainer
                            ) ?: HelpSettingOptionFragment()
                        )
                        addDnrSettingOption()
                        addJoinViaPhoneOption()
                    }
                    is SettingType.LoggedInSettings -> {
                        // Only the logged-in type adds the calendar and logout rows.
                        replace(R.id.calendarSettingContainer, CalendarSettingFragment())

                        addMeetingPreferenceOption()

                        replace(
                            R.id.reportProblemContainer,
                            childFragmentManager.findFragmentById(
                                R.id.reportProblemContainer
                            ) ?: ReportProblemSettingOptionFragment()
                        )

                        replace(R.id.logoutContainer, LogoutSettingFragment())

                        replace(
                            R.id.helpContainer,
                            childFragmentManager.findFragmentById(
                                R.id.helpContainer
                            ) ?: HelpSettingOptionFragment()
                        )
                        addJoinViaPhoneOption()
                        addDnrSettingOption()
                    }
                }
                commit()
            }

            // Camera selection is skipped on Portal devices and for event attendees. For example,
            // a non-Portal device with InMeetingSettings gets it, but the same device with
            // InEventAttendeeSettings does not.
            if (deviceModel != DeviceModel.Portal
                && viewModel.settingsType() != SettingType.InEventAttendeeSettings
            ) {
                val cameraSelectionFragment =
                    childFragmentManager.findFragmentById(R.id.cameraSelectionSettingContainer)
                // An existing fragment in the container is put back in place; only an empty
                // container gets a new CameraSelectionSettingOptionFragment.
                if (cameraSelectionFragment != null) {
                    childFragmentManager.beginTransaction()
                        .apply {
                            replace(R.id.cameraSelectionSettingContainer, cameraSelectionFragment)
                            commit()
                        }
                } else {
                    childFragmentManager.beginTransaction()
                        .apply {
                            replace(
                                R.id.cameraSelectionSettingContainer,
                                CameraSelectionSettingOptionFragment()
                            )
                            commit()
                        }
                }
            }
        }

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed; each
        // emission opens a new dialog.
        viewModel.singleParticipant.observe(viewLifecycleOwner) {
            RoundedAlertDialogBuilder(
                requireContext(), com.rensatia.inmeeting.additionalsettings.R.style.styleAlertDialog
            ).setTitle(android.R.string.dialog_alert_title)
                .setMessage(R.string.cannot_disable_vb_rm_message)
                .showDialog()
        }
    }

    /**
     * These are public so that child settings can show or hide the shared progress bar while an
     * update runs.
     */
    fun showProgressBar() {
        viewBinding.settingUpdateProgress.visible()
    }

    fun hideProgressBar() {
        viewBinding.settingUpdateProgress.gone()
    }

    override fun onDrawerStateChanged(newState: Int) {
        activity?.apply {
            // Only state value 2, while the right-side drawer is open, hides the keyboard; every
            // other state leaves it as is.
            if ((newState == 2) && findViewById<DrawerLayout>(R.id.drawer).isDrawerOpen(Gravity.RIGHT))
                this@SettingsFragment.hideKeyboard()
        }
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

    override fun onDrawerOpened(drawerView: View) {}

    /**
     * Closing the drawer removes this fragment from the activity's fragment manager, which ends
     * its view and runs onDestroyView.
     */
    override fun onDrawerClosed(drawerView: View) {
        activity?.apply {
            supportFragmentManager
                ?.beginTransaction()
                ?.run {
                    remove(this@SettingsFragment)
                    commit()
                }
        }
    }

    private fun FragmentTransaction.addMeetingPreferenceOption() {
        // The safe cast yields null for any non-Portal model, so the row is added only on devices
        // other than Portal.
        if (deviceModel as? DeviceModel.Portal == null) {
            replace(
                R.id.meetingPreferenceContainer,
                childFragmentManager.findFragmentById(
                    R.id.meetingPreferenceContainer
                ) ?: MeetingPreferenceOptionFragment()
            )
        }
    }

    private fun FragmentTransaction.addJoinViaPhoneOption() {
        if (deviceModel as? DeviceModel.Portal == null) {
            replace(
                R.id.joinViaPhoneOptionContainer,
                childFragmentManager.findFragmentById(
                    R.id.joinViaPhoneOptionContainer
                ) ?: JoinViaPhoneOptionFragment()
            )
        }
    }

    private fun FragmentTransaction.addDnrSettingOption() {
        // Without the view model's DNR flag, no DNR row is added even for the logged-out and
        // logged-in types.
        if (viewModel.dnrFeatureEnabled) {
            replace(
                R.id.dnrContainer,
                childFragmentManager.findFragmentById(
                    R.id.dnrContainer
                ) ?: DNRSettingOptionFragment()
            )
        }
    }

    /** Save in the app bar: the view model posts the save action to the setting rows. */
    private class AppBarSaveClickListener(private val fragment: SettingsFragment) : () -> Unit {
        override fun invoke() = fragment.viewModel.onSave()
    }

    /** A long press on the title opens the cluster selection. */
    private class TitleLongClickListener(private val fragment: SettingsFragment) : () -> Unit {
        override fun invoke() = fragment.settingsNavigator.onVersionLongPress(fragment.activity)
    }

    /**
     * Closing goes through the navigator with the current activity, which may be null if the
     * fragment is detached.
     */
    private class CloseSettingsClickListener(private val fragment: SettingsFragment) : () -> Unit {
        override fun invoke() = fragment.settingsNavigator.onClose(fragment.activity)
    }

    /** A changed name shows the save button; a cleared modification hides it again. */
    private class SettingsModificationHandler(private val binding: SettingsBinding) : (SettingsModification) -> Unit {
        /**
         * The when covers all three SettingsModification objects, so a new subtype must be handled
         * here.
         */
        override fun invoke(modification: SettingsModification) {
            when (modification) {
                SettingsModification.Name -> binding.appBarSave.visible()
                SettingsModification.Clear -> binding.appBarSave.gone()
                SettingsModification.None -> Unit
            }
        }
    }

    /**
     * Only the message text of the throwable is logged, under the SettingsFragment tag.
     */
    private val logError: (Throwable) -> Unit = {
        Timber.tag("SettingsFragment").e("Error observing settings modifications: $it")
    }
}
