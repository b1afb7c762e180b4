/*
 * Pairs a navigation route string with a Bundle of its arguments.
 */
package com.pelvatix.messaging.ui

import android.os.Bundle

data class NavData(
    val route: String,
    val bundle: Bundle
)
