/*
 * Suspends for EMOJI_KEY_BOARD_COOL_DOWN_TIME, then resets the composer's keyboard selection to
 * NONE and asks the software keyboard to show.
 */
package com.pelvatix.messaging.ui.components.composer.v2

import androidx.compose.ui.platform.SoftwareKeyboardController
import com.pelvatix.messaging.ui.components.composer.KeyboardSelector
import kotlinx.coroutines.delay

internal suspend fun hideKeyboardAfterCoolDown(
    composerDataSet: ComposerDataState, keyboardController: SoftwareKeyboardController?
) {
    // Cancelling the coroutine during this delay skips both later steps.
    delay(EMOJI_KEY_BOARD_COOL_DOWN_TIME)
    composerDataSet.onKeyboardTypeChanged(KeyboardSelector.NONE)
    // the keyboard controller may be absent
    keyboardController?.show()
}
