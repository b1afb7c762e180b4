// Stand-in for rememberRipple of androidx.compose.material.ripple: the served material-ripple 1.7.0 (which material3
// needs at run time) forbids it (deprecated at error level), so the code's callers get this one, which hands on to
// the served material3 ripple. Its own JVM class name keeps it apart from the library's RippleKt.
@file:JvmName("RippleCompatKt")
package androidx.compose.material.ripple

import androidx.compose.foundation.Indication
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.material3.ripple

@Composable
fun rememberRipple(
    bounded: Boolean = true,
    radius: Dp = Dp.Unspecified,
    color: Color = Color.Unspecified,
): Indication = remember(bounded, radius, color) { ripple(bounded, radius, color) }
