/*
 * Names which way a capturer faces, with External and Unknown beside front and back.
 */
package com.rensatia.media

sealed class CapturerLensFacing {
    object Front : CapturerLensFacing()

    object Back : CapturerLensFacing()

    object External : CapturerLensFacing()

    object Unknown : CapturerLensFacing()
}
