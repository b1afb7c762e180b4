// Stand-in for androidx.mediarouter.app.MediaRouteButton (mediarouter, not served here). Route discovery and the
// chooser dialog belong to the cast service, which is not rebuilt: this view keeps the selector it is given and
// draws its remote-indicator drawable.
package androidx.mediarouter.app

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.mediarouter.media.MediaRouteSelector

/**
 * Unlike the library button, which opens a route chooser dialog when tapped, this view sets no
 * click handling, so a tap does nothing.
 */
open class MediaRouteButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * Null is simply stored here, while the library's setter throws IllegalArgumentException for a
     * null selector.
     */
    var routeSelector: MediaRouteSelector? = null

    private var indicator: Drawable? = null

    fun setRemoteIndicatorDrawable(drawable: Drawable?) {
        indicator?.callback = null
        indicator = drawable
        drawable?.callback = this
        requestLayout()
        invalidate()
    }

    override fun verifyDrawable(who: Drawable): Boolean = who === indicator || super.verifyDrawable(who)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val d = indicator
        val w = paddingLeft + paddingRight + (d?.intrinsicWidth?.coerceAtLeast(0) ?: 0)
        val h = paddingTop + paddingBottom + (d?.intrinsicHeight?.coerceAtLeast(0) ?: 0)
        setMeasuredDimension(
            resolveSize(maxOf(w, suggestedMinimumWidth), widthMeasureSpec),
            resolveSize(maxOf(h, suggestedMinimumHeight), heightMeasureSpec),
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val d = indicator ?: return
        val left = paddingLeft
        val top = paddingTop
        val right = width - paddingRight
        val bottom = height - paddingBottom
        val dw = d.intrinsicWidth.takeIf { it > 0 } ?: (right - left)
        val dh = d.intrinsicHeight.takeIf { it > 0 } ?: (bottom - top)
        val x = left + (right - left - dw) / 2
        val y = top + (bottom - top - dh) / 2
        d.setBounds(x, y, x + dw, y + dh)
        d.draw(canvas)
    }
}
