/*
 * Fragment that shows a content stream and keeps its view at the content's aspect ratio. On view
 * creation it clones the root layout's constraints first. It then subscribes on the UI scheduler
 * to content sizes, rewriting the content view's dimension ratio for each one, and logs
 * show-content changes. When its arguments set SUPPORT_ZOOM_AND_PAN, it registers the views with
 * ZoomAndPanHandler, and onDestroyView unregisters only in that case.
 */
package com.rensatia.ui.video

import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintSet

import com.rensatia.databinding.BjnContentBinding
import com.rensatia.ui.RalnoRenUIClientComponent
import com.rensatia.ui.base.BaseFragment
import com.rensatia.ui.util.AspectRatioUtil
import com.rensatia.ui.util.ZoomAndPanHandler

import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign

import java.lang.ref.WeakReference

import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

class ContentFragment : BaseFragment<BjnContentBinding>(), RalnoRenUIClientComponent {

    private val contentViewModel by viewModel<ContentViewModel>()
    private val tag: String = "ContentFragment"
    private val aspectRatioUtil: AspectRatioUtil by uiKoinInstance.inject()
    /**
     * Set from the arguments in onViewCreated and read in onDestroyView, so unregistering happens
     * only if registering did.
     */
    private var supportsZoomAndPan = false

    //Constraint set to update content bound constraints
    private val constraintSet = ConstraintSet()
    private val zoomAndPanHandler: ZoomAndPanHandler by uiKoinInstance.inject()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setViewBindingInternal(BjnContentBinding.inflate(inflater, container, false))
    }

    override fun onDestroyView() {
        if (supportsZoomAndPan) {
            zoomAndPanHandler.unregisterForZoomAndPan()
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Cloning the view into constraint set to update the constraints later
        constraintSet.clone(viewBinding.contentRootLayout)

        // Sizes are handled on the UI scheduler because setContentTextureViewDimensionRatio
        // changes layout constraints.
        disposable += contentViewModel.contentSizeObservable.subscribe(
            bjnScheduler.applyUIScheduler(),
            { size -> setContentTextureViewDimensionRatio(size) },
            { error -> Timber.tag(tag).e(error, "Error observing content size") }
        )

        contentViewModel.showContentStream
            .rxObservable
            .compose(bjnScheduler.applyUIScheduler())
            .subscribe(
                { showContent -> Timber.tag(tag).i("Show content: $showContent") },
                { error -> Timber.tag(tag).e(error, "Error observing show content stream") }
            ).addTo(disposable)

        // Without arguments, zoom and pan stays off and the flag keeps its false default.
        arguments?.let { bundle ->
            supportsZoomAndPan = bundle.getBoolean(SUPPORT_ZOOM_AND_PAN, false)

            if (supportsZoomAndPan) {
                // Weak references keep the handler from holding the views and lifecycle owner
                // alive after the view is gone.
                zoomAndPanHandler.registerForZoomAndPan(
                    WeakReference(viewBinding.contentView),
                    WeakReference(viewBinding.contentRootLayout),
                    WeakReference(viewLifecycleOwner)
                )
            }
        }
    }

    //Applies the aspect ratio of the content size to the content view, skipping a zero ratio
    private fun setContentTextureViewDimensionRatio(size: Size) {
        val ratio = aspectRatioUtil.calculateAspectRatio(size)
        if (ratio != 0f) {
            Timber.tag(tag).i("Ratio calculated for content texture view:  $ratio")
            // ConstraintSet takes the ratio as a string, so a ratio of 1.5f becomes "1.5".
            // Applying the cloned set to the root changes only this ratio.
            constraintSet.setDimensionRatio(viewBinding.contentView.id, ratio.toString())
            constraintSet.applyTo(viewBinding.contentRootLayout)
        }
    }

}

/**
 * Argument key read in onViewCreated; a missing key means false.
 */
const val SUPPORT_ZOOM_AND_PAN = "supportZoomAndPan"
