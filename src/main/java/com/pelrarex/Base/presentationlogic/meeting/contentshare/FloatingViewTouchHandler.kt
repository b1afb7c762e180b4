/*
 * Links the floating overlay view to touch handling and turns screen gestures into tap events.
 * registerOnTouch gives the overlay child an OverlayTouchListener holding the window manager, its
 * params and this handler. It also subscribes to the gesture manager's screen gestures on the UI
 * scheduler, feeding FloatingViewTapObserver. This subscription goes into the injected
 * CompositeDisposable, which is cleared elsewhere. The initial window and touch coordinates are
 * mutable state open to those helpers, which receive this handler.
 */
package com.pelrarex.Base.presentationlogic.meeting.contentshare

import android.view.View
import android.view.WindowManager
import androidx.compose.runtime.internal.StabilityInferred
import com.rensatia.ui.util.gesture.GestureManager
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber
import java.lang.ref.WeakReference

@StabilityInferred(parameters = 0)
class FloatingViewTouchHandler(
    internal val gestureManager: GestureManager,
    private val compositeDisposable: CompositeDisposable,
    private val bjnScheduler: BjnScheduler
) {
    /**
     * The internal event is for emitting taps; consumers get only the read-only view below.
     */
    internal val floatingViewTapObservableInternal = ObservableEvent<FloatingViewTap>(true)
    val floatingViewTapObservable: Observable<FloatingViewTap> = floatingViewTapObservableInternal.readOnly()

    /**
     * Window position is held in whole pixels and touch position as floats; all start at zero and
     * are not written in this class.
     */
    internal var initialWindowX = 0
    internal var initialWindowY = 0
    internal var initialTouchX = 0f
    internal var initialTouchY = 0f

    fun registerOnTouch(
        overLayChildView: WeakReference<View>,
        windowManager: WindowManager?,
        windowParams: WindowManager.LayoutParams?,
        overlayViewParent: WeakReference<View>
    ) {
        // The view is held weakly; if it is gone, only a log line is written, but the gesture
        // subscription below is still added.
        when (overLayChildView.get()) {
            null -> {
                Timber.tag("FloatingViewHandler").i("view is null")
            }
            else -> {
                overLayChildView.get()?.setOnTouchListener(
                    OverlayTouchListener(
                        floatingViewTouchHandler = this,
                        windowManager = windowManager,
                        windowParams = windowParams,
                        overlayViewParent = overlayViewParent
                    )
                )
            }
        }

        // Each call adds one more subscription, so registering twice delivers each gesture twice.
        compositeDisposable += gestureManager.screenGestureObservable
            .compose(bjnScheduler.applyUIScheduler())
            .subscribe(
                FloatingViewTapObserver(floatingViewTouchHandler = this),
                FloatingViewErrorLogger
            )
    }

    fun unregisterOnTouch(overlayChildView: WeakReference<View>) {
        // Removes only the touch listener; the gesture subscription stays active until the
        // composite disposable is cleared.
        overlayChildView.get()?.setOnTouchListener(null)
    }
}
