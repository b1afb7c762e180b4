/*
 * Each call returns a new failure result holding a fixed attachment-load error message, in the
 * shape of a function that yields file info or an error.
 */
package com.pelvatix.messaging.ui.messages.v2

import com.pelvatix.messaging.common.Result
import com.pelvatix.messaging.common.ResultFailure
import com.pelvatix.messaging.common.model.FileInfo
import com.pelvatix.messaging.common.model.FileInfoError

internal object ChatMessageContainerLoadFailure : () -> Result<FileInfo, FileInfoError> {
    override fun invoke(): Result<FileInfo, FileInfoError> =
        ResultFailure(FileInfoError("Failed to load attachment"))
}
