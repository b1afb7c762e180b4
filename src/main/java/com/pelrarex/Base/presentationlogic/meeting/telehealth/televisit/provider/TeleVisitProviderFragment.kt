/*
 * Runs the provider side of a tele-visit inside a meeting. On view creation it hides the self view
 * and pauses single taps through the shared container view model. It then subscribes three
 * handlers to the provider view model's approval, patient-list and draft-image LiveData, and fills
 * three child containers with fragments. Child fragments report back through fragment-result keys,
 * which toggle the camera icon and the Apple Health container. Back press either offers to end the
 * meeting while a wait is pending, removes a write-back download child, or undoes the container
 * changes and removes the tele-visit screen.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.Observer
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.invisible
import com.rensatia.ui.util.extensions.onBackPressed
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.R
import com.pelrarex.Base.businesslogic.tooltip.Tooltip
import com.pelrarex.Base.businesslogic.tooltip.TooltipManager
import com.pelrarex.Base.businesslogic.tooltip.model.TooltipData
import com.pelrarex.Base.databinding.TeleVisitProviderBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import com.pelrarex.Base.presentationlogic.meeting.container.MeetingModeVisibility
import com.pelrarex.Base.presentationlogic.meeting.navigation.MeetingNavigator
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.PatientInfo
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.TeleVisitNavigator
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.TeleVisitViewModel
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.chiefcomplaint.ChiefComplaintProviderFragment
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.applehealth.AppleHealthWebViewFragment
import com.pelrarex.Base.presentationlogic.util.extensions.setDrawableEnd
import com.rensatia.inmeeting.CallState
import io.reactivex.rxjava3.kotlin.plusAssign
import java.lang.ref.WeakReference
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

class TeleVisitProviderFragment : BaseFragment<TeleVisitProviderBinding>() {
    /**
     * Tags are used with childFragmentManager so that children already present, for example after
     * recreation, can be found again. In this class, WRITE_BACK_DOWNLOAD_FRAGMENT_TAG is only
     * looked up in handleBackPress and is never added here.
     */
    companion object{
        const val CHIEF_COMPLAINT_FRAGMENT_TAG = "CHIEF_COMPLAINT_FRAGMENT"
        const val MODERATOR_IMAGE_FRAGMENT = "MODERATOR_IMAGE_FRAGMENT"
        const val APPLE_HEALTH_FRAGMENT_TAG = "APPLE_HEALTH_FRAGMENT"
        const val WRITE_BACK_DOWNLOAD_FRAGMENT_TAG = "WRITE_BACK_DOWNLOAD_FRAGMENT_TAG"
        fun newInstance () = TeleVisitProviderFragment()
    }

    /**
     * Kept so onDestroyView can dismiss the popup built for the most recent patient list that had
     * more than one entry.
     */
    private var dropDownWindow: ListPopupWindow? = null
    /**
     * activityViewModel scopes these view models to the activity, so their state, such as the
     * selected owner id, is shared with other fragments of the same activity.
     */
    private val teleVisitViewModel : TeleVisitViewModel by activityViewModel()
    private val providerViewModel : TeleVisitProviderViewModel by activityViewModel()
    private val containerViewModel : InMeetingContainerViewModel by activityViewModel()
    private val meetingNavigator : MeetingNavigator by inject()
    private val teleVisitNavigator : TeleVisitNavigator by inject()
    private val tooltipManager : TooltipManager by inject()

    /**
     * Maps the approval state to the loading overlay: only Waiting shows it and every other branch
     * hides it. Ended also fires tVProviderTeleVisitEnded on the tele-visit view model and then
     * clears the provider state.
     */
    private val waitingForApprovalHandler: (WaitingForApprovalState) -> Unit = { state ->
        when (state){
            WaitingForApprovalState.Waiting -> {
                showLoading()
            }

            WaitingForApprovalState.Ended -> {
                hideLoading()
                teleVisitViewModel.tVProviderTeleVisitEnded.invoke(Unit)
                showToast(getString(R.string.tele_visit_ended))
                providerViewModel.clearState()
            }

            is WaitingForApprovalState.Error -> {
                hideLoading()
            }

            is WaitingForApprovalState.Failure -> {
                hideLoading()
                showError(state.message)
            }

            else -> {
                hideLoading()
            }
        }
    }

    /**
     * Each new list rebuilds the drop-down and then re-confirms the selection. The context may be
     * null, in which case a list with more than one entry gets no popup but the selection is still
     * updated.
     */
    private val patientListListener: (List<PatientInfo>) -> Unit = { list ->
        handleDropDownArrow(list, context)
        refreshResourceUrl(list)
    }

    /**
     * Drives the AICroveLayout banner. Each named state shows the banner with at most one of the
     * progress bar, the success animation or the error animation visible; Canceled shows none of
     * them. Canceled and Success hide the banner again after 5,000 ms.
     */
    private val waitingForDraftImageHandler:(WaitingForDraftImageState) -> Unit = { state ->
        when (state){
            WaitingForDraftImageState.Waiting -> {
                viewBinding.apply {
                    AICroveLayout.visible()
                    progressBarAiCrove.show()
                    aiCoveLottie.invisible()
                    lottieErrorHandling.invisible()
                    aiCoveLayoutErrorTxt.text= getString(R.string.tele_visit_ai_crove_prepared_draft_image)
                }
            }
            WaitingForDraftImageState.Error -> {
                viewBinding.apply {
                    AICroveLayout.visible()
                    progressBarAiCrove.invisible()
                    aiCoveLottie.invisible()
                    lottieErrorHandling.visible()
                    aiCoveLayoutErrorTxt.text = getString(R.string.something_went_wrong)
                }
            }
            WaitingForDraftImageState.Canceled ->{
                viewBinding.apply {
                    AICroveLayout.visible()
                    progressBarAiCrove.invisible()
                    aiCoveLottie.invisible()
                    lottieErrorHandling.invisible()
                    aiCoveLayoutErrorTxt.text = getString(R.string.tele_provider_cancelled_draft_image_preparation)
                    // The posted runnable can run after the view is gone, so it checks
                    // FragmentIsDestroyed first. For example, Canceled at t = 0 shows the message,
                    // and at t = 5 s the banner is hidden unless that flag is set.
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (!FragmentIsDestroyed){
                            AICroveLayout.gone()
                        }
                    },5_000)
                }
            }
            WaitingForDraftImageState.Success -> {
                viewBinding.apply {
                    AICroveLayout.visible()
                    progressBarAiCrove.invisible()
                    aiCoveLottie.visible()
                    lottieErrorHandling.invisible()
                    aiCoveLayoutErrorTxt.text = getString(R.string.tele_provider_complete_draft_image_preparation)
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (!FragmentIsDestroyed){
                            AICroveLayout.gone()
                        }
                    },5_000)
                }
            }
            else -> Unit
        }
    }

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // attachToParent is false, so the fragment framework adds the inflated root to the
        // container itself.
        viewBindingInternal = TeleVisitProviderBinding.inflate(inflater,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses go to handleBackPress instead of the default behaviour.
        onBackPressed {
            handleBackPress()
        }

        // In this class these two changes are reversed only in the final branch of
        // handleBackPress.
        containerViewModel.apply {
            isDisplaySelfView(false)
            pauseSingleTap()
        }
        // The observers are tied to viewLifecycleOwner, so they stop at onDestroyView and are
        // added once again when the view is recreated, without building up duplicates.
        providerViewModel.isWaitingForApproval().observe(
            viewLifecycleOwner,
            Observer(waitingForApprovalHandler)
        )
        providerViewModel.listOfPatient.observe(
            viewLifecycleOwner,
            Observer(
                patientListListener
            )
        )
        providerViewModel.isWaitingForDraftImage().observe(
            viewLifecycleOwner,
            Observer(waitingForDraftImageHandler)
        )
        teleVisitViewModel.apply {
            // A blank title keeps whatever text the layout already has.
            if (healthConcernsTitle.isNotBlank()){
                viewBinding.tvConcern.text = healthConcernsTitle
            }
        }
        // Reusing a child found by its tag keeps that instance and its state instead of creating a
        // new one.
        childFragmentManager.beginTransaction().apply {
            replace(
                R.id.chiefComplaintContainer,
                childFragmentManager.findFragmentByTag(CHIEF_COMPLAINT_FRAGMENT_TAG) ?: ChiefComplaintProviderFragment(),
                CHIEF_COMPLAINT_FRAGMENT_TAG
            )

            // The comparison with true treats null as unavailable, which leaves the moderator
            // image container empty.
            if (teleVisitViewModel.isMediaGalleryAvailable == true){
                replace(
                    R.id.moderatorImageContainer,
                    childFragmentManager.findFragmentByTag(MODERATOR_IMAGE_FRAGMENT) ?: ProviderImageFragment(),
                    MODERATOR_IMAGE_FRAGMENT
                )
            }

            // Unlike the two children above, this one is always a new AppleHealthWebViewFragment,
            // which replaces any earlier child under the same tag.
            replace(
                R.id.appleHealthContainer,
                AppleHealthWebViewFragment(),
                APPLE_HEALTH_FRAGMENT_TAG
            )

        }.commit()

        // Each click subscription is added to disposable, and every handler receives this
        // fragment.
        disposable += viewBinding.ivBack.onClick(PatientChiefComplaintProvider(this))

        disposable += viewBinding.tvPatient.onClick(ClearSelection(this))

        disposable += viewBinding.ivMenu.onClick(MenuClickHandler(this))

        disposable += viewBinding.tvCopy.onClick(DefaultCallerIdListContent(this))

        // With this fragment as the lifecycle owner, results are delivered only while it is at
        // least STARTED. A "liveCaptureDenied" result hides the camera icon.
        childFragmentManager.setFragmentResultListener("liveCaptureDenied",this,
            FragmentResultListener { requestKey, result ->
                if (requestKey == "liveCaptureDenied"){
                    viewBinding.ivCamera.gone()
                }else{
                    viewBinding.ivCamera.visible()
                }
            })

        // Only the APPLE_HEALTH_PERMISSION option is acted on here. It hides the Apple Health
        // container and invokes the function returned by updatedApproveAppleHealth; any other
        // option is ignored.
        childFragmentManager.setFragmentResultListener("OPTION_RESULT",this){ requestKey, result ->
            if (requestKey == "OPTION_RESULT"){
                if (result.getString(KEY_OPTION_RESULT) == MenuOption.APPLE_HEALTH_PERMISSION.name){
                    viewBinding.appleHealthContainer.gone()
                    providerViewModel.updatedApproveAppleHealth().invoke()
                }
            }
        }

        // Shows the Apple Health container again when a child reports that the write-back download
        // was removed, matching the back-press branch that does the same.
        childFragmentManager.setFragmentResultListener("WRITE_BACK_DOWNLOAD_REMOVED",this){ _, _->
            viewBinding.appleHealthContainer.visible()
        }

        containerViewModel.callStateLiveData.observe(
            viewLifecycleOwner, Observer {
                // Resets tooltips whenever the call drops into reconnecting or disconnected.
                if (it is CallState.Reconnecting || it is CallState.Disconnected){
                    tooltipManager.reset()
                }
            }
        )



        // The tooltip is only registered when EHR write-back is enabled. It is anchored to ivMenu
        // through a WeakReference, so the manager does not keep the view strongly.
        if (providerViewModel.isEHRWriteBackEnabled()){
            tooltipManager.registerAndStartToolTip(
                TooltipData(getString(R.string.tool_tip_tap_here_write_back),getString(R.string.write_back_option),
                    true,
                    WeakReference(viewBinding.ivMenu),
                    Gravity.BOTTOM,
                    Tooltip.TeleVisitProvider,
                    0
                )
            )
        }
    }

    private fun handleBackPress() {
        // A null value, meaning nothing has been posted yet, is not Waiting, so it falls through
        // to the other branches.
        if (providerViewModel.isWaitingForApproval().value is WaitingForApprovalState.Waiting
            || providerViewModel.isWaitingForDraftImage().value is WaitingForDraftImageState.Waiting
        ) {
            meetingNavigator.showEndMeetingDialog( WeakReference(activity), containerViewModel.isModerator())
        }else{
            // When a write-back download child is present, back removes only that child, and a
            // later back press reaches the full exit.
            if (childFragmentManager.findFragmentByTag(WRITE_BACK_DOWNLOAD_FRAGMENT_TAG)!=null){
                teleVisitNavigator.removeWriteBckFragment.invoke(WeakReference(childFragmentManager))
                viewBinding.appleHealthContainer.visible()
            } else{
                // The full exit reverses the onViewCreated changes to the self view and single
                // tap, shows the meeting modes, and clears the provider state before the
                // tele-visit screen is removed.
                tooltipManager.reset()
                containerViewModel.isDisplayMeetingModes(MeetingModeVisibility.Visible)
                providerViewModel.clearState()
                containerViewModel.apply {
                    isDisplaySelfView(true)
                    resumeSingleTap()
                }
                teleVisitNavigator.removeTeleVisitFragment(WeakReference(activity))
            }

        }
    }

    // A single patient needs no drop-down; otherwise the patient name opens a list to pick from.
    private fun handleDropDownArrow(list: List<PatientInfo>, context: Context?) {
        // Exactly one patient gives no arrow and no popup, and dropDownWindow is left unchanged.
        // Any other size, including an empty list, gets the arrow and a popup when the context is
        // non-null.
        if (list.size == 1) {
            viewBinding.tvPatient.setDrawableEnd(null)
        } else if (context != null) {
            viewBinding.tvPatient.setDrawableEnd(ContextCompat.getDrawable(context, R.drawable.ic_down_arrow))
            val window = ListPopupWindow(context, null, R.attr.listPopupWindowStyle)
            window.anchorView = viewBinding.tvPatient
            window.setAdapter(ArrayAdapter(context, R.layout.list_popup_window_item, list))
            // For example, with list [A, B], tapping position 1 sets B's ownerId, shows B's name
            // and closes the popup.
            window.setOnItemClickListener { _, _, position, _ ->
                providerViewModel.getSetSelectedOwnerId().invoke(list[position].ownerId)
                viewBinding.tvPatient.text = list[position].patientName
                window.dismiss()
            }
            dropDownWindow = window
            window.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    // Keeps the selected patient while still listed, otherwise falls back to the first one.
    private fun refreshResourceUrl(list: List<PatientInfo>) {
        // For example, with "b" selected, list [a, b] re-invokes the setter with "b" and leaves
        // the label as it is. List [a, c] selects a and shows its name. An empty list with no
        // match changes nothing.
        if (list.filter { it.ownerId == providerViewModel.getSelectedOwnerId().value }.isNotEmpty()) {
            providerViewModel.getSetSelectedOwnerId().invoke(providerViewModel.getSelectedOwnerId().value ?: "")
        } else if (list.isNotEmpty()) {
            selectFirstPatient(list)
        }
    }

    /**
     * Indexes element 0 without a check; its only caller first makes sure the list is not empty.
     */
    private fun selectFirstPatient(list: List<PatientInfo>){
        providerViewModel.getSetSelectedOwnerId().invoke(list[0].ownerId)
        viewBinding.tvPatient.text = list[0].patientName
    }

    override fun onDestroyView() {
        super.onDestroyView()
        tooltipManager.reset()
        // The popup's window token may already be invalid once the view is torn down, so a
        // BadTokenException from dismiss is logged instead of thrown.
        try {
            dropDownWindow?.dismiss()
            dropDownWindow = null
        } catch (ex: WindowManager.BadTokenException) {
            Timber.tag("TeleVisitProviderFragment").e("BadTokenException ${ex.message}")
        }
    }
}
