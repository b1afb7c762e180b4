/*
 * Adds pinch-driven zoom and drag panning to a view by listening to touches on its parent. Each
 * touch goes to a ScaleGestureDetector and to a drag tracker. Pinch direction is reported to the
 * GestureManager as an OUTWARD or INWARD ZOOM gesture. Gestures from its flick stream are relayed
 * through a LiveData to the lifecycle owner, where OUTWARD jumps to maximum scale and INWARD
 * resets. registerForZoomAndPan must run before any other public call.
 */
package com.rensatia.ui.util

import android.content.res.Resources
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.TextureView
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import com.rensatia.ui.util.gesture.FlickType
import com.rensatia.ui.util.gesture.GestureManager
import com.rensatia.ui.util.gesture.ScreenGesture
import com.rensatia.ui.util.gesture.ScreenMode
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.google.android.exoplayer2.ui.PlayerView

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

import java.lang.ref.WeakReference

import timber.log.Timber

class ZoomAndPanHandler(
    private val gestureManager: GestureManager,
    private val bjnScheduler: BjnScheduler,
    private val compositeDisposable: CompositeDisposable
) {

    /**
     * These are held weakly, so every use goes through get() and skips the work when it returns
     * null. Because they are lateinit, unregisterForZoomAndPan throws if register was never
     * called.
     */
    private lateinit var view: WeakReference<View>
    private lateinit var viewParent: WeakReference<ViewGroup>
    private lateinit var viewLifecycleOwner: WeakReference<LifecycleOwner>

    /**
     * Only ever minScale or maxScale: resetView and doubleTapToZoom set it, never the pinch amount
     * itself.
     */
    private var currentScale = 1f

    //gesture vars
    private var gestureMode = NONE
    /**
     * Finger position minus the pan already applied, captured on ACTION_DOWN so that the
     * translation is the current finger position minus this.
     */
    private var touchStartX = 0f
    private var touchStartY = 0f
    private var translationX = 0f
    private var translationY = 0f
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private var pivotX = 0f
    private val minScale = 1f
    private val maxScale = 4f
    private val tag = "ZoomAndPanHandler"

    private var zoomEnabled = false

    /**
     * Bridges the Rx stream to the UI, so gestures are handled only while the lifecycle owner is
     * active.
     */
    private val gestureLiveData = MutableLiveData<ScreenGesture>()

    private fun doubleTapToZoom() {
        Timber.tag(tag).i("Double Tap to Zoom}")
        // Jumps straight to 4x rather than following the pinch distance.
        currentScale = maxScale
        updateTransform()
    }

    private fun resetView() {
        Timber.tag(tag).i("unZoom view}")
        currentScale = minScale
        translationX = 0f
        translationY = 0f
        lastTouchX = 0f
        lastTouchY = 0f
        view.get() ?: Timber.tag(tag).i("view is null")
        view.get()?.apply {
            translationX = 0f
            translationY = 0f
            scaleX = currentScale
            scaleY = currentScale
        }
    }

    private fun updateTransform() {
        view.get() ?: Timber.tag(tag).i("view is null")
        view.get()?.apply {
            // Scale the image
            scaleX = currentScale
            scaleY = currentScale
            Timber.tag(this@ZoomAndPanHandler.tag).i("Scale factor:{$currentScale}")
            // Translate the image
            view.get()?.translationX = this@ZoomAndPanHandler.translationX
            // Vertical pan is applied only for these two view types; for a PlayerView, the height
            // checked is its video surface's.
            if (this is PlayerView) {
                (view.get() as PlayerView).videoSurfaceView?.let {
                    updateTranslationY(it)
                }
            } else if (this is TextureView) {
                view.get()?.let {
                    updateTranslationY(it)
                }
            } else {
                Timber.tag(this@ZoomAndPanHandler.tag).i("Translation Y not supported on view")
            }
            Timber.tag(this@ZoomAndPanHandler.tag).i("translationX:{${this@ZoomAndPanHandler.translationX}}, translationY:{${this@ZoomAndPanHandler.translationY}}")
        }
    }

    private fun updateTranslationY(view: View) {
        val displayMetrics = Resources.getSystem().displayMetrics
        this.view.get() ?: Timber.tag(tag).i("view is null")
        this.view.get()?.apply {
            // Vertical pan is allowed only when the scaled content is taller than the screen. A
            // 600px surface at 4x is 2400px, above a 1920px screen, so it pans; at 1x it is 600px
            // and translationY is forced to 0.
            if ((view.height.times(currentScale)) > displayMetrics.heightPixels) {
                translationY = this@ZoomAndPanHandler.translationY
            } else {
                translationY = 0f
            }
        }
    }

    fun registerForZoomAndPan(
        view: WeakReference<View>,
        viewParent: WeakReference<ViewGroup>,
        viewLifecycleOwner: WeakReference<LifecycleOwner>
    ) {
        this.view = view
        // viewParent must be set before GestureTouchListener is built, because its detector takes
        // the parent's context.
        this.viewParent = viewParent
        this.viewLifecycleOwner = viewLifecycleOwner
        this.viewParent.get() ?: Timber.tag(tag).i("view is null")
        this.viewParent.get()?.apply {
            setOnTouchListener(GestureTouchListener())
        }

        // Every ScreenGesture on the manager's flick stream is posted to gestureLiveData, and
        // postValue hands it to the main thread for the observer below.
        compositeDisposable += gestureManager
            .screenFlickObservable
            .compose(bjnScheduler.applyUIScheduler())
            .subscribe({
                Timber.tag(tag).i("screenFlicked event updated")
                gestureLiveData.postValue(it)
            }, {
                Timber.tag(tag).e(it, "Gesture Error")
            })

        this.viewLifecycleOwner.get()?.let {
            gestureLiveData.observe(it) { gesture ->
                Timber.tag(tag).i("In Event remote ${gesture.mode} ${gesture.flickType}")
                // Only ZOOM gestures act: OUTWARD zooms to the maximum, INWARD returns to 1x with
                // no pan, and other flick types are ignored.
                if (gesture.mode == ScreenMode.ZOOM) {
                    when (gesture.flickType) {
                        FlickType.OUTWARD -> doubleTapToZoom()
                        FlickType.INWARD -> resetView()
                        else -> Unit
                    }
                }
            }
        }
    }

    fun unregisterForZoomAndPan() {
        viewParent.get()?.setOnTouchListener(null)
        viewParent.clear()
        view.clear()
        viewLifecycleOwner.clear()
        // clear() disposes every subscription in the injected composite, including any added
        // outside this class, but leaves the composite usable for a later register.
        compositeDisposable.clear()
    }

    private class ScaleListener(
        private val zoomHandler: ZoomAndPanHandler,
        private val gestureManager: GestureManager
    ) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            // ZOOM mode keeps ACTION_MOVE events during the pinch from panning.
            zoomHandler.gestureMode = ZOOM
            zoomHandler.pivotX = detector.focusX
            Timber.tag(zoomHandler.tag).i("Scale begin:{" + zoomHandler.gestureMode + "}")
            // The detector reports a ratio for each event, and adding its change to the current
            // scale only gives the direction. At 1x a ratio of 1.1 gives 1.1, which is OUTWARD,
            // and 0.9 gives 0.9, which is INWARD.
            val scaleFactor = zoomHandler.currentScale + (detector.scaleFactor - 1f)
            gestureManager.onScreenFlicked(
                ScreenGesture(
                    ScreenMode.ZOOM,
                    if (scaleFactor > zoomHandler.currentScale) {
                        FlickType.OUTWARD
                    } else FlickType.INWARD
                )
            )
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scaleFactor = zoomHandler.currentScale + (detector.scaleFactor - 1f)
            Timber.tag(zoomHandler.tag).i("onScaleFactor:{$scaleFactor}")
            gestureManager.onScreenFlicked(
                ScreenGesture(
                    ScreenMode.ZOOM,
                    if (scaleFactor > zoomHandler.currentScale) {
                        FlickType.OUTWARD
                    } else FlickType.INWARD
                )
            )
            return true
        }
    }

    companion object {
        private const val NONE = 0
        private const val DRAG = 1
        private const val ZOOM = 2
    }

    private inner class GestureTouchListener : View.OnTouchListener {

        private val scaleGestureDetector =
            ScaleGestureDetector(
                viewParent.get()?.context,
                ScaleListener(this@ZoomAndPanHandler, gestureManager)
            )

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            Timber.tag(tag).i("touch event:{" + event.action + "}")

            // Let the ScaleGestureDetector inspect all events
            scaleGestureDetector.onTouchEvent(event)
            // The detector runs first, so onScaleBegin can switch to ZOOM before the move is
            // handled below.
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // At 1x no drag starts, so moves leave the view unpanned.
                    if (currentScale > minScale) {
                        gestureMode = DRAG
                        // With a previous pan of 50 and a touch at x=200, touchStartX is 150;
                        // moving to 220 gives translationX 70, which continues from 50.
                        touchStartX = event.x - lastTouchX
                        touchStartY = event.y - lastTouchY
                    }
                }

                MotionEvent.ACTION_MOVE ->
                    if (gestureMode == DRAG) {
                        translationX = event.x - touchStartX
                        translationY = event.y - touchStartY
                    } else if (gestureMode == ZOOM) {
                        // let the scale event handle this
                        Timber.tag(tag).i("Scale gesture")
                    }

                // Keeping the current translation makes the next drag continue from the current pan.
                MotionEvent.ACTION_UP -> {
                    lastTouchX = translationX
                    lastTouchY = translationY
                    gestureMode = NONE
                }

                MotionEvent.ACTION_POINTER_UP -> {
                    gestureMode = NONE
                    lastTouchX = event.x
                    lastTouchY = event.y
                }
            }
            updateTransform()
            Timber.tag(tag).i("Gesture mode:{$gestureMode}")
            // Consuming every event keeps the parent receiving the rest of the gesture.
            return true
        }
    }
}
