// Stand-in for androidx.compose.material (Compose Material 2, not served here): the circular progress
// indicators on the served material3 one, in the file (ProgressIndicatorKt) where served libraries look for them.
package androidx.compose.material

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp
import androidx.compose.material3.CircularProgressIndicator as M3CircularProgressIndicator

@Composable
fun CircularProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary,
    strokeWidth: Dp = ProgressIndicatorDefaults.StrokeWidth,
    backgroundColor: Color = Color.Transparent,
    strokeCap: StrokeCap = StrokeCap.Square,
) = M3CircularProgressIndicator(modifier = modifier, color = color, strokeWidth = strokeWidth, trackColor = backgroundColor,
    strokeCap = strokeCap)

@Composable
fun CircularProgressIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary,
    strokeWidth: Dp = ProgressIndicatorDefaults.StrokeWidth,
) = M3CircularProgressIndicator(progress = { progress }, modifier = modifier, color = color, strokeWidth = strokeWidth,
    trackColor = Color.Transparent)

