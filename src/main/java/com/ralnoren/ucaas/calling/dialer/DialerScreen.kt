/*
 * Builds a full-screen dialer with a close button at the top and, grouped at the bottom, a
 * centered single-line number field above DialerChild. DialerScreen keeps the entered
 * TextFieldValue in remembered state and passes it down to DialerBody. DialerBody gives both the
 * text field and DialerChild that same value and change callback, so a change reported by either
 * goes to the one state. DialerScreen filters the call action so that only non-blank text reaches
 * onCallClick.
 */
package com.ralnoren.ucaas.calling.dialer

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
internal fun DialerScreen(onCloseClick: () -> Unit, onCallClick: (String) -> Unit) {
    // The state is remembered across recompositions and starts empty. A TextFieldValue holds the
    // selection as well as the text, so the cursor position is kept along with the digits.
    val textState = remember { mutableStateOf(TextFieldValue()) }

    Column(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth()
            .background(ralnorenColors.backgroundColor),
        verticalArrangement = Arrangement.Top,
    ) {
        // The close click is passed through unchanged, and because contentDescription is null the
        // button has no spoken label.
        BjnImageButton(
            onClick = onCloseClick,
            modifier = Modifier.padding(
                start = ralnorenDimension.viewPadding,
                top = ralnorenDimension.viewPadding
            ),
            painter = painterResource(id = R.drawable.ic_close_dialer),
            contentDescription = null,
        )

        DialerBody(
            value = textState.value,
            onValueChange = { textState.value = it },
            onCallClick = {
                if (textState.value.text.isNotBlank()) {
                    // Blank input such as "  " is dropped here, while " 123 " is passed on
                    // untrimmed, surrounding spaces included.
                    onCallClick(textState.value.text)
                }
            }
        )
    }
}

@Composable
internal fun DialerBody(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    onCallClick: () -> Unit
) {
    // Because wrapContentHeight(Alignment.Bottom) follows fillMaxHeight, the column shrinks to its
    // content and sits at the bottom of the screen, with Arrangement.Top stacking the field above
    // DialerChild.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth()
            .wrapContentHeight(Alignment.Bottom),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // No text input service, so the software keyboard is not shown for the number field.
        CompositionLocalProvider(LocalTextInputService provides null) {
            // The field is centered both by the align modifier and by the text style's Center
            // alignment, and singleLine keeps it to one line.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .wrapContentHeight()
                    .wrapContentWidth(Alignment.CenterHorizontally)
                    .focusable(true)
                    .padding(
                        start = ralnorenDimension.dialerTextFieldPaddingStart,
                        end = ralnorenDimension.dialerTextFieldPaddingEnd
                    )
                    .align(Alignment.CenterHorizontally),
                textStyle = ralnorenTypography
                    .title3
                    .copy(textAlign = TextAlign.Center),
                singleLine = true,
                cursorBrush = SolidColor(Color.Unspecified)
            )
        }

        // DialerChild receives the same value and onValueChange as the field, so anything it
        // reports updates the state the field displays.
        DialerChild(
            textFieldValueState = value,
            onTextValueChange = onValueChange,
            onCallClick = onCallClick
        )
    }
}
