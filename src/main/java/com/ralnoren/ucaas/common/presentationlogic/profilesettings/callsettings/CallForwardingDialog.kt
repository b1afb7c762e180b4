/*
 * Shows a dialog where the user enters a call-forwarding number and hands it to the caller when
 * confirmed. The caller owns showDialog: the dialog opens only while it is true, and cancelling,
 * dismissing or confirming each set it back to false. The typed text lives in one remembered state
 * that the text field writes and the OK button reads. Whenever this function recomposes while
 * forwardingState holds a triple whose second value is false, the field text is replaced by that
 * triple's third value.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.callsettings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType

import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.dialog.BjnCustomDialog
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.textColor

import kotlin.Triple

/**
 * onConfirmClick receives the raw field text with no trimming or digit check, since the keyboard
 * type is Text and letters are accepted.
 */
@Composable
fun CallForwardingDialog(
    showDialog: MutableState<Boolean>,
    forwardingState: State<Triple<Boolean, Boolean, String>?>?,
    onConfirmClick: (phoneNumber: String) -> Unit
) {
    // Starts empty and survives recomposition, so the text is kept while the dialog is hidden and
    // shown again.
    val numberText = remember { mutableStateOf("") }
    // A null state or a null value skips the copy. With a triple of (any, false, "5551234"), each
    // recomposition of this body resets the field to "5551234", replacing anything typed before
    // it.
    forwardingState?.value?.apply {
        if(!second) {
            numberText.value = third
        }
    }
    // Nothing is composed while the flag is false, so the dialog leaves composition as soon as any
    // handler clears it.
    if (showDialog.value) {
        BjnCustomDialog(
            onDismissRequest = { showDialog.value = false },
            footerContent = { Row(horizontalArrangement = Arrangement.End, modifier = Modifier.fillMaxWidth()) {
                // Cancel only hides the dialog and does not call onConfirmClick, so the caller
                // sees no change.
                TextButton(
                    onClick = { showDialog.value = false }
                ) { with(CallForwardingCancelButtonLambda) { invoke() } }
                // The callback gets the text before the flag is cleared. With the length check
                // below, "123" leaves the button disabled and "1234" enables it.
                TextButton(
                    onClick = {
                        onConfirmClick(numberText.value)
                        showDialog.value = false
                    },
                    // Confirming needs more than three characters
                    enabled = numberText.value.length > 3
                ) {
                    Text(text = stringResource(id = android.R.string.ok))
                }
            } },
            content = {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top
                ) {
                    BjnTextView(
                        text = stringResource(id = R.string.call_forwarding_title),
                        style = ralnorenTypography.h3
                    )
                    BjnTextView(
                        text = stringResource(id = R.string.forward_call_subtext),
                        modifier = Modifier.padding(top = ralnorenDimension.forwardCallsubtextTopMargin),
                        style = ralnorenTypography.body1
                    )
                    // An edit that would exceed this is dropped whole rather than truncated, so
                    // pasting 11 characters leaves the previous text as it was.
                    val maxLength = 10
                    TextField(
                        value = numberText.value,
                        onValueChange = {
                            if (it.length <= maxLength) {
                                numberText.value = it
                            }
                        },
                        textStyle = ralnorenTypography.body1,
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = { CallForwardingEnterExtLabelLambda() },
                        singleLine = true,
                        maxLines = 1,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text
                        ),
                        colors = TextFieldDefaults.textFieldColors(
                            cursorColor = ralnorenColors.textColor,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            disabledIndicatorColor = Color.Transparent,
                        )
                    )
                    // The field's indicator colors are all transparent, so this padded divider
                    // draws the line under the input instead.
                    Divider(
                        modifier = Modifier.padding(
                            start = ralnorenDimension.viewPadding,
                            end = ralnorenDimension.viewPadding
                        )
                    )
                }
            },
            modifier = Modifier.padding(ralnorenDimension.callForwardingDialogPadding),
            contentModifier = Modifier.padding(ralnorenDimension.callForwardingDialogPadding)
        )
    }
}
