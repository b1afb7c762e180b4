/*
 * Draws a phone dial pad in Compose: four rows of digit keys with letter captions, then video,
 * call and backspace controls, then a hidden caller-id row. The caller owns the dialed text. Each
 * key builds a new TextFieldValue from the current text and passes it to onTextValueChange, so the
 * display changes only after the caller stores that value and recomposes. DialerChild stacks four
 * DialerRow calls, and each call turns a digit Triple and a letter Triple into three
 * DialerButtons. The video and backspace buttons show only while the text is not blank, but the
 * call button always shows.
 */
package com.ralnoren.ucaas.calling.dialer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnImageButton
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.callIcon
import com.ralnoren.ucaas.common.theme.dialerNumberColor
import com.ralnoren.ucaas.common.theme.textColor

/**
 * Each digit Triple pairs by position with the letter Triple of the same row. DialerRow reads
 * first, second and third from both, so row one yields 1 with no letters, 2 with "ABC" and 3 with
 * "DEF".
 */
val phoneNumbersRowOne = Triple('1', '2', '3')
val phoneNumbersRowTwo = Triple('4', '5', '6')
val phoneNumbersRowThree = Triple('7', '8', '9')
val phoneNumbersRowFour = Triple('*', '0', '#')
/**
 * An empty string gives a key a blank caption line. Here that is key 1, and in row four it is keys
 * * and #.
 */
val lettersRowOne = Triple("", "ABC", "DEF")
val lettersRowTwo = Triple("GHI", "JKL", "MNO")
val lettersRowThree = Triple("PQR", "STU", "VWX")
val lettersRowFour = Triple("", "YZ", "")

/**
 * This is declared on ColumnScope so each row and control can be centred with Modifier.align.
 * textFieldValueState is read during composition, so every click lambda works on the text captured
 * at the last recomposition.
 */
@Composable
fun ColumnScope.DialerChild(
    textFieldValueState: TextFieldValue,
    onTextValueChange: (TextFieldValue) -> Unit, onCallClick: () -> Unit
) {
    // The haptic handle is read once from the composition local and passed to every row, so all
    // keys use the same feedback source.
    val haptic = LocalHapticFeedback.current

    // These four calls fix the top-to-bottom key order. Each DialerRow adds its own spacer above
    // its row.
    DialerRow(
        onTextValueChange, textFieldValueState, Modifier.align(Alignment.CenterHorizontally),
        phoneNumbersRowOne, lettersRowOne, haptic
    )

    DialerRow(
        onTextValueChange, textFieldValueState, Modifier.align(Alignment.CenterHorizontally),
        phoneNumbersRowTwo, lettersRowTwo, haptic
    )

    DialerRow(
        onTextValueChange, textFieldValueState, Modifier.align(Alignment.CenterHorizontally),
        phoneNumbersRowThree, lettersRowThree, haptic
    )

    DialerRow(
        onTextValueChange, textFieldValueState, Modifier.align(Alignment.CenterHorizontally),
        phoneNumbersRowFour, lettersRowFour, haptic
    )
    // This gap separates the last key row from the call controls.
    Spacer(modifier = Modifier.height(ralnorenDimension.dialerButtonSpaceHeight))

    Row(
        Modifier.align(Alignment.CenterHorizontally),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // isNotBlank treats text of only spaces as empty, so " " hides this button.
        // AnimatedVisibility animates the button in and out instead of removing it instantly.
        AnimatedVisibility(visible = textFieldValueState.text.isNotBlank()) {
            VideoCallButton()
        }

        Spacer(modifier = Modifier.width(ralnorenDimension.dialerButtonSpaceWidth))
        // The haptic fires before onCallClick. This runs even when the text is empty, because the
        // call button is never hidden.
        CallButton {
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            onCallClick()
        }

        Spacer(modifier = Modifier.width(ralnorenDimension.dialerButtonSpaceWidth))
        AnimatedVisibility(visible = textFieldValueState.text.isNotBlank()) {
            // A tap drops one character, so "5551" becomes "555". The new TextFieldValue is built
            // from text alone, so selection and composition from the old value are not carried
            // over.
            BackButton({
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                onTextValueChange.invoke(
                    TextFieldValue(
                        textFieldValueState.text.dropLast(1)
                    )
                )
            }, {
                // A long press clears the whole number. Unlike the tap, it triggers no haptic
                // feedback.
                onTextValueChange.invoke(TextFieldValue(""))
            })
        }
    }

    // The spacers above and below reserve room for the caller-id row even though it is drawn fully
    // transparent.
    Spacer(modifier = Modifier.height(ralnorenDimension.callerIdTopPadding))

    // caller id row is laid out but kept invisible
    Row(
        Modifier
            .align(Alignment.CenterHorizontally)
            .alpha(0f),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        BjnTextView(
            text = stringResource(com.ralnoren.ucaas.common.R.string.caller_id)
        )
        Spacer(modifier = Modifier.width(ralnorenDimension.callerIdWidthPadding))

        // This number is fixed text and does not come from any parameter.
        BjnTextView(
            text = "(555) 555-0100"
        )
        Spacer(modifier = Modifier.width(ralnorenDimension.callerIdWidthPadding))

        Image(
            painter = painterResource(id = R.drawable.ic_down_callerid),
            contentDescription = stringResource(id = R.string.caller_open)
        )
    }
    Spacer(modifier = Modifier.height(ralnorenDimension.callerIdBottomPadding))
}

/**
 * Emits a Spacer and then a Row into the caller's layout. Inside DialerChild's Column, the spacer
 * sits above each row. lettersRowOne accepts any row's captions despite its name.
 */
@Composable
fun DialerRow(
    onTextValueChange: (TextFieldValue) -> Unit,
    textFieldValueState: TextFieldValue,
    modifier: Modifier,
    phoneNumbersRow: Triple<Char, Char, Char>,
    lettersRowOne: Triple<String, String, String>,
    haptic: HapticFeedback
) {
    Spacer(modifier = Modifier.height(ralnorenDimension.dialerButtonSpaceHeight))

    Row(
        modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Tapping appends the digit character to the current text, so "55" plus '2' becomes "552".
        // No length limit is applied here.
        DialerButton(
            number = phoneNumbersRow.first.toString(), lettersRowOne.first
        ) {
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            onTextValueChange.invoke(
                TextFieldValue(
                    "${textFieldValueState.text}${phoneNumbersRow.first}"
                )
            )
        }
        // Each fixed-width gap keeps the three keys evenly spaced in the row.
        Spacer(modifier = Modifier.width(ralnorenDimension.dialerButtonSpaceWidth))

        DialerButton(
            number = phoneNumbersRow.second.toString(), lettersRowOne.second
        ) {
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            onTextValueChange.invoke(
                TextFieldValue(
                    "${textFieldValueState.text}${phoneNumbersRow.second}"
                )
            )
        }

        Spacer(modifier = Modifier.width(ralnorenDimension.dialerButtonSpaceWidth))
        DialerButton(
            number = phoneNumbersRow.third.toString(), lettersRowOne.third
        ) {
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            onTextValueChange.invoke(
                TextFieldValue(
                    "${textFieldValueState.text}${phoneNumbersRow.third}"
                )
            )
        }
    }

}

/**
 * Works like DialerRow, but the third position is a Column with a BackButton under the third key.
 * Its long-press handler is empty, so a long press here does not clear the text.
 */
@Composable
fun DialerRowWithBackButton(
    onTextValueChange: (TextFieldValue) -> Unit,
    textFieldValueState: TextFieldValue,
    modifier: Modifier,
    phoneNumbersRow: Triple<Char, Char, Char>,
    lettersRowOne: Triple<String, String, String>,
    haptic: HapticFeedback
) {
    Spacer(modifier = Modifier.height(ralnorenDimension.dialerButtonSpaceHeight))

    Row(
        modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        DialerButton(
            number = phoneNumbersRow.first.toString(), lettersRowOne.first
        ) {
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            onTextValueChange.invoke(
                TextFieldValue(
                    "${textFieldValueState.text}${phoneNumbersRow.first}"
                )
            )
        }
        Spacer(modifier = Modifier.width(ralnorenDimension.dialerButtonSpaceWidth))

        DialerButton(
            number = phoneNumbersRow.second.toString(), lettersRowOne.second
        ) {
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            onTextValueChange.invoke(
                TextFieldValue(
                    "${textFieldValueState.text}${phoneNumbersRow.second}"
                )
            )
        }

        Spacer(modifier = Modifier.width(ralnorenDimension.dialerButtonSpaceWidth))
        // This Column stacks the third key and the backspace vertically, which makes this row
        // taller than the other two positions.
        Column(verticalArrangement = Arrangement.Top) {
            DialerButton(
                number = phoneNumbersRow.third.toString(), lettersRowOne.third
            ) {
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                onTextValueChange.invoke(
                    TextFieldValue(
                        "${textFieldValueState.text}${phoneNumbersRow.third}"
                    )
                )
            }

            // A tap removes the last character from the captured text. On empty text, dropLast(1)
            // returns "" and nothing breaks.
            BackButton({
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                onTextValueChange.invoke(
                    TextFieldValue(
                        textFieldValueState.text.dropLast(1)
                    )
                )
            }, {})
        }
    }

}

/**
 * Draws a circular key with the digit in large h1 type above its letters in caption type. Both use
 * one line and the theme text colour.
 */
@Composable
fun DialerButton(
    number: String, text: String,
    onClick: () -> Unit
) {
    val buttonColor = ralnorenColors.dialerNumberColor
    // remember keeps the same interaction source across recompositions, so press and ripple state
    // are not reset while the key redraws.
    val interactionSource = remember { MutableInteractionSource() }

    // The background uses CircleShape, so the fill is a circle even though the touch target is
    // square.
    IconButton(
        onClick = onClick,
        modifier = Modifier
            .background(buttonColor, shape = CircleShape)
            .height(ralnorenDimension.callingFeatureButton)
            .width(ralnorenDimension.callingFeatureButton),
        interactionSource = interactionSource
    )
    {
        // The inner Column matches the button size so the two text lines are centred inside the
        // circle.
        Column(
            modifier = Modifier
                .height(ralnorenDimension.callingFeatureButton)
                .width(ralnorenDimension.callingFeatureButton),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            BjnTextView(
                text = number,
                style = ralnorenTypography.h1,
                maxLines = 1,
                color = ralnorenColors.textColor
            )
            BjnTextView(
                text = text,
                style = ralnorenTypography.caption,
                maxLines = 1,
                color = ralnorenColors.textColor
            )
        }
    }
}

/**
 * The click is wrapped in a new lambda before it reaches BjnImageButton.
 */
@Composable
fun CallButton(onClick: () -> Unit) {
    // clip comes before background, so the call colour fills only the circle.
    BjnImageButton(
        { onClick() },
        modifier = Modifier
            .clip(CircleShape)
            .height(ralnorenDimension.callingFeatureButton)
            .width(ralnorenDimension.callingFeatureButton)
            .background(ralnorenColors.callIcon),
        painterResource(id = R.drawable.ic_call_dialer)
    )
}

/**
 * combinedClickable supplies long-press handling, and Role.Button marks the element as a button
 * for accessibility. The same onClick is also passed to BjnImageButton.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BackButton(onClick: () -> Unit, onLongPress: () -> Unit) {
    // Unlike the call and video buttons, this one has no clip or background, so it shows only the
    // backspace icon.
    BjnImageButton(
        onClick,
        modifier = Modifier
            .combinedClickable(
                role = Role.Button,
                onClick = onClick,
                onLongClick = onLongPress
            )
            .height(ralnorenDimension.callingFeatureButton)
            .width(ralnorenDimension.callingFeatureButton),
        painterResource(id = R.drawable.ic_back_space)
    )
}

/**
 * Uses the same size as the other controls and the dial-key colour, clipped to a circle.
 */
@Composable
fun VideoCallButton() {

    val imageSize = ralnorenDimension.callingFeatureButton

    // The onClick passed here is an empty lambda. It is the only control in this file with a
    // content description.
    BjnImageButton(
        onClick = {},
        modifier = Modifier
            .clip(CircleShape)
            .height(imageSize)
            .width(imageSize)
            .background(ralnorenColors.dialerNumberColor),
        painter = painterResource(id = R.drawable.ic_dialer_video),
        contentDescription = stringResource(id = R.string.video_call_cd),
    )
}
