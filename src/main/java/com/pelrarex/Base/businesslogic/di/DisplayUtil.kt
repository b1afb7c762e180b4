package com.pelrarex.Base.businesslogic.di

import android.content.Context

/**
 * Screen size in pixels, read from the context's display metrics on each call, so a rotation or
 * a window resize is seen by the next read.
 */
class DisplayUtil(private val context: Context) {

    fun getScreenHeight(): Int = context.resources.displayMetrics.heightPixels

    fun getScreenWidth(): Int = context.resources.displayMetrics.widthPixels
}
