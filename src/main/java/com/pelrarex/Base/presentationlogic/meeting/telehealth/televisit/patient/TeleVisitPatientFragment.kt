/*
 * Runs the patient's side of a tele-visit screen inside a meeting. It hosts a chief complaint
 * child fragment and, when the media gallery is available, a patient image fragment. It connects
 * the back and menu icons to handlers and closes or adjusts itself from call state, the delete-all
 * flag and the telehealth state. Every exit path goes through removeTeleVisitFragment. The two
 * popup menus are kept in fields so that both the view teardown and the call-state handler can
 * dismiss them.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.patient

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.PopupMenu
import com.rensatia.ui.util.extensions.onBackPressed
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.TeleVisitPatientBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.action.MeetingActionViewModel
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.TeleVisitNavigator
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.TeleVisitViewModel
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.chiefcomplaint.ChiefComplaintPatientFragment
import com.pelrarex.Base.presentationlogic.dominantspeaker.DominantSpeakerLambdaObserver
import com.pelrarex.Base.presentationlogic.dominantspeaker.DominantSpeakerLambdaObserver as CallStateObserver
import com.pelrarex.Base.presentationlogic.dominantspeaker.DominantSpeakerLambdaObserver as DeleteAllObserver
import com.pelrarex.Base.presentationlogic.dominantspeaker.DominantSpeakerLambdaObserver as TeleHealthStateObserver
import androidx.fragment.app.FragmentResultListener
import com.pelrarex.Base.presentationlogic.base.dialog.DIALOG_INTERACTION
import com.pelrarex.Base.presentationlogic.base.dialog.DIALOG_INTERACTION_POSITIVE
import com.rensatia.inmeeting.CallState
import com.rensatia.inmeeting.telehealth.TelehealthPatientState
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.visible
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.lang.ref.WeakReference

/**
 * Its view models come from Koin. The container and action ones are scoped to the activity, so
 * every fragment of the same activity gets the same instance; the tele-visit one belongs to this
 * fragment.
 */
class TeleVisitPatientFragment : BaseFragment<TeleVisitPatientBinding>() {

    companion object {
        /**
         * These tags let onViewCreated find child fragments the child fragment manager has already
         * restored, so they are reused instead of duplicated.
         */
        const val TAG_PATIENT_IMAGE_FRAGMENT = "PatientImageFragment"
        const val CHIEF_COMPLAINT_FRAGMENT_TAG = "CHIEF_COMPLAINT_FRAGMENT"
        fun newInstance() = TeleVisitPatientFragment()
    }

    /**
     * Null until its icon is clicked. Each click replaces it with a new popup, and both fields are
     * cleared in onDestroyView.
     */
    private var chiefComplaintMenu: PopupMenu? = null
    private var patientMenu: PopupMenu? = null

    private val meetingContainerViewModel: InMeetingContainerViewModel by activityViewModel()

    private val teleVisitViewModel: TeleVisitViewModel by viewModel()
    private val teleVisitNavigator: TeleVisitNavigator by inject()
    private val meetingActionViewModel: MeetingActionViewModel by activityViewModel()

    /**
     * The view is inflated with attachToParent false because the fragment system adds the returned
     * view to the container itself.
     */
    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setViewBindingInternal(
            binding = TeleVisitPatientBinding.inflate(
                inflater,
                container,
                false
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing a popup whose window token is already gone can throw BadTokenException, so
        // the dismissal is logged and swallowed rather than crashing teardown.
        try {
            patientMenu?.dismiss()
            chiefComplaintMenu?.dismiss()
            patientMenu = null
            chiefComplaintMenu = null
        } catch (badTokenException: WindowManager.BadTokenException) {
            Timber.tag("TeleVisitPatientFragment")
                .e("BadTokenException ${badTokenException.message}")
        }
    }

    private fun removeTeleVisitFragment() {
        // The navigator gets the activity through a WeakReference, and activity may already be
        // null here.
        teleVisitNavigator.removeTeleVisitFragment(WeakReference(activity))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The system back button takes the same exit as the back icon.
        onBackPressed { removeTeleVisitFragment() }

        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()

        // After recreation the existing child fragment is passed back to replace under the same
        // tag; a new ChiefComplaintPatientFragment is made only when none is found.
        val chiefComplaintFragment = fragmentManager.findFragmentByTag(CHIEF_COMPLAINT_FRAGMENT_TAG)
        fragmentTransaction.replace(
            R.id.chiefComplaintContainer,
            chiefComplaintFragment ?: ChiefComplaintPatientFragment(),
            CHIEF_COMPLAINT_FRAGMENT_TAG
        )

        // The flag is compared with true because it is nullable. Null or false leaves patientMedia
        // empty and adds no image fragment.
        if (teleVisitViewModel.isMediaGalleryAvailable == true) {
            val patientImageFragment = fragmentManager.findFragmentByTag(TAG_PATIENT_IMAGE_FRAGMENT)
            fragmentTransaction.replace(
                R.id.patientMediaContainer,
                patientImageFragment ?: PatientImageFragment(),
                TAG_PATIENT_IMAGE_FRAGMENT
            )
        }
        // A single commit applies both replacements together.
        fragmentTransaction.commit()

        // Click subscriptions are collected in the base class's disposable alongside any others it
        // holds.
        disposable += viewBinding.ivBack.onClick(BackButtonHandler(this))
        disposable += viewBinding.ivMenu.onClick(MenuClickHandler(this))
        disposable += viewBinding.ivMenuChiefComplaint.onClick(ChiefComplaintMenuClickHandler(this))

        // This is the first of two observers on callStateLiveData. It only closes the screen on
        // disconnect.
        meetingContainerViewModel.callStateLiveData.observe(
            viewLifecycleOwner,
            CallStateObserver(CallStateHandler(this), 4)
        )

        teleVisitViewModel.isDisplayDeleteAll().observe(
            viewLifecycleOwner,
            DeleteAllObserver(DeleteAllHandler(this), 2)
        )

        // The listener is tied to this fragment's lifecycle on childFragmentManager, the same
        // manager passed to the navigator's menu popups. A result set there under "DeleteAll"
        // reaches it.
        childFragmentManager.setFragmentResultListener(
            "DeleteAll",
            this,
            DeleteAllResultListener(this, 2)
        )

        // A blank title leaves whatever text the layout gives tvConcern.
        if (teleVisitViewModel.healthConcernsTitle.isNotBlank()) {
            viewBinding.tvConcern.text = teleVisitViewModel.healthConcernsTitle
        }

        // This second observer on the same call state only dismisses menus. On Disconnected both
        // observers run, so the menus are dismissed and the screen is removed.
        meetingContainerViewModel.callStateLiveData.observe(
            viewLifecycleOwner,
            DominantSpeakerLambdaObserver(DominantSpeakerHandler(this), 3)
        )

        meetingActionViewModel.teleHealthState.observe(
            viewLifecycleOwner,
            TeleHealthStateObserver(TeleHealthStateHandler(this), 3)
        )
    }

    private class BackButtonHandler(private val fragment: TeleVisitPatientFragment) : () -> Unit {
        /**
         * This keeps the back icon on the same exit path as system back.
         */
        override fun invoke() = fragment.removeTeleVisitFragment()
    }

    /** The visit menu (delete all) under the menu icon. */
    private class MenuClickHandler(private val fragment: TeleVisitPatientFragment) : () -> Unit {
        override fun invoke() {
            // If the fragment is detached, context is null and the click does nothing.
            val context = fragment.context ?: return
            fragment.patientMenu = PopupMenu(context, fragment.viewBinding.ivMenu)
            fragment.teleVisitNavigator.showMenuPopUp(context, fragment.patientMenu, fragment.childFragmentManager)
        }
    }

    /** The chief complaint menu (copy, edit, delete) under its icon. */
    private class ChiefComplaintMenuClickHandler(private val fragment: TeleVisitPatientFragment) : () -> Unit {
        override fun invoke() {
            // Same detached guard as the visit menu. The popup is anchored to the chief complaint
            // icon rather than the main menu icon.
            val context = fragment.context ?: return
            fragment.chiefComplaintMenu = PopupMenu(context, fragment.viewBinding.ivMenuChiefComplaint)
            fragment.teleVisitNavigator.showCheckInMenuPopUp(context, fragment.childFragmentManager, fragment.chiefComplaintMenu)
        }
    }

    /** The visit screen closes when the call ends. */
    private class CallStateHandler(private val fragment: TeleVisitPatientFragment) : (CallState) -> Unit {
        override fun invoke(state: CallState) {
            // Any other state, such as Connected, leaves the screen open.
            if (state is CallState.Disconnected) fragment.removeTeleVisitFragment()
        }
    }

    /** Open menus are closed while the call is not connected, as their actions need the call. */
    private class DominantSpeakerHandler(private val fragment: TeleVisitPatientFragment) : (CallState) -> Unit {
        override fun invoke(state: CallState) {
            // Only Connected and Reconnected keep the menus open. Disconnected, for example,
            // dismisses both, and a menu that was never opened is skipped through the null check.
            if (state != CallState.Connected && state != CallState.Reconnected) {
                fragment.patientMenu?.dismiss()
                fragment.chiefComplaintMenu?.dismiss()
            }
        }
    }

    /** The menu (its only item is delete all) shows only while there is something to delete. */
    private class DeleteAllHandler(private val fragment: TeleVisitPatientFragment) : (Boolean) -> Unit {
        override fun invoke(display: Boolean) {
            // gone rather than invisible is used, so the icon takes no layout space while hidden.
            if (display) fragment.viewBinding.ivMenu.visible() else fragment.viewBinding.ivMenu.gone()
        }
    }

    /** A confirmed delete all removes every resource the patient shared. */
    private class DeleteAllResultListener(private val fragment: TeleVisitPatientFragment, private val callSite: Int) :
        FragmentResultListener {
        override fun onFragmentResult(requestKey: String, result: Bundle) {
            // Only a positive interaction deletes. A negative answer, or a result with no
            // DIALOG_INTERACTION string, is ignored.
            if (result.getString(DIALOG_INTERACTION) == DIALOG_INTERACTION_POSITIVE) {
                fragment.teleVisitViewModel.deleteAllPatientResources()
            }
        }
    }

    /** Sent back to the waiting room, the patient leaves the visit screen. */
    private class TeleHealthStateHandler(private val fragment: TeleVisitPatientFragment) : (TelehealthPatientState) -> Unit {
        override fun invoke(state: TelehealthPatientState) {
            // Other telehealth states leave the screen in place.
            if (state == TelehealthPatientState.PatientWaiting) fragment.removeTeleVisitFragment()
        }
    }
}
