package com.pelrarex.Base.presentationlogic.viewlibrary.tooltip

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes

/**
 * A tooltip: a layout shown in a popup next to an anchor view (above it for [Gravity.TOP], else below), with
 * a rounded background of the chosen colour. Build it with [BjnToolTipBuilder].
 */
class BjnTooltip internal constructor(private val builder: BjnToolTipBuilder, context: Context, private val anchor: View) {

    /** Told when the tooltip goes away, whatever closed it. */
    interface OnDismissListener {
        fun onDismiss(tooltip: BjnTooltip?)
    }

    private val popup: PopupWindow

    init {
        val content = LayoutInflater.from(context).inflate(builder.contentLayout, null, false)
        content.background = GradientDrawable().apply {
            setColor(builder.backgroundColor)
            cornerRadius = CORNER_RADIUS_DP * context.resources.displayMetrics.density
        }
        popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, builder.focusable || builder.modal)
        popup.isOutsideTouchable = builder.dismissOnOutsideTouch
        popup.isTouchable = true
        builder.elevationRes?.let { popup.elevation = context.resources.getDimension(it) }
        if (!builder.animated) popup.animationStyle = 0
        if (builder.dismissOnInsideTouch) content.setOnClickListener { dismiss() }
        popup.setOnDismissListener { builder.onDismissListener?.onDismiss(this) }
    }

    val isShowing: Boolean get() = popup.isShowing

    fun show() {
        if (anchor.windowToken == null) return
        val content = popup.contentView
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val xOffset = (anchor.width - content.measuredWidth) / 2
        val yOffset = if (builder.gravity == Gravity.TOP) -(anchor.height + content.measuredHeight) else 0
        popup.showAsDropDown(anchor, xOffset, yOffset)
    }

    fun dismiss() {
        if (popup.isShowing) popup.dismiss()
    }

    /** A view of the tooltip's content layout, or null. */
    fun <T : View> findViewById(id: Int): T? = popup.contentView.findViewById(id)

    private companion object {
        const val CORNER_RADIUS_DP = 8f
    }
}

/** Builder of [BjnTooltip]; [build] gives null without a context or an anchor view. */
class BjnToolTipBuilder(private val context: Context?) {
    internal var anchorView: View? = null
    internal var gravity: Int = Gravity.BOTTOM
    @ColorInt internal var arrowColor: Int = 0
    @ColorInt internal var backgroundColor: Int = 0
    internal var dismissOnOutsideTouch = true
    internal var dismissOnInsideTouch = false
    internal var onDismissListener: BjnTooltip.OnDismissListener? = null
    internal var modal = false
    internal var animated = true
    internal var focusable = false
    @LayoutRes internal var contentLayout: Int = 0
    @DimenRes internal var elevationRes: Int? = null

    fun anchorView(view: View) = apply { anchorView = view }
    fun gravity(gravity: Int) = apply { this.gravity = gravity }
    /** The pointer's colour; the tooltip draws no separate pointer, so it only fills in for an unset background. */
    fun arrowColor(@ColorInt color: Int) = apply { arrowColor = color }
    fun backgroundColor(@ColorInt color: Int) = apply { backgroundColor = color }
    fun dismissOnOutsideTouch(dismiss: Boolean) = apply { dismissOnOutsideTouch = dismiss }
    fun dismissOnInsideTouch(dismiss: Boolean) = apply { dismissOnInsideTouch = dismiss }
    fun onDismissListener(listener: BjnTooltip.OnDismissListener) = apply { onDismissListener = listener }
    fun modal(modal: Boolean) = apply { this.modal = modal }
    fun animated(animated: Boolean) = apply { this.animated = animated }
    fun focusable(focusable: Boolean) = apply { this.focusable = focusable }
    fun contentView(@LayoutRes layout: Int) = apply { contentLayout = layout }
    fun elevation(@DimenRes dimen: Int) = apply { elevationRes = dimen }

    fun build(): BjnTooltip? {
        val context = context ?: return null
        val anchor = anchorView ?: return null
        if (backgroundColor == 0) backgroundColor = arrowColor
        return BjnTooltip(this, context, anchor)
    }
}
