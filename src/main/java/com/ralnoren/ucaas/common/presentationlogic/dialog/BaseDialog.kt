/*
 * Shows a material AlertDialog with an optional title, an optional message and up to two text
 * buttons. Whether a title is given picks one of two nearly identical dialog calls. In both,
 * tapping outside, back and the button in the dismissButton slot all call onDismissRequest, while
 * the confirmButton slot calls onDismissButton.
 */
package com.ralnoren.ucaas.common.presentationlogic.dialog

import androidx.compose.material.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.theme.backgroundColor
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenTypography

/**
 * Only onDismissRequest is required; a null text or callback leaves its slot's content out, so the
 * dialog can render with no buttons at all.
 */
@Composable
internal fun ShowDialog(
    title: String? = null,
    message: String? = null,
    confirmButtonText: String? = null,
    dismissButtonText: String? = null,
    onDismissRequest: () -> Unit,
    onDismissButton: (() -> Unit)? = null
) {
    // A non-null title selects this branch, which adds a title slot styled with h3; a null title
    // falls through to the run block below.
    title?.let {
        AlertDialog(
            onDismissRequest = {
                onDismissRequest.invoke()
            },
            dismissButton = {
                confirmButtonText?.let {
                    // This button is labelled with confirmButtonText and calls onDismissRequest,
                    // so pressing it acts the same as dismissing the dialog from outside.
                    TextButton(
                        onClick = {
                            onDismissRequest()
                        }
                    ) {
                        BjnTextView(confirmButtonText)
                    }
                }
            },
            confirmButton = (
                    {
                        // The button needs both the callback and its label; if either is null this
                        // slot composes nothing.
                        if (onDismissButton != null && dismissButtonText != null) {
                            TextButton(onClick = onDismissButton) {
                                BjnTextView(text = dismissButtonText)
                            }
                        }
                    }
                    ),

            title = {
                BjnTextView(text =  title, style = ralnorenTypography.h3)
            },
            text = {
                message?.let { BjnTextView(text = message) }
            },
            contentColor = ralnorenColors.backgroundColor
        )
    } ?: run {
        // Same buttons and message as the titled dialog above, but with no title slot.
        AlertDialog(
            onDismissRequest = {
                onDismissRequest.invoke()
            },
            dismissButton = {
                confirmButtonText?.let {
                    TextButton(
                        onClick = {
                            onDismissRequest()
                        }
                    ) {
                        BjnTextView(confirmButtonText)
                    }
                }
            },
            confirmButton = (
                    {
                        if (onDismissButton != null && dismissButtonText != null) {
                            TextButton(onClick = onDismissButton) {
                                BjnTextView(text = dismissButtonText)
                            }
                        }
                    }
            ),
            text = {
                message?.let { BjnTextView(text = message) }
            },
            contentColor = ralnorenColors.backgroundColor
        )
    }

}
