/*
 * Holds per-stream observable state: active starts false, while csrc and resolution start as empty
 * optional values.
 */
package com.rensatia.media.videorender.model

import android.util.Size

import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.ObservableVariableWithOptional

data class StreamInfo(
    var active: ObservableVariable<Boolean> = ObservableVariable(false),
    var csrc: ObservableVariableWithOptional<String> = ObservableVariableWithOptional(null),
    var resolution: ObservableVariableWithOptional<Size> = ObservableVariableWithOptional(null)
)
