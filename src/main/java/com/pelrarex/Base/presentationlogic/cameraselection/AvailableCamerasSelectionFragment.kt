/*
 * Shows a modal where the user picks a camera device or toggles HD capture. initialiseBinding
 * inflates the view and sets up the HD controls from the data store. onDialogCreated then sizes
 * the dialog and subscribes the adapter to the view model's camera stream. It also wires the HD
 * switch and logs an analytics event when both front and back cameras are set. Subscriptions are
 * added to the shared disposable, and picking a camera or tapping HD closes the dialog.
 */
package com.pelrarex.Base.presentationlogic.cameraselection

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lanlevio.fbrapp.camera.CameraReference
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.isLandscape
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.ralnoren.core.businesslogic.cameraenumeration.CameraDeviceSelector
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.CameraDevicesSelectionBinding
import com.pelrarex.Base.presentationlogic.base.dialog.BaseModalFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class AvailableCamerasSelectionFragment : BaseModalFragment<CameraDevicesSelectionBinding>() {

    companion object

    private var noOfFrontCameras = 0
    private var noOfBackCameras = 0
    private val switchCameraViewModel: SwitchCameraViewModel by viewModel()
    private val cameraDeviceSelector: CameraDeviceSelector by inject()
    private val dataStore: DataStore by inject()
    private val cameras = ArrayList<CameraReference>()

    /**
     * Called by the adapter with the tapped camera. The analytics attribute key comes from the
     * camera's facing and the value is its name, so a front camera named "A" gives {"Front" to
     * "A"}.
     */
    private val onCameraDeviceSelected: (CameraReference) -> Unit = {
        switchCameraViewModel.onCameraSelection(it)

        val attributes =
            mapOf((if (it.isFacingFront()) "Front" else "Back") to it.name())
        analyticsManager.trackEvent(AnalyticsEvent("cameraSelected", attributes))

        //We should dismiss once camera is selected
        dismiss()
    }

    /**
     * Built lazily on first access, which happens inside onDialogCreated, so the adapter gets the
     * same disposable and selector used elsewhere in the dialog.
     */
    private val cameraListAdapter: CameraListAdapter by lazy {
        CameraListAdapter(cameras, onCameraDeviceSelected, disposable, cameraDeviceSelector)
    }

    override fun initialiseBinding(context: Context) {
        // Inflated with the activity's inflater, not under a parent container.
        viewBindingInternal = CameraDevicesSelectionBinding.inflate(requireActivity().layoutInflater)

        // The switch mirrors the stored HD preference; the whole HD group is hidden when the
        // config does not report 720p capability.
        viewBinding.hdEnable.isChecked = dataStore.hdEnable.value
        if (dataStore.is720pCapableFromConfig) {
            viewBinding.hdGroup.visible()
        } else {
            viewBinding.hdGroup.gone()
        }
    }

    override fun onDialogCreated(dialog: Dialog, savedInstanceState: Bundle?) {

        when (dialog) {
            is BottomSheetDialog -> {
                val bottomSheet =
                    dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
                // WRAP_CONTENT lets the sheet shrink to the list's height; in landscape the width
                // is also capped to a fixed dimension.
                bottomSheet.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                if (context?.isLandscape() == true) {
                    bottomSheet.layoutParams?.width =
                        resources.getDimensionPixelSize(R.dimen.camera_dialog_width)
                }
            }
            else -> {
                // A dialog that is not a bottom sheet gets a curved background and a fixed width;
                // if the window is null, no styling is applied.
                dialog.window?.also {
                    it.setBackgroundDrawableResource(R.drawable.background_dialog_curved)
                    it.setLayout(
                        resources.getDimensionPixelSize(R.dimen.camera_selection_dialog_width),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
        }

        // Each emission replaces the adapter's whole device list. Errors are swallowed, and the
        // subscription ends when disposable is cleared.
        switchCameraViewModel.cameraDevices.subscribe(
            bjnScheduler.applyScheduler(),
            {
                cameraListAdapter.cameraDevices = it
            },
            { }
        ).addTo(disposable)

        viewBinding.cameraDevices.adapter = cameraListAdapter
        // Tapping HD calls setCameraSize on the selector and then closes the dialog.
        disposable += viewBinding.hdEnable.onClick {
            cameraDeviceSelector.setCameraSize()
            dismiss()
        }

        // The event is sent only when both front and back cameras are set, which guards the !!
        // reads below.
        if (cameraDeviceSelector.frontCamera.value != null &&
            cameraDeviceSelector.backCamera.value != null
        ) {
            val attributes = mapOf(
                "isHD" to dataStore.hdEnable.value,
                "noOfFrontCameras" to noOfFrontCameras,
                "noOfBackCameras" to noOfBackCameras,
                "frontCameraSelected" to cameraDeviceSelector.frontCamera.value!!.name(),
                "backCameraSelected" to cameraDeviceSelector.backCamera.value!!.name(),
            )
            analyticsManager.trackEvent(AnalyticsEvent("cameraSelectionChosen", attributes))
        }
    }
}
