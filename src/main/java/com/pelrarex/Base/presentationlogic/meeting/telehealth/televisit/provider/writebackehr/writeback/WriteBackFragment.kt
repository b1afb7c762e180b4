/*
 * Builds the provider's write-back screen, which has a chief complaint row hosted in a child
 * fragment, a list of the chosen patient's images, a tri-state check box for each group, and a
 * button that posts the selections to the health record. Clicks and the adapter's selection
 * callback only push states into the activity-scoped WriteBackViewModel. LiveData observers then
 * redraw the check boxes and switch the button on or off from those states. Images come from an Rx
 * stream in the provider view model, are filtered to the selected owner and sorted, then reach the
 * adapter on the UI scheduler. All click and Rx subscriptions are added to the fragment's
 * disposable container.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.writebackehr.writeback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.rensatia.inmeeting.telehealth.des.model.DesResource
import com.rensatia.inmeeting.telehealth.ehr.EhrApiState
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.utils.ImageLoader
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.WriteBackBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.TeleVisitViewModel
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.chiefcomplaint.ChiefComplaintProviderFragment
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.chiefcomplaint.ChiefComplaintViewModel
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.TeleVisitProviderViewModel

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.addTo
import java.util.function.UnaryOperator
import io.reactivex.rxjava3.kotlin.plusAssign

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

import timber.log.Timber

class WriteBackFragment : BaseFragment<WriteBackBinding>() {

    /**
     * Activity-scoped, so this instance is shared with the other fragments of the same activity,
     * including the hosted chief complaint fragment.
     */
    private val teleVisitViewModel: TeleVisitViewModel by activityViewModel()

    val writeBackViewModel: WriteBackViewModel by activityViewModel()
    private val teleVisitProviderViewModel: TeleVisitProviderViewModel by activityViewModel()
    private val imageLoader: ImageLoader by inject()
    /**
     * Null until onViewCreated builds it, which is why every use goes through a safe call.
     */
    private var imageAdapter: WriteBackImageAdapter? = null

    private val chiefComplaintViewModel: ChiefComplaintViewModel by activityViewModel()
    /**
     * Runs after the adapter flips one image and recomputes the group state from the whole list.
     * For example, with 3 images and 1 selected it is neither all nor nothing, so the result is
     * PartiallySelected. The resource argument is ignored, and the position only limits the
     * redraw.
     */
    private val imageSelectionListener: (DesResource, Int) -> Unit = { _: DesResource, position: Int ->
        when {
            imageAdapter?.isAllSelected() == true -> {
                writeBackViewModel.setPatientImagesUiState(PatientImagesUiState.Selected)
            }
            imageAdapter?.isNothingSelected() == true -> {
                writeBackViewModel.setPatientImagesUiState(PatientImagesUiState.UnSelected)
            }
            // Items are partially selected
            else -> {
                writeBackViewModel.setPatientImagesUiState(PatientImagesUiState.PartiallySelected)
            }
        }
        imageAdapter?.notifyItemChanged(position) // Refresh only the changed item
    }

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setViewBindingInternal(WriteBackBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reuses a chief complaint fragment already registered under the tag, such as one restored
        // after recreation, instead of always adding a fresh instance.
        childFragmentManager.beginTransaction()
            .replace(R.id.chiefComplaintContainer, childFragmentManager.findFragmentByTag(CHIEF_COMPLAINT_FRAGMENT_TAG) ?: ChiefComplaintProviderFragment(), CHIEF_COMPLAINT_FRAGMENT_TAG)
            .commit()

        // A null or blank title leaves the layout's own text in place.
        if (!teleVisitViewModel.healthConcernsTitle.isNullOrBlank()) {
            viewBinding.tvConcern.text = teleVisitViewModel.healthConcernsTitle
        }
        // Starts with an empty list; PatientImagesUpdateHandler fills it once the image stream
        // emits.
        imageAdapter = WriteBackImageAdapter(imageLoader, imageSelectionListener, mutableListOf(), disposable)
        viewBinding.rvImages.adapter = imageAdapter
        disposable += viewBinding.ivChiefComplaintCheckBox.onClick { handleChiefComplaintClick() }
        disposable += viewBinding.healthView.onClick(HealthViewClickHandler(this))

        disposable += viewBinding.btnWriteBack.onClick(WriteBackClickHandler(this))
        disposable += viewBinding.ivImagesCheckBox.onClick { handlePatientImageUiClick() }

        // Every LiveData observer is tied to viewLifecycleOwner, so callbacks stop when the view
        // is destroyed even if the fragment lives on.
        writeBackViewModel.ehrChiefComplaintUpdatedList.observe(viewLifecycleOwner, EhrChiefComplaintUpdateHandler(this))

        // If the provider view model has no image stream, nothing subscribes and the list stays
        // empty. The mapper runs before the scheduler switch, so only the consumer is guaranteed
        // to run on the UI thread.
        teleVisitProviderViewModel.listOfPatientsWithImages?.rxObservable
            ?.map(PatientImagesMapper(this))
            ?.compose(bjnScheduler.applyUIScheduler())
            ?.subscribe(PatientImagesUpdateHandler(this), WriteBackErrorHandler)
            ?.addTo(disposable)

        // Both this observer and PairUiStateHandler set the button's enabled flag. Whichever fires
        // last decides, and both keep it off while a request is InProgress.
        writeBackViewModel.ehrApiState.observe(viewLifecycleOwner, EhrApiStateHandler(this))
        writeBackViewModel.chiefComplaintUiState.observe(viewLifecycleOwner) { state -> setChiefComplaintCheckBoxUi(state) }
        writeBackViewModel.pairUiStateLiveData.observe(viewLifecycleOwner, PairUiStateHandler(this))
        writeBackViewModel.patientImagesUiState.observe(viewLifecycleOwner) { state -> setPatientImageStateBoxUi(state) }

        // On ACTION_DOWN the list asks its parent not to intercept the gesture, so a scrolling
        // container does not steal swipes meant for the images.
        viewBinding.rvImages.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(view: RecyclerView, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Disable parent's interception
                        viewBinding.rvImages.parent?.requestDisallowInterceptTouchEvent(true)
                    }
                }
                return false // Returning false allows the event to still be consumed by the rvImages
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                // No-op
            }

            override fun onTouchEvent(view: RecyclerView, event: MotionEvent) {
                // Do nothing, everything is handled in onInterceptTouchEvent
            }
        })
    }

    // Toggles the chief complaint selection unless an EHR request is running
    private fun handleChiefComplaintClick() {
        // Clicks are ignored while a request is running. Posted and any other state fall to the
        // log branch, so a posted chief complaint cannot be toggled back.
        if (writeBackViewModel.ehrApiState.value != EhrApiState.InProgress) {
            when (writeBackViewModel.chiefComplaintUiState.value) {
                ChiefComplaintUiState.Selected -> writeBackViewModel.setChiefComplaintUiState(ChiefComplaintUiState.UnSelected)
                ChiefComplaintUiState.UnSelected -> writeBackViewModel.setChiefComplaintUiState(ChiefComplaintUiState.Selected)
                else -> Timber.tag(TAG).i("other chiefComplaintUiState")
            }
        }
    }

    private fun handlePatientImageUiClick() {
        when (writeBackViewModel.patientImagesUiState.value) {
            // A partial selection clears everything rather than selecting the rest. Unlike the
            // chief complaint click, this path does not check the EHR request state.
            PatientImagesUiState.Selected, PatientImagesUiState.PartiallySelected -> updateImageSelection(PatientImagesUiState.UnSelected, false)
            PatientImagesUiState.UnSelected -> updateImageSelection(PatientImagesUiState.Selected, true)
            else -> Timber.tag(TAG).i("other patientImagesUiState")
        }
    }

    private fun setChiefComplaintCheckBoxUi(state: ChiefComplaintUiState) {
        // When the fragment is detached, the context is null and the check box gets no drawable.
        viewBinding.ivChiefComplaintCheckBox.setImageDrawable(
            context?.let { ContextCompat.getDrawable(it, writeBackViewModel.chiefComplaintDrawableIcon(state)) }
        )
    }

    private fun setPatientImageStateBoxUi(state: PatientImagesUiState) {
        viewBinding.ivImagesCheckBox.setImageDrawable(
            context?.let { ContextCompat.getDrawable(it, writeBackViewModel.patientImageDrawableIcon(state)) }
        )
    }

    /**
     * With no images loaded this does nothing at all, so the group check box keeps its state.
     * Otherwise each item is swapped for the operator's result, and the whole list is redrawn.
     */
    fun updateImageSelection(state: PatientImagesUiState, isSelected: Boolean) {
        if ((imageAdapter?.itemCount ?: 0) > 0) {
            writeBackViewModel.setPatientImagesUiState(state)
            imageAdapter?.items?.replaceAll(ImageSelectionOperator(isSelected))
            imageAdapter?.notifyDataSetChanged()
        }
    }

    /** A tap on the health concerns row toggles the chief complaint like its check box. */
    private class HealthViewClickHandler(private val fragment: WriteBackFragment) : () -> Unit {
        override fun invoke() = fragment.handleChiefComplaintClick()
    }

    /**
     * Sends what is selected for the chosen patient to the health record: the chief complaint,
     * the selected images not yet posted, or both in one request.
     */
    private class WriteBackClickHandler(private val fragment: WriteBackFragment) : () -> Unit {
        override fun invoke() {
            val viewModel = fragment.writeBackViewModel
            // Nothing is sent without a selected owner.
            val ownerId = fragment.teleVisitProviderViewModel.selectedOwnerId.value ?: return
            // The chief complaint is included only when its row is Selected and a downloaded value
            // exists.
            val chiefComplaint = if (viewModel.chiefComplaintUiState.value == ChiefComplaintUiState.Selected)
                fragment.chiefComplaintViewModel.downloadedChiefComplaint.value else null
            val images = if (viewModel.isPatientImageUiStateCapableForWriteBack())
                // Only images that are selected and not yet uploaded are sent. For example, with 3
                // selected images of which 1 is already uploaded, 2 are posted.
                fragment.imageAdapter?.items?.filter { it.isSelected && !it.isEhrUploaded } else null
            // When both parts are present they go out together in a single postItemsToEhr call
            // instead of two separate requests.
            when {
                chiefComplaint != null && !images.isNullOrEmpty() -> viewModel.postItemsToEhr(chiefComplaint, ownerId, images)
                chiefComplaint != null -> viewModel.postChiefComplaintToWriteBack(chiefComplaint, ownerId)
                !images.isNullOrEmpty() -> viewModel.postMediaToEhr(ownerId, images)
                else -> Timber.tag(TAG).i("nothing selected to write back")
            }
        }
    }

    /** A chief complaint already written back for the chosen patient shows as posted. */
    private class EhrChiefComplaintUpdateHandler(private val fragment: WriteBackFragment) :
        Observer<ArrayMap<String?, String?>> {
        /**
         * The map's keys are compared with the selected owner ID. Any entry for that owner marks
         * the row Posted, whatever its value.
         */
        override fun onChanged(value: ArrayMap<String?, String?>) {
            val ownerId = fragment.teleVisitProviderViewModel.selectedOwnerId.value
            if (value.containsKey(ownerId)) {
                fragment.writeBackViewModel.setChiefComplaintUiState(ChiefComplaintUiState.Posted)
            }
        }
    }

    /** The chosen patient's images, newest first. */
    private class PatientImagesMapper(private val fragment: WriteBackFragment) :
        Function<ArrayMap<String, DesResource>, MutableList<DesResource>> {
        override fun apply(images: ArrayMap<String, DesResource>): MutableList<DesResource> {
            val ownerId = fragment.teleVisitProviderViewModel.selectedOwnerId.value
            // For example, createdTime values 5, 9 and 7 come out in the order 9, 7, 5.
            return images.values.filter { it.ownerId == ownerId }
                .sortedByDescending { it.createdTime }.toMutableList()
        }
    }

    /** Shows the images, or the no-media text when there are none. */
    private class PatientImagesUpdateHandler(private val fragment: WriteBackFragment) :
        Consumer<MutableList<DesResource>> {
        override fun accept(images: MutableList<DesResource>) {
            // The adapter takes this mutable list as its own, and updateImageSelection later
            // rewrites it in place with replaceAll.
            fragment.imageAdapter?.items = images
            fragment.imageAdapter?.notifyDataSetChanged()
            fragment.viewBinding.tvNoMedia.isVisible = images.isEmpty()
            fragment.viewBinding.rvImages.isVisible = images.isNotEmpty()
        }
    }

    /**
     * Only logs the error. In RxJava an error ends the stream, so image updates stop after the
     * first failure.
     */
    private object WriteBackErrorHandler : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Timber.tag(TAG).e(error, "Error observing patient images")
        }
    }

    /** Blocks the button while a request runs and marks a failure on the chief complaint row. */
    private class EhrApiStateHandler(private val fragment: WriteBackFragment) : Observer<EhrApiState> {
        override fun onChanged(value: EhrApiState) {
            // The button stays off during a request. The error marker appears for any Failed
            // state, which is matched by type with is.
            fragment.viewBinding.btnWriteBack.isEnabled = value != EhrApiState.InProgress
            fragment.viewBinding.ivChiefComplaintErrorState.isVisible = value is EhrApiState.Failed
            // A successful request moves a Selected chief complaint to Posted, which then makes
            // its click fall to the log branch.
            if (value == EhrApiState.Success &&
                fragment.writeBackViewModel.chiefComplaintUiState.value == ChiefComplaintUiState.Selected) {
                fragment.writeBackViewModel.setChiefComplaintUiState(ChiefComplaintUiState.Posted)
            }
        }
    }

    /** Write back is offered only while something is selected. */
    private class PairUiStateHandler(private val fragment: WriteBackFragment) :
        Observer<Pair<ChiefComplaintUiState?, PatientImagesUiState?>> {
        override fun onChanged(value: Pair<ChiefComplaintUiState?, PatientImagesUiState?>) {
            // For example, the pair (UnSelected, PartiallySelected) with no request running
            // enables the button, while (Posted, UnSelected) disables it.
            fragment.viewBinding.btnWriteBack.isEnabled = fragment.writeBackViewModel.ehrApiState.value != EhrApiState.InProgress &&
                (value.first == ChiefComplaintUiState.Selected ||
                value.second == PatientImagesUiState.Selected || value.second == PatientImagesUiState.PartiallySelected)
        }
    }

    /** Selects or clears an image; images already posted keep their state. */
    private class ImageSelectionOperator(private val isSelected: Boolean) : UnaryOperator<DesResource> {
        /**
         * Uploaded images are returned unchanged. All others become copies carrying the requested
         * flag, so the objects in the list are replaced rather than changed.
         */
        override fun apply(image: DesResource): DesResource =
            if (image.isEhrUploaded) image else image.copy(isSelected = isSelected)
    }

    companion object {
        private const val TAG = "WriteBackFragment"
        /**
         * Tag used both to find an existing chief complaint fragment and to register a new one, so
         * the two uses must stay the same string.
         */
        private const val CHIEF_COMPLAINT_FRAGMENT_TAG = "EHR_CHIEF_COMPLAINT_FRAGMENT"
    }
}
