/*
 * Lists, looks up and measures the device's displays, and prepares one ImageReader per display for
 * capture. getAllDisplays is the common source: it drops public presentation displays and appends
 * a DeX desktop display when one is present. The lookup, bounds and capture helpers build on that
 * list.
 */
package com.rensatia.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.hardware.display.DisplayManager
import android.media.ImageReader
import android.view.Display
import androidx.collection.ArrayMap
import timber.log.Timber

fun getAllDisplays(context: Context): Array<Display> {
    val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    val myDisplays: MutableList<Display> = ArrayList()
    // Keeps private displays and ordinary displays; only public presentation displays are filtered
    // out.
    myDisplays.addAll(displayManager.displays.filter { display: Display ->
        !isPublicPresentation(display)
    })
    getDexDisplay(context)?.let {
        myDisplays.add(it)
    }
    return myDisplays.toTypedArray()
}

/**
 * Returns the first Samsung DeX desktop display, if there is one
 */
fun getDexDisplay(context: Context) : Display? {
    val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    // Queried by the DeX desktop category, so on devices without DeX the list is empty and null is
    // returned.
    val dexDisplayList = displayManager.getDisplays("com.samsung.android.hardware.display.category.DESKTOP")
    return dexDisplayList.getOrNull(0)
}

/**
 * True for a presentation display that is not private
 */
fun isPublicPresentation(display: Display): Boolean {
    // Masks both flags and requires exactly PRESENTATION: PRESENTATION alone gives true, PRIVATE
    // plus PRESENTATION gives false, and neither flag gives false.
    return display.flags and (Display.FLAG_PRIVATE or Display.FLAG_PRESENTATION) == Display.FLAG_PRESENTATION
}

fun getDisplayContext(context: Context, displayId : Int) : Context{
    val display :Display? = getAllDisplays(context).firstOrNull { it.displayId == displayId }
    // Falls back to the given context when no listed display has that id.
    return display?.let { context.createDisplayContext(it) } ?: context
}

/**
 * first throws NoSuchElementException when the default display is absent from the filtered list;
 * getDisplayById behaves the same for an unknown id.
 */
fun getDefaultDisplay(context: Context): Display =
    getAllDisplays(context).first{disp->disp.displayId==Display.DEFAULT_DISPLAY}

fun getDisplayById(context: Context,displayId: Int) : Display  = getAllDisplays(context).first { it.displayId == displayId }

fun getDisplayBounds(context: Context, display: Display): Rect {
    val displayContext = context.createDisplayContext(display)
    // Reads pixel sizes from the display's own context, so the result reflects that display rather
    // than the caller's; the origin is always 0,0.
    val width = displayContext.resources.displayMetrics.widthPixels
    val height = displayContext.resources.displayMetrics.heightPixels
    return Rect(0, 0, width, height)
}


/**
 * Suppresses lint's check on passing a PixelFormat constant as the ImageReader format.
 */
@SuppressLint("WrongConstant")
fun getDisplayScreenShots(context: Context): ArrayMap<Int, ImageReader> {
    val displays = getAllDisplays(context)

    return ArrayMap<Int, ImageReader>().apply {
        // With one display or none, the map is returned empty.
        if (displays.size > 1) {
            for (display in displays) {
                try {
                    val displayBounds = getDisplayBounds(context, display)
                    // Each reader is sized to its display's bounds and holds at most one image at
                    // a time.
                    val imageReader = ImageReader.newInstance(
                        displayBounds.width(),
                        displayBounds.height(), PixelFormat.RGBA_8888, 1
                    )
                    put(display.displayId, imageReader)
                } catch (throwable: Throwable) {
                    Timber.tag("DisplayUtil").e(
                        "Error occurred in getDisplayScreenShots ${throwable.stackTraceToString()}"
                    )
                }
            }
        }
    }
}
