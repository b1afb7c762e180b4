/*
 * Builds the self view tile for an event. It sizes the tile's container to a percentage of the
 * window with a fixed aspect ratio and draws the profile picture as a bordered circle. Its state
 * comes from the activity-scoped container view model, whose presenter, camera and mic streams are
 * subscribed on the UI scheduler into the fragment's disposable. PreviewUtil is registered for
 * parent fragment lifecycle callbacks in onCreate and is deinitialised and unregistered in
 * onDestroy, so those two calls bracket the fragment's whole life.
 */
package com.pelrarex.Base.presentationlogic.event.selfviewcontainer.containerfragments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentContainerView
import com.rensatia.ui.util.extensions.isLandscape
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.utils.ImageLoader
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.getDeviceModel
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.SelfViewBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.event.selfviewcontainer.EventSelfViewContainerViewModel
import com.pelrarex.Base.presentationlogic.util.PreviewUtil
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class EventSelfViewFragment : BaseFragment<SelfViewBinding>() {

    /**
     * Scoped to the activity, so the profile picture URL and the camera and mic managers are the
     * same instances the container screen sees.
     */
    private val containerViewModel: EventSelfViewContainerViewModel by activityViewModel()

    protected val imageLoader: ImageLoader by inject()
    private val previewUtil: PreviewUtil by inject()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // The view is not attached to the container here; the fragment manager attaches the
        // returned root itself.
        viewBindingInternal = SelfViewBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Non-recursive, so only fragments directly in the parent manager are reported; removed
        // again in onDestroy.
        parentFragmentManager.registerFragmentLifecycleCallbacks(previewUtil, false)
    }

    override fun onDestroyView() {
        // Cancel the image loading on the profile picture view in the background
        // if the self view is closed.
        containerViewModel.profilePictureURL?.run {
            // The cancel is guarded by the same non-null URL check that starts the load in
            // onViewCreated, so only a started request is cancelled.
            imageLoader.cancelImageRequest(viewBinding.ivProfilePic)
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        // PreviewUtil is deinitialised before it is unregistered, so it stops its work while it
        // still receives callbacks.
        previewUtil.deInitialize()
        parentFragmentManager.unregisterFragmentLifecycleCallbacks(previewUtil)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sizing runs first because it needs the inflated binding to reach the parent
        // container.
        applySelfViewRatio()

        disposable.add(
            containerViewModel.eventPresenterState
                .subscribe(bjnScheduler.applyUIScheduler(), { }) {}
        )

        // Display the profile picture with a border.
        containerViewModel.profilePictureURL?.run {
            val profilePictureBorderWidth = resources
                .getDimension(R.dimen.selfview_image_border_width)

            imageLoader.displayCircleImageWithBorder(
                this, viewBinding.ivProfilePic, profilePictureBorderWidth
            )
        }

        disposable += containerViewModel.cameraUIManager.cameraUIState
            .subscribe(
                bjnScheduler.applyUIScheduler(), { }
            ) { throwable ->
            }

        disposable += containerViewModel.micUIManager.micUIState
            .subscribe(
                bjnScheduler.applyUIScheduler(), { }, { }
            )

        // Enable video effects
        viewBinding.ivVideoEffectIcon.onClick {
            // Each click subscription is added to disposable, so it is released along with the
            // state subscriptions.
            parentFragmentManager.navigator.launchVideoEffectsFragment()
        }.addTo(disposable)
    }

    /**
     * Applies dimension ratio to the selfview fragment height and width while handling rotation
     */
    @Suppress("DEPRECATION")
    private fun applySelfViewRatio() {
        getDeviceModel().run {
            // Portal devices use the HD ratio string, and every other model uses the default
            // ratio.
            val dimensionRatio: String = if (this == DeviceModel.Portal) {
                resources.getString(R.string.self_view_ratio_hd)
            } else {
                resources.getString(R.string.self_view_ratio)
            }
            applyDimensionRatio(dimensionRatio)
        }
    }

    private fun applyDimensionRatio(dimensionRatio: String) {
        // This cast requires the binding root to sit directly in a FragmentContainerView. The next
        // cast requires that container's layout params to be ConstraintLayout params; otherwise
        // either cast throws ClassCastException.
        val selfviewContainerView = viewBinding.selfViewFragmentLayout.parent as FragmentContainerView
        val fragmentContainerViewLayoutParams = selfviewContainerView.layoutParams
        val constraintLayoutParams =
            fragmentContainerViewLayoutParams as ConstraintLayout.LayoutParams
        val dimensionRatioFactor = ResourcesCompat.getFloat(resources, R.dimen.self_view_percentage)

        // With no attached context, neither size is set, but the ratio below is still applied.
        context?.let {
            if (it.isLandscape()) {
                // A zero dimension means match constraints, so ConstraintLayout computes the
                // height from the width and dimensionRatio. For example, a 2000 px wide window
                // with a factor of 25 gives 2000 / 100 * 25 = 500 px of width.
                constraintLayoutParams.height = 0
                constraintLayoutParams.width = (
                    (
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // API 30 and later read the current window bounds; older releases fall
                            // back to the deprecated displayMetrics, which is why the deprecation
                            // warning is suppressed.
                            requireActivity().windowManager.currentWindowMetrics.bounds.width()
                        } else {
                            resources.displayMetrics.widthPixels
                        }
                        ) / 100.toFloat() * dimensionRatioFactor
                    ).toInt()
            } else {
                // In portrait the roles swap: the height is the fixed share of the window height,
                // and the width comes from the ratio.
                constraintLayoutParams.width = 0
                constraintLayoutParams.height = (
                    (
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            requireActivity().windowManager.currentWindowMetrics.bounds.height()
                        } else {
                            resources.displayMetrics.heightPixels
                        }
                        ) / 100.toFloat() * dimensionRatioFactor
                    ).toInt()
            }
        }

        constraintLayoutParams.dimensionRatio = dimensionRatio
        // The params must be set again so the layout change takes effect, and postInvalidate asks
        // for a redraw from any thread.
        selfviewContainerView.setLayoutParams(constraintLayoutParams)
        selfviewContainerView.postInvalidate()
    }

    companion object
}
