/*
 * Provides two log-upload dialogs, one for success and one for progress, and each is composed only
 * while its caller-owned Boolean state is true. The success dialog sets that flag to false when
 * dismissed. The progress dialog ignores dismiss requests, so it stays on screen until the caller
 * clears the flag. Each dialog draws its own content lambda and takes its size and padding from
 * theme dimensions.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.resourceportal.reportaproblem

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.ralnoren.ucaas.common.presentationlogic.dialog.BjnCustomDialog
import com.ralnoren.ucaas.common.theme.ralnorenDimension

@Composable
fun LogUploadedDialog(showDialog: MutableState<Boolean>){
    if(showDialog.value) {
        // Setting the shared flag to false on dismiss removes this dialog on the next
        // recomposition, and the caller sees it as closed.
        BjnCustomDialog(
                onDismissRequest = { showDialog.value = false },
                content = LogUploadSuccessLambda,
                modifier = Modifier.requiredWidth(ralnorenDimension.uploadSuccessDialogWidth)
                        .requiredHeight(ralnorenDimension.uploadSuccessDialogHeight),
                contentModifier = Modifier.padding(ralnorenDimension.reportProblemDialogPadding)
        )


    }
}

@Composable
fun LogUploadingDialog(showDialog: MutableState<Boolean>){
    if(showDialog.value) {
        // The no-op onDismissRequest means only the caller can hide this dialog, by setting
        // showDialog.value to false.
        BjnCustomDialog(
                onDismissRequest = {},
                content = LogUploadProgressLambda,
                modifier = Modifier.requiredWidth(ralnorenDimension.uploadingDialogWidth)
                        .requiredHeight(ralnorenDimension.uploadingDialogHeight),
                contentModifier = Modifier.padding(ralnorenDimension.reportProblemUploadDialogPadding)
        )


    }
}
