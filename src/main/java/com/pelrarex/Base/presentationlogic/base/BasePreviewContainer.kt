/*
 * A fragment base that shows a preview fragment together with a child view supplied by a subclass,
 * and sizes both from its arguments and the device configuration. In onViewCreated it first reads
 * the arguments into fields. It then starts video effects, adds the preview on first creation
 * only, lets the subclass attach its child, applies layoutSyncAction and subscribes to preview
 * state. layoutSyncAction reads the fields set from the arguments, so it must run after they are
 * read. Separately, educateBackgroundDataRestriction ties the data-saver "informed once" flag to a
 * one-time dialog, and setState changes that flag when a filter is applied.
 */
package com.pelrarex.Base.presentationlogic.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.rensatia.ui.util.extensions.isLandscape
import com.rensatia.ui.util.extensions.isTablet
import com.ralnoren.core.businesslogic.utils.DataSaverUtil
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.BasePreviewContainerBinding
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.preview.PreviewFragment
import com.pelrarex.Base.presentationlogic.videoeffectpreferences.VideoEffectsViewModel
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BasePreviewContainer : BaseFragment<BasePreviewContainerBinding>() {
    /**
     * These fields start at the same values as the argument defaults and are overwritten in
     * onViewCreated when arguments exist.
     */
    private var childOnFullScreen: Boolean = false
    /**
     * 0 equals STATE_OPEN, so the container opens unless told otherwise.
     */
    private var defaultState: Int = 0
    private var heightPercentagePortrait: Float = 0.6F
    private var heightPercentageLandscape: Float = 0.5F
    private var dragDisabled: Boolean = true
    /**
     * 1 equals LANDSCAPE_HEIGHT_PERCENTAGE_TABLET, which is the value that keeps the child's
     * bottom-to-top constraint in layoutSyncAction.
     */
    private var tabletLandHeightPercentage: Float = 1F

    /**
     * Koin's viewModel() scopes these to this fragment, so they outlive configuration changes.
     */
    private val videoEffectsViewModel: VideoEffectsViewModel by viewModel()
    private val previewContainerViewModel by viewModel<PreviewContainerViewModel>()

    private val dataSaverUtil: DataSaverUtil by inject()


    /**
     * Called on every onViewCreated, after the preview is queued and before layout sync; the flag
     * lets the subclass choose a full-screen child layout.
     */
    abstract fun attachChildView(rootView: ViewGroup, isChildOnFullScreen: Boolean)

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
            // The parent is passed only for layout params; the fragment framework attaches the
            // returned root itself.
            setViewBindingInternal(BasePreviewContainerBinding.inflate(inflater, container, false))

    }

    /**
     * Load preview fragment into the preview container
     */
    protected fun initPreview() {
        // replace swaps out anything already in previewContainer; the tag is how onHiddenChanged
        // finds this fragment again.
        val previewFragment = PreviewFragment.newInstance()
        childFragmentManager
                .beginTransaction()
                .replace(R.id.previewContainer, previewFragment, PREVIEW_FRAGMENT_TAG)
                .commit()
    }

    /**
     * Listen for [BackgroundDataUsageResultListener] result
     */
    fun educateBackgroundDataRestriction() {
        // A local copy lets the null check smart-cast, which the context property getter would not
        // allow.
        val context = context
        if (context != null && dataSaverUtil.isBackgroundDataUsageDisabled(context) && !dataSaverUtil.isInformedOnce()) {
            // Posting defers the dialog. isAdded and the data setting are checked again because
            // either may change before the post runs.
            handler.post {
                if (isAdded && isBackgroundDataUsageDisabled) {
                    showBackgroundDataRestrictionDialog()
                }
            }
        }
        // This registers on every call, whether or not the dialog is shown. A new listener for the
        // same key replaces the old one, and passing this as the lifecycle owner removes it when
        // the fragment is destroyed.
        activity?.let {
            it.supportFragmentManager.setFragmentResultListener(BG_DATA_USAGE_ENABLEMENT, this, BackgroundDataUsageResultListener(this, it))
        }
    }

    /**
     * Reads false when the fragment has no context.
     */
    private val isBackgroundDataUsageDisabled: Boolean
        get() = context?.let { dataSaverUtil.isBackgroundDataUsageDisabled(it) } ?: false

    /**
     * Asks the user to let the app use data in the background; the answer comes back under
     * [BG_DATA_USAGE_ENABLEMENT] to [BackgroundDataUsageResultListener].
     */
    private fun showBackgroundDataRestrictionDialog() {
        // Returning here, before the flag is set, leaves the user counted as not informed when
        // there is no activity to show the dialog.
        val activity = activity ?: return
        // Set before showing, so later calls to educateBackgroundDataRestriction skip the dialog
        // until setState clears the flag.
        dataSaverUtil.setInformedOnce(true)
        // Shown on the activity's fragment manager, the same one the result listener is registered
        // on, so the answer reaches it under BG_DATA_USAGE_ENABLEMENT.
        BaseDialogFragment.builder(
            title = getString(R.string.permission_required),
            message = getString(R.string.data_saver_popup_msg),
            buttonPositive = getString(R.string.allow),
            buttonNegative = getString(R.string.calendar_session_sync_later),
            requestKey = BG_DATA_USAGE_ENABLEMENT,
            cancelable = true
        ).show(activity.supportFragmentManager, BG_DATA_RESTRICTION_DIALOG)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            val resourceId = it.getInt(RESOURCE_ID, 0)
            heightPercentagePortrait = it.getFloat(HEIGHT_PERCENTAGE_PORTRAIT, DEFAULT_HEIGHT_PERCENTAGE_PORTRAIT)
            heightPercentageLandscape = it.getFloat(HEIGHT_PERCENTAGE_LANDSCAPE, DEFAULT_HEIGHT_PERCENTAGE_LANDSCAPE)
            dragDisabled = it.getBoolean(DRAG_DISABLED, false)
            childOnFullScreen = it.getBoolean(CHILD_ON_FULL_SCREEN, false)
            // A missing key falls back to STATE_OPEN.
            defaultState = it.getInt(DEFAULT_STATE, STATE_OPEN)
            tabletLandHeightPercentage = it.getFloat(TABLET_LANDSCAPE_HEIGHT_PERCENTAGE, LANDSCAPE_HEIGHT_PERCENTAGE_TABLET)
            val bundle = it.getBundle(BUNDLE_DATA)
        }
        // Effects are initialised before the state subscription below, which reacts to filter
        // changes.
        videoEffectsViewModel.initializeVideoEffects()
        //Initialize preview fragment only once on container fragmnet
        if (savedInstanceState == null) initPreview()

        //Child fragment holder
        val rootView = viewBinding.childContainer

        //Attach child fragment to root view
        attachChildView(rootView, childOnFullScreen)

        //Sync layout with config
        layoutSyncAction()

        //Monitoring preview state
        previewContainerViewModel.videoEffectsPreviewState
                .subscribe(bjnScheduler.applyUIScheduler(), { state -> setState(state) }, { })
                .addTo(disposable)
    }

    /**
     * Hiding the container does not hide child fragments in the manager's state, so the preview's
     * visibility is changed to match it explicitly.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        //Show or hide the already loaded preview fragment together with the container
        val previewFragment = childFragmentManager.findFragmentByTag(PREVIEW_FRAGMENT_TAG)
        previewFragment?.let { fragment ->
            if (hidden) {
                childFragmentManager.beginTransaction().hide(fragment).commit()
            } else {
                childFragmentManager.beginTransaction().show(fragment).commit()
            }
        }

    }


    /**
     * This is a lambda property invoked as layoutSyncAction(), and it does nothing without a
     * context. A BottomSheetDrawer root is sized by height. Otherwise tablet landscape and phone
     * landscape each get their own rules, and portrait without a drawer is left as inflated.
     */
    private val layoutSyncAction = {
        context?.let {
            val rootView = viewBinding.root
            if (rootView is BottomSheetDrawer) {
                rootView.setDragDisable(dragDisabled)
                // Any defaultState other than STATE_OPEN, such as STATE_CLOSE, starts the drawer
                // closed.
                rootView.open = defaultState == STATE_OPEN

                // The first match wins, so full screen overrides the drag-disabled split. If
                // neither applies, only drag and open state are set.
                when {
                    childOnFullScreen -> {
                        // With full screen, the drawer height becomes 0, the child gets a height
                        // fraction of 1 and the preview gets 0.
                        rootView.setHeightPercent(0f)
                        val dialoutHolderContainerLayoutParams = viewBinding.childContainer.layoutParams as ConstraintLayout.LayoutParams
                        dialoutHolderContainerLayoutParams.matchConstraintPercentHeight = FULL_SCREEN_HEIGHT_PERCENTAGE


                        val previewFragmentContainerLayoutParams = viewBinding.previewContainer.layoutParams as ConstraintLayout.LayoutParams
                        previewFragmentContainerLayoutParams.matchConstraintPercentHeight = 0F
                    }
                    // Example: portrait with the default 0.6 gives a drawer of 0.6, a preview of
                    // 0.6 and a child of 1 - 0.6 = 0.4.
                    dragDisabled && defaultState == STATE_OPEN -> {
                        val percent = if (it.isLandscape()) heightPercentageLandscape else heightPercentagePortrait
                        rootView.setHeightPercent(percent)
                        val previewParams = (viewBinding.previewContainer.layoutParams as ConstraintLayout.LayoutParams)
                        previewParams.matchConstraintPercentHeight = percent

                        val dialoutParams = (viewBinding.childContainer.layoutParams as ConstraintLayout.LayoutParams)
                        dialoutParams.matchConstraintPercentHeight = (1 - percent)
                    }
                }
            } else if (it.isTablet() && it.isLandscape()) {
                //If containerView reside in a main container and thus doesn't utilize DrawerView
                if (childOnFullScreen) {
                    val dialoutHolderContainerLayoutParams = viewBinding.childContainer.layoutParams as ConstraintLayout.LayoutParams
                    // In landscape the split is by width: the child takes all of it and the
                    // preview none.
                    dialoutHolderContainerLayoutParams.matchConstraintPercentWidth = FULL_SCREEN_WIDTH_PERCENTAGE

                    val previewFragmentContainerLayoutParams = viewBinding.previewContainer.layoutParams as ConstraintLayout.LayoutParams
                    previewFragmentContainerLayoutParams.matchConstraintPercentWidth = 0F
                } else {
                    val dialoutParams = (viewBinding.childContainer.layoutParams as ConstraintLayout.LayoutParams)
                    // Example: 0.8 sets the child height to 0.8 and clears its bottom-to-top
                    // constraint; at the default of 1 that constraint is kept.
                    dialoutParams.matchConstraintPercentHeight = tabletLandHeightPercentage
                    if (tabletLandHeightPercentage != LANDSCAPE_HEIGHT_PERCENTAGE_TABLET)
                        dialoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET
                }
            } else if (!it.isTablet() && it.isLandscape()) {
                if (childOnFullScreen) {
                    val dialoutHolderContainerLayoutParams = viewBinding.childContainer.layoutParams as ConstraintLayout.LayoutParams
                    dialoutHolderContainerLayoutParams.matchConstraintPercentWidth = FULL_SCREEN_WIDTH_PERCENTAGE

                    val previewFragmentContainerLayoutParams = viewBinding.previewContainer.layoutParams as ConstraintLayout.LayoutParams
                    previewFragmentContainerLayoutParams.matchConstraintPercentWidth = 0F
                } else {
                    val previewFrameParams = (viewBinding.previewContainer.layoutParams as ConstraintLayout.LayoutParams)
                    // On phones in landscape without full screen, only the preview width is set,
                    // to half the parent.
                    previewFrameParams.matchConstraintPercentWidth = HALF_SCREEN_WIDTH_PERCENTAGE
                }
            }
        }

    }

    /**
     * Listen for changes on video effect and respond to them
     */
    private fun setState(state: VideoEffectsState) {
        // Only the two filter states act. A Vega filter clears the flag so the background-data
        // dialog can appear again; a blur filter marks the user as informed so it cannot.
        when (state) {
            is VideoEffectsState.VegaFilterApplied -> {
                dataSaverUtil.setInformedOnce(false)
            }
            is VideoEffectsState.BlurFilterApplied -> {
                dataSaverUtil.setInformedOnce(true)
            }
            else -> return
        }
    }

    companion object
}
