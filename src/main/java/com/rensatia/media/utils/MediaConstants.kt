/*
 * Holds a compile-time string constant, inlined at each use site.
 */
package com.rensatia.media.utils

const val FIBER_PROVIDER = "Fiber Provider"
