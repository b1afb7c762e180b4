/*
 * A closed set of floating-view tap kinds, so a when over it needs no else branch.
 */
package com.pelrarex.Base.presentationlogic.meeting.contentshare

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
sealed class FloatingViewTap {
    object SingleTap : FloatingViewTap()
    object DoubleTap : FloatingViewTap()
}
