// Stand-in for androidx.compose.material.ripple (material-ripple, not served here): rememberRipple hands on to the
// served material3 ripple.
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
