/*
 * Exposes the window's current soft input mode flags as a read-only property.
 */
package com.pelrarex.Base.presentationlogic.util.extensions

import android.view.Window

val Window.softInputMode: Int
    get() {
        return attributes.softInputMode
    }
