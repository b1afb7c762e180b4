/*
 * Shows caller content in a popup that fades and scales in while isTextFocused is true and
 * animates out when it turns false. A remembered MutableTransitionState takes its target from
 * isTextFocused on every recomposition, and one transition drives both the scale and alpha values
 * that the card's graphics layer reads. The popup stays composed until the exit animation settles.
 * A dismiss request is passed to onDismissed with false, and content taller than 500 pixels is
 * clamped to 200 dp.
 */
package com.pelvatix.messaging.ui.components.contact

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.compose.animation.core.LinearOutSlowInEasing

@Composable
fun PopupContent(
    width: Dp = Dp.Unspecified, isTextFocused: Boolean = false,
    elevation: Dp = 8.dp, shape: Shape = MaterialTheme.shapes.medium,
    onDismissed: ((Boolean) -> Unit)? = null, content: @Composable () -> Unit
) {
    val offset = DpOffset(0.dp, 0.dp)

    val expandedState = remember { MutableTransitionState(false) }
    var transformOriginState by remember { mutableStateOf(TransformOrigin.Center) }
    // Setting the target on each recomposition starts the transition. Because the state begins at
    // false, a first call with true animates in rather than appearing at once.
    expandedState.targetState = isTextFocused
    val transition = updateTransition(expandedState, label = "DropDownMenu")
    val scale by transition.animateFloat(
        transitionSpec = {
            if (false isTransitioningTo true) {
                tween(durationMillis = 120, easing = LinearOutSlowInEasing)
            } else {
                // Expanded to dismissed.
                tween(durationMillis = 1, 74, easing = LinearOutSlowInEasing)
            }
        },
        label = ""
    ) {
        // Opening grows the card from 0.8 to full size over 120 ms.
        if (it) {
            // Menu is expanded.
            1f
        } else {
            // Menu is dismissed.
            0.8f
        }
    }
    val alpha by transition.animateFloat(
        transitionSpec = {
            if (false isTransitioningTo true) {
                // Dismissed to expanded
                tween(300, 0)
            } else {
                // Expanded to dismissed.
                tween(300, 0)
            }
        },
        label = ""
    ) {
        // Alpha moves between 0 and 1 over 300 ms in either direction.
        if (it) {
            // Menu is expanded.
            1f
        } else {
            // Menu is dismissed.
            0f
        }
    }
    // Keeping the popup while either state is true lets the exit animation play. After
    // isTextFocused turns false, currentState stays true until the transition finishes, and only
    // then does the popup leave the composition.
    if (expandedState.currentState || expandedState.targetState) {
        val density = LocalDensity.current
        val popupPositionProvider = DropdownMenuPositionProvider(
            offset,
            density
        )

        // Keyed on onDismissed, so the lambda changes only when the callback does. With a null
        // callback, a dismiss request does nothing.
        val onDismissRequest = remember(onDismissed) {
            { onDismissed?.invoke(false); Unit }
        }

        Popup(
            popupPositionProvider = popupPositionProvider,
            onDismissRequest =onDismissRequest,
            properties = PopupProperties()
        ) {
           val myModifier= Modifier
                .width(width)
            Box (modifier = myModifier ) {
                // The flag is only ever set to true, so once tripped it holds for as long as this
                // popup stays composed.
                var shouldLimitHeight by remember { mutableStateOf(false) }
                Card(modifier = Modifier
                    .graphicsLayer {
                        scaleX = scale
                        scaleY = scale
                        this.alpha = alpha
                        // transformOriginState is never reassigned, so scaling happens about the
                        // card's center.
                        transformOrigin = transformOriginState
                    }
                    .onGloballyPositioned {
                        // The height here is in pixels. For example, a 640-pixel card sets the
                        // flag, and the next composition wraps the content in a 200 dp box.
                        if (it.size.height > 500) shouldLimitHeight = true
                    }, shape = shape, elevation = elevation) {
                    if (shouldLimitHeight)
                        Box(
                            Modifier.height(200.dp)
                        ) {
                            content()
                        }
                    else
                        Box() {
                            content()
                        }
                }
            }

        }

    }

}
