/*
 * View helpers: hiding the soft keyboard, hiding or showing a control view after a short animator
 * run chosen by ControlViewVisibility, and replacing one compound drawable of a TextView while the
 * others stay.
 */
package com.pelrarex.Base.presentationlogic.util.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.pelrarex.Base.presentationlogic.meeting.container.ControlViewVisibility

fun View.hideKeyboard() {
    val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The view's own window token is used, so any view attached to that window works.
    inputManager.hideSoftInputFromWindow(windowToken, 0)
}

fun View.toggleSingleTapVisibility(controlViewVisibility: ControlViewVisibility){
    val view = this
    animate().apply {
        // Cancelling first keeps an earlier pending end action from changing visibility after this
        // call.
        cancel()
        // Visible means the controls are showing, so they become INVISIBLE and keep their layout
        // space. Hide makes them visible, and any other value leaves the view unchanged.
        if (controlViewVisibility == ControlViewVisibility.Visible) {
            setInterpolator(AccelerateInterpolator()).apply {
                // No property is animated, so the 30 ms run only delays the end action.
                setDuration(30L)
            }.withEndAction { view.isInvisible = true }.start()
        } else if (controlViewVisibility == ControlViewVisibility.Hide) {
            setInterpolator(AccelerateInterpolator()).apply {
                setDuration(30L)
            }.withEndAction { view.isVisible = true }.start()
        }
    }
}

/** Puts the drawable above the text; the other compound drawables stay as they are. */
fun TextView.setDrawableTop(drawable: Drawable?) {
    // compoundDrawablesRelative is ordered start, top, end, bottom, and the destructuring depends
    // on that order.
    val (start, _, end, bottom) = compoundDrawablesRelative
    setCompoundDrawablesRelativeWithIntrinsicBounds(start, drawable, end, bottom)
}

/** Puts the drawable after the text; the other compound drawables stay as they are. */
fun TextView.setDrawableEnd(drawable: Drawable?) {
    val (start, top, _, bottom) = compoundDrawablesRelative
    setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, drawable, bottom)
}
