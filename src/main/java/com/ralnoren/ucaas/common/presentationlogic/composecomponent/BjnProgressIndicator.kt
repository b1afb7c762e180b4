/*
 * Wraps Material circular progress indicators with theme defaults. One composable chooses between
 * a spinning indicator and a fixed-progress arc. The other draws a full-screen tinted overlay with
 * a spinner while `visible` is true. Colors come from `ralnorenColors` and stroke width from
 * `ProgressIndicatorDefaults` unless the caller overrides them. The two composables share no
 * state.
 */
package com.ralnoren.ucaas.common.presentationlogic.composecomponent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.pageLoaderBackGround
import com.ralnoren.ucaas.common.theme.progressIndicatorColor

/**
 * `indeterminate` picks the variant, and `progress` is read only when it is false, so its 0.0f
 * default shows an empty arc.
 */
@Composable
fun BjnCircularProgressIndicator(
    indeterminate: Boolean,
    progress: Float = 0.0f,
    modifier: Modifier,
    color: Color = ralnorenColors.progressIndicatorColor,
    strokeWidth: Dp = ProgressIndicatorDefaults.StrokeWidth
) {
    if (indeterminate) {
        // Only this branch adds `wrapContentWidth` to the caller's modifier, so the spinner keeps
        // its own width inside a wider slot.
        CircularProgressIndicator(
            modifier = modifier.wrapContentWidth(),
            color = color,
            strokeWidth = strokeWidth
        )
    } else {
        // `progress` is the filled fraction of the circle, so 0.25f draws a quarter arc.
        CircularProgressIndicator(
            progress = progress,
            modifier = modifier,
            color = color,
            strokeWidth = strokeWidth
        )
    }
}

/**
 * Nothing is emitted while `visible` is false, which is its default, so callers must pass true to
 * show the loader.
 */
@Composable
fun BjnPageLoader(
    centered: Boolean = false,
    modifier: Modifier,
    color: Color = ralnorenColors.progressIndicatorColor,
    strokeWidth: Dp = ProgressIndicatorDefaults.StrokeWidth,
    backgroundColor: Color = ralnorenColors.pageLoaderBackGround,
    visible:Boolean=false
){
    if (visible){
        // The overlay builds its own fill-size modifier, so the caller's `modifier` reaches only
        // the spinner, not the background.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor)
        ) {
            if (centered) {
                // The Column fills the overlay and centers the spinner on both axes.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The spinner here is always the spinning kind, since no progress value is
                    // passed.
                    CircularProgressIndicator(
                        modifier = modifier,
                        color = color,
                        strokeWidth = strokeWidth
                    )
                }
            } else {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator(
                        modifier = modifier,
                        color = color,
                        strokeWidth = strokeWidth
                    )

                }
            }
        }
    }
}
