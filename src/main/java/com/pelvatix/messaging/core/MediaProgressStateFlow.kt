/*
 * Holds process-wide FileTransferProgress events. A default MutableSharedFlow has no replay or
 * buffer, so values emitted while no collector is active are lost.
 */
package com.pelvatix.messaging.core

import com.pelvatix.messaging.core.upload.FileTransferProgress

import kotlinx.coroutines.flow.MutableSharedFlow

object MediaProgressStateFlow {
    val progressEvent = MutableSharedFlow<FileTransferProgress>()
}
