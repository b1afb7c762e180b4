/*
 * Supplies a constant failed attachment-load outcome as a no-argument function, usable wherever a
 * FileInfo loader is expected.
 */
package com.pelvatix.messaging.ui.create.chat

import com.pelvatix.messaging.common.Result
import com.pelvatix.messaging.common.ResultFailure
import com.pelvatix.messaging.common.model.FileInfo
import com.pelvatix.messaging.common.model.FileInfoError

/**
 * @property invoke Invoked when loading attachment fails
 */
internal object AttachmentLoadFailure : () -> Result<FileInfo, FileInfoError> {
    override fun invoke(): Result<FileInfo, FileInfoError> {
        // Never yields a FileInfo; each call builds a new failure.
        return ResultFailure(FileInfoError("Failed to load attachment"))
    }
}
