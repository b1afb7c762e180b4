/*
 * Extensions on FragmentActivity that read or set requestedOrientation, either fixing landscape or
 * portrait or giving orientation back to the user's setting, and one that checks the drawer layout
 * with id drawer.
 */
package com.pelrarex.Base.presentationlogic.util.extensions

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import com.pelrarex.Base.R

fun FragmentActivity.isForceLandscapeMode(): Boolean {
    return requestedOrientation == SCREEN_ORIENTATION_LANDSCAPE
}

fun FragmentActivity.isForcePortraitMode(): Boolean {
    return requestedOrientation == SCREEN_ORIENTATION_PORTRAIT
}

fun FragmentActivity.forceLandscapeMode() {
    requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
}

@SuppressLint("SourceLockedOrientationActivity")
fun FragmentActivity.forcePortraitMode() {
    requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
}

/**
 * SCREEN_ORIENTATION_USER follows the user's rotation preference again, which undoes either forced
 * mode.
 */
fun FragmentActivity.resetUserChoiceOrientationMode() {
    requestedOrientation = SCREEN_ORIENTATION_USER
}

/**
 * The result is null when the current layout has no view with this id, so a caller has to handle
 * null separately from false. Only the END-side drawer is checked.
 */
fun FragmentActivity.isDrawerOpen(): Boolean? {
    val drawer: DrawerLayout? = findViewById(R.id.drawer)
    return drawer?.isDrawerOpen(GravityCompat.END)
}
