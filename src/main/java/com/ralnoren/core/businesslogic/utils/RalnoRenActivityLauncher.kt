/*
 * Stamps lastPermissionRequestedTime with the current epoch milliseconds before each launch, even
 * when the launcher is null, so observers see the last attempt; the value starts at 0.
 */
package com.ralnoren.core.businesslogic.utils

import androidx.activity.result.ActivityResultLauncher
import com.ralnoren.rxextensions.ObservableVariableWithOptional

class RalnoRenActivityLauncher {
    private val lastPermissionRequestedTimeVariable =
        ObservableVariableWithOptional<Long>(0L)
    val lastPermissionRequestedTime = lastPermissionRequestedTimeVariable.readonly()

    fun <T> launch(
        activityResultLauncher: ActivityResultLauncher<T>?,
        input: T,
    ) {

        lastPermissionRequestedTimeVariable.setValue(System.currentTimeMillis())
        activityResultLauncher?.launch(input)
    }
}
