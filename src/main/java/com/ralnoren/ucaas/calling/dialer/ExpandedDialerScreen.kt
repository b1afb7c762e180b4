/*
 * Shows a full-screen phone dialer: ExpandedDialerScreen owns the entered text as remembered
 * TextFieldValue state and hands it down to the stateless DialerBody. DialerBody draws a close
 * button and a single-line number field in the top row, then DialerChild below. DialerBody and
 * DialerChild get the same value and change callback, so an edit from either one updates the
 * single state in ExpandedDialerScreen.
 */
package com.ralnoren.ucaas.calling.dialer

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnImageButton
import com.ralnoren.ucaas.common.theme.backgroundColor
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.title3

@Composable
fun ExpandedDialerScreen(
    onCloseClick: () -> Unit,
    onCallClick: (phone: String) -> Unit,
) {

    // TextFieldValue is stored rather than a plain String so the selection and cursor position
    // survive edits made from the field or from DialerChild.
    val textFieldValue = remember { mutableStateOf(TextFieldValue()) }

    DialerBody(
        value = textFieldValue.value,
        onValueChange = { textFieldValue.value = it },
        onCallClick = { if (textFieldValue.value.text.isNotBlank()) onCallClick(textFieldValue.value.text) },
        onCloseClick = { onCloseClick() }
    )
}

@Composable
fun DialerBody(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    onCallClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    Column(
        Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .fillMaxHeight()
            .background(ralnorenColors.backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            BjnImageButton(
                onClick = { onCloseClick() },
                painter = painterResource(id = R.drawable.ic_close_dialer),
            )

            // Providing a null text input service means the field opens no platform input session,
            // so the system soft keyboard stays hidden when it gains focus and input arrives
            // through onValueChange.
            CompositionLocalProvider(LocalTextInputService provides null) {
                BasicTextField(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth()
                        .wrapContentWidth(Alignment.CenterHorizontally)
                        .focusable(true)
                        .padding(
                            start = ralnorenDimension.dialerTextFieldPaddingStart,
                            end = ralnorenDimension.dialerTextFieldPaddingEnd
                        )
                        .align(Alignment.CenterVertically),
                    value = value,
                    onValueChange = { onValueChange(it) },
                    singleLine = true,
                    textStyle = ralnorenTypography.title3.copy(
                        textAlign = TextAlign.Center
                    ),
                    cursorBrush = SolidColor(Color.Unspecified)
                )
            }
        }

        // DialerChild gets the raw onValueChange and onCallClick, so its calls also pass through
        // the blank-text check in ExpandedDialerScreen.
        DialerChild(
            textFieldValueState = value,
            onTextValueChange = onValueChange,
            onCallClick = onCallClick
        )
    }
}
