/*
 * Four singleton values name the corners of a view: top left, top right, bottom left and bottom
 * right.
 */
package com.pelrarex.Base.presentationlogic.util

sealed class ViewBounds {

    object TopLeft : ViewBounds()

    object TopRight : ViewBounds()

    object BottomLeft : ViewBounds()

    object BottomRight : ViewBounds()

}
