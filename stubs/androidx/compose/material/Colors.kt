// Stand-in for androidx.compose.material (Compose Material 2, not served here): contentColorFor in the
// class the served libraries built against Material 2 call it from (ColorsKt, e.g. accompanist swiperefresh).
package androidx.compose.material

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse

@Composable
@ReadOnlyComposable
fun contentColorFor(backgroundColor: Color): Color =
    MaterialTheme.colors.contentColorFor(backgroundColor).takeOrElse { LocalContentColor.current }
