/*
 * Drives the screen-share start flow for meeting content-share screens and leaves the
 * meeting-specific steps to subclasses. A share begins at startScreenShare, which runs either when
 * called directly or when the hijack confirmation dialog posts a result. It checks the overlay
 * permission and then hands off to the subclass's requestScreenSharePermission.
 * handleScreenPermissionRequest either shows a display picker or calls launchScreenCapture, whose
 * system prompt result goes to onProjectionManagerResult or screenSharePermissionRejected.
 * selectedDisplayId is shared state: projection-state events write it, and the picker check and
 * launchScreenCapture read it.
 */
package com.pelrarex.Base.presentationlogic.meeting.contentshare

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding

import com.rensatia.ui.util.LiveEvent
import com.rensatia.ui.util.extensions.gone
import com.rensatia.utils.getDisplayContext
import com.rensatia.utils.getDisplayScreenShots
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.getDeviceModel
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

private const val TAG = "ContentShareOptionBaseFragment"
private const val KEY_SCREEN_HIJACK = "KeyScreenHijack"

abstract class ContentShareOptionBaseFragment<T : ViewBinding> : BaseFragment<T>() {

    /**
     * Stays null until launchScreenCapture first runs, and then holds the manager for the display
     * that was used.
     */
    var projectionManager: MediaProjectionManager? = null

    /**
     * While this keeps its initial 0 and display screenshots exist, handleScreenPermissionRequest
     * shows the picker instead of capturing.
     */
    var selectedDisplayId: Int = 0

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is started.
     */
    val projectionManagerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // The share intent sheet is reported closed shortly after the capture prompt returns
            lifecycleScope.launch {
                // The reset runs whatever the result, half a second later, in lifecycleScope, so
                // it is dropped if the view lifecycle ends first; it undoes the true sent by
                // startScreenShare.
                delay(500L)
                Timber.tag(TAG).i("reset updateShareIntentSheet")
                sendShareIntentSheetStatus(false)
            }
            if (result.resultCode == Activity.RESULT_OK) {
                // A RESULT_OK with null data reaches neither callback.
                result.data?.let { onProjectionManagerResult(it) }
            } else {
                screenSharePermissionRejected()
            }
        }

    /**
     * The settings screen's outcome is ignored, so permission is requested next even if overlays
     * are still not allowed.
     */
    private val overlayPermissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            requestScreenSharePermission()
        }

    fun launchScreenCapture() {
        val context = context
        if (context != null) {
            // The manager comes from the chosen display's context, so the capture intent targets
            // that display.
            val manager = getDisplayContext(context, selectedDisplayId)
                .getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            projectionManager = manager
            projectionManagerLauncher.launch(manager.createScreenCaptureIntent())
        } else {
            Timber.tag(TAG).e("Failed to launch screen share as context is null")
        }
    }

    /**
     * Does nothing when the parent is not a DialogFragment.
     */
    fun dismissParentDialog() {
        if (parentFragment is DialogFragment) {
            (parentFragment as DialogFragment).dismiss()
        }
    }

    fun handleProjectionState(liveEvent: LiveEvent<out ContentProjectionState>) {
        // A null or unlisted state falls to the else branch and is only logged.
        when (val state = liveEvent.getContentIfNotHandled()) {
            is ContentProjectionState.ContentProjectionStarted -> {
                selectedDisplayId = state.displayId
                // Only a started event opens the capture prompt; the other two just record the
                // display id.
                launchScreenCapture()
            }
            is ContentProjectionState.ContentProjectionIdPosted -> {
                selectedDisplayId = state.displayId
            }
            is ContentProjectionState.ContentProjectionStopped -> {
                selectedDisplayId = state.displayId
            }
            else -> {
                Timber.tag(TAG).i("No case in handleProjectionState for ContentProjectionState: $state")
            }
        }
    }

    fun handleScreenPermissionRequest() {
        val context = context ?: return
        val displayScreenShots = getDisplayScreenShots(context)
        // For example, an id of 0 with two screenshots opens the picker, while an id of 3 goes
        // straight to capture.
        if (selectedDisplayId == 0 && displayScreenShots.isNotEmpty()) {
            DisplayScreenOptionsFragment()
                .show(parentFragmentManager, "DisplaySelectionFragmentTransaction")
        } else {
            launchScreenCapture()
        }
    }

    abstract fun initClickListeners()

    open fun observeContentProjectionState() {
        Timber.tag(TAG).i("Implement Projection state")
    }

    abstract fun observeContentShareUIState()

    abstract fun observeMeetingModeState()

    abstract fun onProjectionManagerResult(intent: Intent)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On Portal devices the container is hidden and no listeners or observers are set up; the
        // cast throws if the parent is not a FragmentContainerView.
        if (getDeviceModel() !is DeviceModel.Portal) {
            initClickListeners()
            // Result of the screen hijack confirmation dialog
            activity?.supportFragmentManager?.setFragmentResultListener(KEY_SCREEN_HIJACK, this) { _, _ ->
                startScreenShare()
            }
            observeContentShareUIState()
            observeMeetingModeState()
            observeContentProjectionState()
        } else {
            (viewBinding.root.parent as FragmentContainerView).gone()
        }
    }

    abstract fun requestScreenSharePermission()

    abstract fun screenSharePermissionRejected()

    abstract fun sendShareIntentSheetStatus(sheetStatus: Boolean)

    fun showScreenShareHijackDialog() {
        val fragment = BaseDialogFragment.builder(
            getString(R.string.screen_hijack_confirmation_title),
            getString(R.string.screen_hijack_confirmation_message),
            getString(android.R.string.cancel),
            getString(android.R.string.ok),
            requestKey = KEY_SCREEN_HIJACK,
            isCancelable = false
        )
        activity?.supportFragmentManager?.let {
            fragment.show(it, "ScreenHijack")
        }
    }

    fun startScreenShare() {
        // The sheet status is set true here and stays true until the projection launcher resets
        // it.
        userInitiatedContentShare()
        sendShareIntentSheetStatus(true)
        if (!Settings.canDrawOverlays(activity)) {
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:${activity?.packageName}")
            )
            overlayPermissionLauncher.launch(intent)
        } else {
            requestScreenSharePermission()
        }
    }

    abstract fun userInitiatedContentShare()
}
