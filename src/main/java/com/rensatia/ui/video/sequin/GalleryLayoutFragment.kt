/*
 * Shows participant video tiles as a grid in a ConstraintLayout arranged by a Flow helper. It adds
 * and removes tiles as the participant count changes, and pages the gallery with slide animations
 * on horizontal flicks. The participant methods ask GalleryLayoutUtil for tile size and column
 * count, then keep three things in step: the root's children, the Flow's referenced ids and
 * participantViewManagerMap. Participant n sits at child n + 1 with view id n + 1. Flicks arrive
 * through the subscription made in onViewCreated, and GestureHandler starts a chain of animator
 * listeners that ends in LeftSwipeFinalListener or RightSwipeFinalListener.
 */
package com.rensatia.ui.video.sequin

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.rensatia.databinding.BjnGalleryLayoutBinding
import com.rensatia.ui.di.inmeeting.IN_MEETING_UI_SCOPE_ID
import com.rensatia.ui.util.gesture.FlickType
import com.rensatia.ui.util.gesture.GestureManager
import com.rensatia.ui.util.gesture.ScreenGesture
import com.rensatia.ui.util.gesture.ScreenMode
import io.reactivex.rxjava3.functions.Consumer
import com.rensatia.ui.util.sequin.GalleryLayoutUtil
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.core.qualifier.named
import timber.log.Timber

class GalleryLayoutFragment : VideoLayoutFragment<BjnGalleryLayoutBinding>() {
    companion object {
        /**
         * GestureHandler compares this with the gallery root's width in pixels, so a root narrower
         * than 50, such as one not yet laid out with width 0, ignores every flick.
         */
        private const val MIN_SWIPE_DISTANCE = 50
    }

    private var layoutScrollEnabled = true
    /**
     * Resolved from the in-meeting UI Koin scope on first access, so that scope must exist by the
     * first participant change.
     */
    private val galleryLayoutUtil: Lazy<GalleryLayoutUtil> = lazy {
        uiKoinInstance.getScope(IN_MEETING_UI_SCOPE_ID).get(GalleryLayoutUtil::class)
    }

    private val screenGestureManager: Lazy<GestureManager> = lazy {
        uiKoinInstance.getScope(IN_MEETING_UI_SCOPE_ID).get(named("ScreenGestureManager"))
    }

    /**
     * Each new ConstraintLayout.LayoutParams replaces the old object, so any margins or
     * constraints set on it are dropped and the Flow alone places the tiles.
     */
    private fun resizeTiles(tileSize: Size) {
        val galleryLayout = viewBinding.galleryRootLayout
        val nodeCount = galleryLayout.childCount
        for (i in 0 until nodeCount) {
            val child = galleryLayout.getChildAt(i)
            /** Skipping resizing for the 0th child, it keeps its own dimensions */
            if (i != 0) {
                child.layoutParams = ConstraintLayout.LayoutParams(tileSize.width, tileSize.height)
            }
        }
    }

    override fun enableLayoutScroll(isLayoutScrollEnabled: Boolean) {
        Timber.tag("GalleryLayoutFragment")
            .i("Update isLayoutScrollEnabled value to ${isLayoutScrollEnabled}")
        layoutScrollEnabled = isLayoutScrollEnabled
    }

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setViewBindingInternal(BjnGalleryLayoutBinding.inflate(inflater, container, false))
    }


    override fun onParticipantAdded(participantCount: Int) {
        Timber.tag("GalleryLayoutFragment")
            .i("onParticipantAdded invoked with count $participantCount")
        // A non-null result means the tile dimensions changed for this count; null leaves existing
        // tiles untouched.
        val size = galleryLayoutUtil.value.computeParticipantTileSize(
            viewBinding.galleryRootLayout.width,
            viewBinding.galleryRootLayout.height,
            participantCount
        )

        Timber.tag("GalleryLayoutFragment").i("Tile size is $size")
        // The Flow wraps after this many tiles, which gives the grid its column count.
        viewBinding.galleryFlow.setMaxElementsWrap(galleryLayoutUtil.value.getCurrentColumnCount())
        // Existing tiles are resized before new ones are built from getCurrentTileSize, so old and
        // new tiles end up the same size.
        size?.let {
            videoLayoutViewModel.setSizeConstraints(it, null)
            Timber.tag("GalleryLayoutFragment")
                .i("Change in tile dimension. Resizing all the existing tiles before adding new")
            resizeTiles(it)
        }

        val tileSize = galleryLayoutUtil.value.getCurrentTileSize()
        // Child 0 is not a tile, so childCount - 1 is both the tile count and the first missing
        // participant index; e.g. 3 children and participantCount 4 create indices 2 and 3 with
        // ids 3 and 4, while a count at or below the tile count adds nothing.
        var i = viewBinding.galleryRootLayout.childCount - 1
        val newlyAddedViewList = mutableListOf<ConstraintLayout>()

        while (i < participantCount) {
            val manager = ParticipantViewManager()
            manager.bind(viewBinding.galleryRootLayout, i)
            val newParticipantLayoutParams = ViewGroup.LayoutParams(tileSize.width, tileSize.height)
            val participantView = manager.participantView.apply {
                layoutParams = newParticipantLayoutParams
                id = i + 1
            }
            participantViewManagerMap.put(i, manager)
            newlyAddedViewList.add(participantView)
            i++
        }

        // Merging through sets keeps ids that are already referenced from appearing twice.
        viewBinding.galleryFlow.referencedIds = viewBinding.galleryFlow.referencedIds.toSet().plus(
            newlyAddedViewList.map { view -> view.id }.toSet()
        ).toIntArray()

        newlyAddedViewList.forEach { view ->
            viewBinding.galleryRootLayout.addView(view)
        }
    }

    override fun onParticipantRemoved(participantCount: Int) {
        Timber.tag("GalleryLayoutFragment")
            .i("onParticipantRemoved invoked with count $participantCount")
        val size = galleryLayoutUtil.value.computeParticipantTileSize(
            viewBinding.galleryRootLayout.width,
            viewBinding.galleryRootLayout.height,
            participantCount
        )

        Timber.tag("GalleryLayoutFragment").i("Tile size is $size")

        viewBinding.galleryFlow.setMaxElementsWrap(galleryLayoutUtil.value.getCurrentColumnCount())

        // Child i holds participant i - 1, so children from participantCount + 1 on are surplus;
        // e.g. 5 children and participantCount 2 remove children 3 and 4 and unbind managers 2 and
        // 3.
        var i = participantCount + 1
        val childCount = viewBinding.galleryRootLayout.childCount
        Timber.tag("GalleryLayoutFragment").i("Removing participant tile from index $i until $childCount")

        while (i < childCount) {
            val view = viewBinding.galleryRootLayout.getChildAt(i)
            viewBinding.galleryFlow.removeView(view)
            participantViewManagerMap[i - 1]?.unbind()
            participantViewManagerMap.remove(i - 1)
            i++
        }
        // Removal happens in one call after the loop, so the child indices the loop reads stay
        // stable.
        viewBinding.galleryRootLayout.removeViews(participantCount + 1, childCount - participantCount - 1)

        // Resizing after removal touches only the tiles that remain.
        size?.let {
            videoLayoutViewModel.setSizeConstraints(it, null)
            Timber.tag("GalleryLayoutFragment").i("Change in tile dimension.Resizing the existing tiles")
            resizeTiles(it)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs the root to have a LayoutTransition, otherwise this call throws; with false, tile
        // changes animate within the root but not its parents.
        viewBinding.galleryRootLayout.layoutTransition.setAnimateParentHierarchy(false)
        viewBinding.galleryRootLayout.setOnTouchListener(GalleryTouchListener(this))

       // Checked once here; if scrolling is off at creation no flick is observed for this view,
       // whatever enableLayoutScroll later sets.
       if(videoLayoutViewModel.isLayoutScrollingEnabled()) {
           disposable += screenGestureManager.value.screenFlickObservable
                    .compose(bjnScheduler.applyUIScheduler())
                    .subscribe(GestureHandler(this)) {
                        Timber.tag("GalleryLayoutFragment").e(it, "Error observing screen flicks")
                    }
       }
    }

    /**
     * Third left-swipe step: slides the hidden root from -width back to x 0 while fading it in
     * over 500 ms, then hands off to LeftSwipeFinalListener.
     */
    private inner class LeftSwipeResetListener : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            Timber.tag("GalleryLayoutFragment").i("Left Swipe executed2")
            viewBinding.galleryRootLayout.animate().x(0f).setDuration(500).alpha(1f)
                .setListener(LeftSwipeFinalListener(this@GalleryLayoutFragment)).start()
        }
    }

    /**
     * Second left-swipe step: hides the off-screen root, then starts an animation that changes no
     * property, only so that its end runs LeftSwipeResetListener.
     */
    private inner class LeftSwipeAlphaListener : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            Timber.tag("GalleryLayoutFragment").i("Left Swipe executed1")
            viewBinding.galleryRootLayout.setAlpha(0f)
            viewBinding.galleryRootLayout.animate().setListener(LeftSwipeResetListener()).start()
        }
    }

    /**
     * Third right-swipe step: width here holds the rest x captured by GestureHandler, and the root
     * slides from -width back to it while fading in.
     */
    private inner class RightSwipeResetListener(val width: Float) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            Timber.tag("GalleryLayoutFragment").i("Right Swipe executed2")
            viewBinding.galleryRootLayout.animate().x(width).setDuration(500).alpha(1f)
                .setListener(RightSwipeFinalListener(this@GalleryLayoutFragment)).start()
        }
    }

    /**
     * Second right-swipe step, run after the root has slid off to the right; width is passed on
     * unchanged.
     */
    private inner class RightSwipeAlphaListener(val width: Float) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            Timber.tag("GalleryLayoutFragment").i("Right Swipe executed1")
            viewBinding.galleryRootLayout.setAlpha(0f)
            // The layout jumps to minus its own width instantly while hidden, before it becomes visible again.
            viewBinding.galleryRootLayout.animate().x(-viewBinding.galleryRootLayout.width.toFloat()).setDuration(0)
                .setListener(RightSwipeResetListener(width)).start()
        }
    }

    /**
     * Swipes the gallery on horizontal flicks while layout scrolling is on: a left flick slides it
     * out to the left and moves to the next page, a right flick to the previous one.
     */
    private class GestureHandler(val fragment: GalleryLayoutFragment) : Consumer<ScreenGesture> {
        override fun accept(gesture: ScreenGesture) {
            if (!fragment.layoutScrollEnabled || gesture.mode != ScreenMode.SWIPE) return
            val root = fragment.viewBinding.galleryRootLayout
            val width = root.width.toFloat()
            // Where the layout rests; the right swipe brings it back there.
            val restX = root.x
            if (width < MIN_SWIPE_DISTANCE) return
            when (gesture.flickType) {
                // Both chains start by sliding the root one full width off screen over 500 ms, and
                // each listener's end starts the next step.
                FlickType.LEFT -> root.animate().x(-width).setDuration(500)
                    .setListener(fragment.LeftSwipeAlphaListener()).start()
                FlickType.RIGHT -> root.animate().x(width).setDuration(500)
                    .setListener(fragment.RightSwipeAlphaListener(restX)).start()
                else -> {}
            }
        }
    }

    private inner class AlphaRestoreListener : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            viewBinding.galleryRootLayout.setAlpha(1f)
        }
    }

}
