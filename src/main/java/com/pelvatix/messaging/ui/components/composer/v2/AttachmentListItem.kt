/*
 * Composer attachment chips that parse a picked uri, validate it, and then either show a preview
 * or drop it. AttachmentListItem keeps a per-uri LOADING, LOADED or FAILED state. While the state
 * is LOADING, AttachmentLoader shows a spinner and parses the uri on the IO dispatcher. It then
 * asks ChatMessagesViewModel whether the file's type and size are allowed. On success the parsed
 * FileInfo is written into the AttachmentData and AttachmentPreview draws a type-specific preview
 * with a close icon. On failure the error is shown as a toast and the item removes itself through
 * onRemove.
 */
package com.pelvatix.messaging.ui.components.composer.v2

import android.annotation.SuppressLint
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.size.Size
import com.pelvatix.messaging.common.ResultFailure
import com.pelvatix.messaging.common.ResultSuccess
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.common.model.FileInfo
import com.pelvatix.messaging.common.model.FileInfoError
import com.pelvatix.messaging.common.model.FileType
import com.pelvatix.messaging.common.model.VcardFile
import com.pelvatix.messaging.common.util.FileUtils
import com.pelvatix.messaging.sdk.api.SdkResult
import com.pelvatix.messaging.sdk.api.SdkSuccess
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.messages.v2.ChatMessagesViewModel
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VerizonColors
import com.pelvatix.messaging.ui.util.MediaUtils
import com.pelvatix.messaging.ui.util.TimeUtils
import com.pelvatix.messaging.ui.util.rememberImagePainter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Shows nothing for a null error; otherwise shows a short toast with the error text, or the
 * localized load-failure string when that text is blank.
 */
@Composable
fun AttachmentError(error: FileInfoError?) {
    if (error != null) {
        val context = LocalContext.current
        val fallbackMessage = stringResource(id = R.string.vzm_failed_to_load_attachment)
        // Keyed on the error, so the toast appears once per error value rather than on every
        // recomposition.
        LaunchedEffect(error) {
            VZMLogger.i { "AttachmentError: error-> ${error.message} " }
            Toast.makeText(
                context, error.message.ifBlank {
                    fallbackMessage
                }, Toast.LENGTH_SHORT
            ).show()
        }
    }
}

/**
 * Draws one attachment chip and drives it through loading, preview or self-removal; onValidate
 * receives the FileInfo only after it passes the type and size checks.
 */
@Composable
fun AttachmentListItem(
    data: AttachmentData,
    onRemove: (AttachmentData) -> Unit,
    onValidate: (FileInfo) -> Unit = {}
) {
    val uri = data.uri
    // Starts as LOADED when data already holds parsed file info, so an item that was already
    // loaded is not parsed again; a new uri resets the state.
    val state = remember(uri) {
        mutableStateOf(if (data.data != null) AttachmentState.LOADED else AttachmentState.LOADING)
    }

    // Filled only by the failure callback and read only in the FAILED branch.
    val error = remember { mutableStateOf<FileInfoError?>(null) }
    when (state.value) {

        AttachmentState.LOADING -> {
            // The file is stored in data.data before the state flips, so the LOADED branch finds
            // it; the SdkSuccess return value is ignored by the loader.
            AttachmentLoader(uri = data.uri, onLoadSuccess = { file ->
                data.data = file
                state.value = AttachmentState.LOADED
                onValidate(file)
                SdkSuccess(file)

            }, onLoadFailure = {
                error.value = it
                state.value = AttachmentState.FAILED
            })
        }

        AttachmentState.LOADED -> {
            VZMLogger.d { "ui.ft.msg.send.0: Load preview  ${data.data}" }
            // If data.data is somehow null here, nothing is drawn for the item.
            data.data?.let {
                AttachmentPreview(
                    modifier = Modifier.getModifierParams(it.fileType),
                    data = it,
                    onRemove = { onRemove(data) })
            }
        }

        AttachmentState.FAILED -> {
            AttachmentError(error = error.value)
            // Keyed on data, so onRemove runs once when the item enters FAILED, alongside the
            // toast, rather than on each recomposition.
            LaunchedEffect(data) {
                onRemove(data)
            }
        }

        else -> {}
    }
}

/**
 * Shows a spinner while it stays in composition and reports exactly one outcome per parse:
 * onLoadSuccess, or onLoadFailure with a parse, type or size error.
 */
@Composable
private fun AttachmentLoader(
    uri: Uri,
    onLoadSuccess: (FileInfo) -> SdkResult<FileInfo, FileInfoError>,
    onLoadFailure: (FileInfoError) -> Unit,
    viewModel: ChatMessagesViewModel = koinViewModel()
) {
    Spinner()

    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    LaunchedEffect(key1 = uri) {
        // Parse the file off the main thread, then check its type and size before accepting it
        coroutineScope.launch(Dispatchers.IO) {
            val fileResult = FileUtils.parseUri(context, uri)
            VZMLogger.d { "ui.ft.msg.send.0: Loading preview $uri  fileResult: $fileResult" }
            when (fileResult) {
                is ResultSuccess -> {
                    VZMLogger.d { "ui.ft.msg.send.0: Loaded attachment ${fileResult.value}" }
                    // Adds a leading dot for the view model check, so "pdf" becomes ".pdf" while
                    // ".pdf" stays as is.
                    val ext = fileResult.value.extension.let {
                        if (!it.startsWith(".")) ".${it}" else it
                    }

                    // Type is checked before size, so a file that is both unsupported and too
                    // large reports the type error; return@launch ends the job after reporting.
                    if (!viewModel.canSendFileType(ext)) return@launch onLoadFailure(
                        FileInfoError("File type ${fileResult.value.extension} not supported")
                    )
                    val fileSize = fileResult.value.size

                    if (!viewModel.isAllowedFileSize(fileSize)) return@launch onLoadFailure(
                        FileInfoError(
                            "File is too large to attach"
                        )
                    )
                    // Reached only when the parse succeeded and both checks passed.
                    onLoadSuccess(fileResult.value)
                }

                is ResultFailure -> onLoadFailure(fileResult.reason)
            }
        }
    }
}


/**
 * The outer box fixes the height at 72dp; the caller's modifier is applied after the padding and
 * height, so it supplies the width, clipping and background.
 */
@Composable
private fun AttachmentPreview(
    modifier: Modifier = Modifier,
    data: FileInfo, onRemove: () -> Unit
) {

    Box(
        modifier = Modifier
            .padding(horizontal = 5.dp)
            .height(72.dp)
            .then(modifier),
        contentAlignment = Alignment.Center
    ) {
        when (data.fileType) {
            FileType.Vcard ->
                AttachmentVcardPreview(data as VcardFile)

            FileType.File -> AttachmentFilePreview(data)
            // Images and videos share a cropped thumbnail, requested at the preview dimensions
            // converted to pixels.
            FileType.Image, FileType.Video -> {
                Image(
                    painter = rememberImagePainter(
                        data = data.uri.toString(),
                        placeholder = painterResource(R.drawable.ic_placeholder_img),
                        size = Size(
                            with(MediaUtils) { VZMClassicTheme.dimens.attachment_preview_width.toPx },
                            with(MediaUtils) { VZMClassicTheme.dimens.attachment_preview_height.toPx }
                        )
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(12.dp)),
                    contentScale = ContentScale.Crop
                )
                val duration = data.duration
                // The duration label is drawn only for a positive duration, in the bottom-end
                // corner over the thumbnail.
                if (duration > 0) {
                    val durationStr = TimeUtils.getReadableDuration(duration = duration)
                    Text(
                        text = durationStr,
                        color = MaterialTheme.colors.surface,
                        style = MaterialTheme.typography.subtitle2,
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(end = 5.dp)
                    )
                }
            }

            else -> {
                // Audio and any other type use the audio preview; the play flag survives
                // configuration changes and is only toggled here.
                val isPlaying = rememberSaveable { mutableStateOf(false) }
                AudioAttachmentFilePreview(fileInfo = data,
                    playing = isPlaying.value,
                    playOrPause = {
                        isPlaying.value = !isPlaying.value
                    })
            }
        }

        // Declared last so it draws above the preview at the top end; the padding comes before the
        // size, so the clickable area is the 20dp circle itself.
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "",
            modifier = Modifier
                .padding(top = 5.dp, end = 5.dp)
                .size(20.dp, 20.dp)
                .clickable { onRemove() }
                .align(Alignment.TopEnd)
                .background(Color.White, CircleShape),
            tint = Color.Unspecified
        )
    }
}

/**
 * A 72dp grey square that matches the media preview size, so the row keeps its height while
 * loading.
 */
@Composable
private fun Spinner() {
    Box(
        modifier = Modifier
            .padding(horizontal = 5.dp)
            .size(72.dp)
            .background(
                Color.LightGray
            )
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .size(20.dp)
                .align(Alignment.Center), strokeWidth = 1.dp
        )
    }
}

/**
 * The receiver is used only in the first branch; the else branch builds a new Modifier.
 */
@SuppressLint("ModifierFactoryUnreferencedReceiver")
private fun Modifier.getModifierParams(attachmentType: FileType) =
    when (attachmentType) {
        // Non-media chips take their content's widest intrinsic width, held between 220dp and
        // 280dp; for example, content wanting 300dp is drawn at 280dp.
        FileType.File, FileType.Vcard, FileType.Audio -> {
            this
                .wrapContentWidth()
                .width(IntrinsicSize.Max)
                .widthIn(220.dp, 280.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(
                    VerizonColors().attachment_non_media_preview_bg
                )

        }

        else -> Modifier.size(72.dp)
    }
