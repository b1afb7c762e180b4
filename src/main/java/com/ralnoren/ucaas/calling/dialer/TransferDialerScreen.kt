/*
 * Builds a call-transfer screen: a header with Cancel and Transfer actions above a dial pad that
 * edits one number field. TransferDialerScreen owns the entered text as remembered state and
 * passes it down to DialerBody. DialerBody gives the same value and change callback to the text
 * field and to every dial pad row, so all edits land in that one state. The Transfer action
 * reports the current text to the caller as entered.
 */
package com.ralnoren.ucaas.calling.dialer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.utility.Header
import com.ralnoren.ucaas.common.theme.backgroundColor
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.title3
import com.ralnoren.ucaas.common.theme.transferActiveColor
import com.ralnoren.ucaas.common.theme.transferColor

@Composable
internal fun TransferDialerScreen(
    onCloseClick: () -> Unit,
    onTransferClick: (String) -> Unit
) {
    // Holds both the text and its selection, starting empty; remember keeps it across
    // recompositions but not across configuration changes, so a rotation clears the number.
    val textState = remember { mutableStateOf(TextFieldValue("")) }

    Column(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth()
            .background(ralnorenColors.backgroundColor),
        verticalArrangement = Arrangement.Top
    ) {

        // The Cancel action calls onCloseClick directly and always uses the active color, while
        // the Transfer action's color follows the entered text.
        Header(
            headerLabel = stringResource(id = R.string.transfer_call),
            leadingContent = {
                BjnTextView(
                    text =  stringResource(id = R.string.cancel),
                    modifier = Modifier
                        .clickable(onClick = onCloseClick),
                    color = ralnorenColors.transferActiveColor

                )
            },
            trailingContent = {
                val transferColor = if (textState.value.text.isNotBlank())
                    ralnorenColors.transferActiveColor else ralnorenColors.transferColor

                BjnTextView(
                    text =  stringResource(id = R.string.transfer),
                    modifier = Modifier
                        .clickable(onClick = { onTransferClick(textState.value.text) }),
                    color = transferColor
                )
            }
        )

        Spacer(modifier = Modifier.height(20.dp))

        // State is hoisted here: DialerBody only reports new values through the lambda, and
        // writing them back into textState is what makes key presses appear and keeps the header's
        // color and click in sync.
        DialerBody(value = textState.value, onValueChange = { textState.value = it })
    }
}

/**
 * Stateless: the caller must store every value passed to onValueChange, or edits from the field
 * and the pad are dropped on the next recomposition.
 */
@Composable
internal fun DialerBody(value: TextFieldValue, onValueChange: (TextFieldValue) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth()
            .wrapContentHeight(align = Alignment.Top),
        verticalArrangement = Arrangement.Top
    ) {

        // The on-screen dial pad is the only input, so the soft keyboard is disabled
        CompositionLocalProvider(LocalTextInputService provides null) {
            // Copies title3 so the typed number is centered without changing the shared theme
            // style.
            val textStyle =
                ralnorenTypography.title3.copy(textAlign = TextAlign.Center)

            // Single-line field with the dial pad as its only input; focusable(true) still lets it
            // take focus even though no soft keyboard is attached, and the cursor brush uses
            // Color.Unspecified instead of a theme color.
            BasicTextField(
                value = value,
                modifier = Modifier
                    .wrapContentHeight()
                    .wrapContentWidth(Alignment.CenterHorizontally)
                    .focusable(true)
                    .padding(
                        start = ralnorenDimension.dialerTextFieldPaddingStart,
                        end = ralnorenDimension.dialerTextFieldPaddingEnd
                    )
                    .align(alignment = Alignment.CenterHorizontally),
                onValueChange = onValueChange,
                textStyle = textStyle,
                singleLine = true,
                cursorBrush = SolidColor(Color.Unspecified)
            )
        }

        // Read once here and shared by all four rows, so every row uses the same haptic source.
        val hapticFeedback: HapticFeedback = LocalHapticFeedback.current

        Spacer(modifier = Modifier.height(ralnorenDimension.addNumberTopPadding))

        // The first three rows use DialerRow, each paired with its own number and letter lists;
        // all rows receive the same value and onValueChange as the text field.
        DialerRow(
            modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
            phoneNumbersRow = phoneNumbersRowOne,
            lettersRowOne = lettersRowOne,
            textFieldValueState = value,
            onTextValueChange = onValueChange,
            haptic = hapticFeedback
        )

        DialerRow(
            modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
            phoneNumbersRow = phoneNumbersRowTwo,
            lettersRowOne = lettersRowTwo,
            textFieldValueState = value,
            onTextValueChange = onValueChange,
            haptic = hapticFeedback
        )

        DialerRow(
            modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
            phoneNumbersRow = phoneNumbersRowThree,
            lettersRowOne = lettersRowThree,
            textFieldValueState = value,
            onTextValueChange = onValueChange,
            haptic = hapticFeedback
        )

        // The fourth row uses DialerRowWithBackButton in place of DialerRow but gets the same
        // value, callback and haptic source.
        DialerRowWithBackButton(
            modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
            phoneNumbersRow = phoneNumbersRowFour,
            lettersRowOne = lettersRowFour,
            textFieldValueState = value,
            onTextValueChange = onValueChange,
            haptic = hapticFeedback
        )
    }
}
