package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.patient

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.PopupMenu
import com.rensatia.ui.util.extensions.onBackPressed
import com.rensatia.ui.util.extensions.onClick
import com.ralnoren.core.businesslogic.review.DeleteAllResultListener
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.TeleVisitPatientBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.event.chat.CallStateObserver
import com.pelrarex.Base.presentationlogic.event.chat.TeleHealthStateObserver
import com.pelrarex.Base.presentationlogic.meeting.action.MeetingActionViewModel
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import com.pelrarex.Base.presentationlogic.meeting.media.DeleteAllObserver
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.TeleVisitNavigator
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.TeleVisitViewModel
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.chiefcomplaint.ChiefComplaintPatientFragment
import com.pelrarex.Base.presentationlogic.dominantspeaker.DominantSpeakerLambdaObserver
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.lang.ref.WeakReference

class TeleVisitPatientFragment : BaseFragment<TeleVisitPatientBinding>() {

    companion object {
        const val TAG_PATIENT_IMAGE_FRAGMENT = "PatientImageFragment"
        const val CHIEF_COMPLAINT_FRAGMENT_TAG = "CHIEF_COMPLAINT_FRAGMENT"
        fun newInstance() = TeleVisitPatientFragment()
    }

    private var chiefComplaintMenu: PopupMenu? = null
    private var patientMenu: PopupMenu? = null

    private val meetingContainerViewModel: InMeetingContainerViewModel by activityViewModel()

    private val teleVisitViewModel: TeleVisitViewModel by viewModel()
    private val teleVisitNavigator: TeleVisitNavigator by inject()
    private val meetingActionViewModel: MeetingActionViewModel by activityViewModel()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setViewBindingInternal(
            viewBinding = TeleVisitPatientBinding.inflate(
                inflater,
                container,
                false
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Popup menus still showing would outlive the view. Dismissing one whose window is already
        // gone throws BadTokenException, which is only logged.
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
        // The activity may be null when the fragment is detached.
        teleVisitNavigator.removeTeleVisitFragment(WeakReference(activity))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onBackPressed { removeTeleVisitFragment() }

        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()

        // Reusing the child restored by tag keeps its state after recreation, instead of swapping
        // in a fresh instance each time the view is rebuilt.
        val chiefComplaintFragment = fragmentManager.findFragmentByTag(CHIEF_COMPLAINT_FRAGMENT_TAG)
        fragmentTransaction.replace(
            R.id.chiefComplaintContainer,
            chiefComplaintFragment ?: ChiefComplaintPatientFragment(),
            CHIEF_COMPLAINT_FRAGMENT_TAG
        )

        // The flag is nullable, so null counts as unavailable and the media container stays empty.
        if (teleVisitViewModel.isMediaGalleryAvailable == true) {
            val patientImageFragment = fragmentManager.findFragmentByTag(TAG_PATIENT_IMAGE_FRAGMENT)
            fragmentTransaction.replace(
                R.id.patientMediaContainer,
                patientImageFragment ?: PatientImageFragment(),
                TAG_PATIENT_IMAGE_FRAGMENT
            )
        }
        // Both replacements go in one transaction, so they are applied together.
        fragmentTransaction.commit()

        disposable += viewBinding.ivBack.onClick(BackButtonHandler(this))
        disposable += viewBinding.ivMenu.onClick(MenuClickHandler(this))
        disposable += viewBinding.ivMenuChiefComplaint.onClick(ChiefComplaintMenuClickHandler(this))

        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // registered again on the next onViewCreated.
        meetingContainerViewModel.callStateLiveData.observe(
            viewLifecycleOwner,
            CallStateObserver(CallStateHandler(this), 4)
        )

        teleVisitViewModel.isDisplayDeleteAll.observe(
            viewLifecycleOwner,
            DeleteAllObserver(DeleteAllHandler(this), 2)
        )

        // Child fragments post results under the "DeleteAll" key. The listener is bound to this
        // fragment's lifecycle, not the view's.
        childFragmentManager.setFragmentResultListener(
            "DeleteAll",
            this,
            DeleteAllResultListener(this, 2)
        )

        // A blank title leaves the layout's own text in place.
        if (teleVisitViewModel.healthConcernsTitle.isNotBlank()) {
            viewBinding.tvConcern.text = teleVisitViewModel.healthConcernsTitle
        }

        // This is a second observer on the same call state, separate from the one registered
        // above.
        meetingContainerViewModel.callStateLiveData.observe(
            viewLifecycleOwner,
            DominantSpeakerLambdaObserver(DominantSpeakerHandler(this), 3)
        )

        meetingActionViewModel.teleHealthState.observe(
            viewLifecycleOwner,
            TeleHealthStateObserver(TeleHealthStateHandler(this), 3)
        )
    }
}
