package com.pelrarex.Base.presentationlogic.windowmanager

import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.DisplayFeature
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.WindowMetricsCalculator
import com.rensatia.RalnoRenContext
import com.ralnoren.rxextensions.ObservableVariable
import kotlinx.coroutines.launch

/**
 * Follows the host activity's window layout (folds and hinges) and answers size and posture
 * questions for the screens. [initialize] starts collecting the layout of the given activity while
 * it is started; [windowLayoutInfo] holds the latest layout (no display features before that).
 */
class WindowInfoManager(private val ralnoRenContext: RalnoRenContext) {

    val windowLayoutInfo = ObservableVariable(WindowLayoutInfo(emptyList()), false)

    /** True on devices that report a hinge, i.e. foldables and dual screens. */
    val isFoldSupported: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                ralnoRenContext.context.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE)

    @JvmName("isFoldSupportedDevice")
    fun isFoldSupported(): Boolean = isFoldSupported

    fun initialize(activity: FragmentActivity) {
        val tracker = WindowInfoTracker.getOrCreate(activity)
        activity.lifecycleScope.launch {
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                tracker.windowLayoutInfo(activity).collect { windowLayoutInfo.value = it }
            }
        }
    }

    private fun foldingFeature(displayFeatures: List<DisplayFeature>?): FoldingFeature? =
        displayFeatures?.filterIsInstance<FoldingFeature>()?.firstOrNull()

    /** Half opened with a horizontal hinge: the lower half lies on the table. */
    val isDeviceTableTopFolded: Boolean
        get() {
            val fold = foldingFeature(windowLayoutInfo.value.displayFeatures) ?: return false
            return fold.state == FoldingFeature.State.HALF_OPENED &&
                    fold.orientation == FoldingFeature.Orientation.HORIZONTAL
        }

    @JvmName("isDeviceTableTopFoldedNow")
    fun isDeviceTableTopFolded(): Boolean = isDeviceTableTopFolded

    /** True when the given layout has a half opened fold, as on a dual screen bent open. */
    fun isHalfOpenForDualScreen(windowLayoutInfo: WindowLayoutInfo?): Boolean =
        foldingFeature(windowLayoutInfo?.displayFeatures)?.state == FoldingFeature.State.HALF_OPENED

    /** The fold's bounds in the coordinates of [view], or null when it does not cross the view. */
    private fun foldRectInView(fold: FoldingFeature, view: View): Rect? {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val rect = Rect(fold.bounds)
        rect.offset(-location[0], -location[1])
        return if (rect.intersect(0, 0, view.width, view.height)) rect else null
    }

    /**
     * Distance from the fold's upper edge to the bottom of [motionLayout]: the height of the part
     * below a horizontal fold. 0 without a fold crossing the layout.
     */
    fun currentFoldPosition(motionLayout: MotionLayout): Int {
        val fold = foldingFeature(windowLayoutInfo.value.displayFeatures) ?: return 0
        val rect = foldRectInView(fold, motionLayout) ?: return 0
        return motionLayout.height - rect.top
    }

    /**
     * In table top posture, moves the guides [topGuideId] and [bottomGuideId] of [view] to the
     * fold's upper and lower edges so the content keeps off the hinge; otherwise resets them.
     */
    fun switchToFoldViewIfApplicable(
        displayFeatures: List<DisplayFeature>,
        topGuideId: Int,
        bottomGuideId: Int,
        view: ConstraintLayout,
        motionLayout: MotionLayout
    ) {
        val fold = foldingFeature(displayFeatures)
        val rect = fold?.let { foldRectInView(it, view) }
        if (fold == null || rect == null || fold.state != FoldingFeature.State.HALF_OPENED ||
            fold.orientation != FoldingFeature.Orientation.HORIZONTAL || motionLayout.height == 0
        ) {
            resetFoldView(topGuideId, bottomGuideId, view)
            return
        }
        ConstraintSet().apply {
            clone(view)
            setGuidelineBegin(topGuideId, rect.top)
            setGuidelineBegin(bottomGuideId, rect.bottom)
            applyTo(view)
        }
    }

    /** Puts the guides back to the edges of [view]. */
    fun resetFoldView(topGuideId: Int, bottomGuideId: Int, view: ConstraintLayout) {
        ConstraintSet().apply {
            clone(view)
            setGuidelineBegin(topGuideId, 0)
            setGuidelineEnd(bottomGuideId, 0)
            applyTo(view)
        }
    }

    /** Sorts the activity's current window into a device class by its size in dp. */
    fun calculateWindowSize(activity: Activity): DevicesType {
        val bounds = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity).bounds
        val density = activity.resources.displayMetrics.density
        val widthDp = bounds.width() / density
        val heightDp = bounds.height() / density
        val landscape = widthDp > heightDp
        return when {
            widthDp <= 0f || heightDp <= 0f -> DevicesType.NONE
            widthDp >= EXTRA_LARGE_WIDTH_DP && heightDp >= EXPANDED_WIDTH_DP -> DevicesType.EXTRA_LARGE_DEVICES
            widthSizeClass(widthDp) == WindowSizeClass.COMPACT -> DevicesType.PHONE_PORTRAIT
            heightSizeClass(heightDp) == WindowSizeClass.COMPACT -> DevicesType.PHONE_LANDSCAPE
            widthSizeClass(widthDp) == WindowSizeClass.MEDIUM -> DevicesType.MID_SIZE_TABLET
            landscape -> DevicesType.TABLET_LANDSCAPE
            else -> DevicesType.TABLET_PORTRAIT
        }
    }

    private fun widthSizeClass(widthDp: Float) = when {
        widthDp < MEDIUM_WIDTH_DP -> WindowSizeClass.COMPACT
        widthDp < EXPANDED_WIDTH_DP -> WindowSizeClass.MEDIUM
        else -> WindowSizeClass.EXPANDED
    }

    private fun heightSizeClass(heightDp: Float) = when {
        heightDp < MEDIUM_HEIGHT_DP -> WindowSizeClass.COMPACT
        heightDp < EXPANDED_HEIGHT_DP -> WindowSizeClass.MEDIUM
        else -> WindowSizeClass.EXPANDED
    }

    companion object {
        private const val MEDIUM_WIDTH_DP = 600f
        private const val EXPANDED_WIDTH_DP = 840f
        private const val EXTRA_LARGE_WIDTH_DP = 1200f
        private const val MEDIUM_HEIGHT_DP = 480f
        private const val EXPANDED_HEIGHT_DP = 900f
    }
}
