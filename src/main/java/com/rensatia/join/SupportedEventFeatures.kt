/*
 * Closed set of event features; only these two singleton objects subclass it.
 */
package com.rensatia.join

sealed class SupportedEventFeatures {
    object EventDemotion : SupportedEventFeatures()
    object EventClosedCaptioning : SupportedEventFeatures()
}
