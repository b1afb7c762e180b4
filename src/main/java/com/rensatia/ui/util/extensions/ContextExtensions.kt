package com.rensatia.ui.util.extensions

import android.content.Context
import com.rensatia.R

/**
 * The function returns true if the device is a tablet and false for phones.
 * The value is read from the isTablet boolean resource.
 */
fun Context.isTablet(): Boolean {
    // Resource qualifiers decide the value, so it follows this Context's configuration; a missing
    // default resource throws Resources.NotFoundException.
    return this.resources.getBoolean(R.bool.isTablet)
}

/**
 * The function returns true if the device is a 15" tablet.
 * The value is read from the isFifteenInchTablet boolean resource.
 */
fun Context.isFifteenInchTablet(): Boolean {
    return this.resources.getBoolean(R.bool.isFifteenInchTablet)
}

/**
 * The function returns true if the device is in landscape orientation.
 * The value is read from the isLandscape boolean resource.
 */
fun Context.isLandscape(): Boolean {
    // Separate resource from isPortrait, so each answer depends on its own qualifier files.
    return this.resources.getBoolean(R.bool.isLandscape)
}

/**
 * The function returns true if the device is in portrait orientation.
 * The value is read from the isPortrait boolean resource.
 */
fun Context.isPortrait(): Boolean {
    return this.resources.getBoolean(R.bool.isPortrait)
}
