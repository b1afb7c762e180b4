/*
 * Two Compose row layouts for an edit-profile screen: one editable input cell and one read-only
 * email row. Both put a fixed-width label, then a short separator, then the value in a single row,
 * with an optional divider underneath. EditInputUICellItem reads its text, error flag and error
 * message from MutableState objects the caller owns. It never writes to them itself: typing and
 * the clear button both report through onTextChange. EmailUI only displays the label and the email
 * it is given.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.editprofile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnBasicTextField
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnDivider
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.readOnlyTextColor
import com.ralnoren.ucaas.common.theme.metaData2

/**
 * Shows one labelled input row. The row recomposes when any of the three MutableState values
 * changes, since their values are read during composition. The caller decides what to do with each
 * edit and when an error is shown.
 */
@Composable
fun EditInputUICellItem(
    showBottomDivider: Boolean,
    headerLabel: String,
    placeholder: String? = null,
    informationState: MutableState<String?>,
    onTextChange: (txt: String) -> Unit,
    onErrorState: MutableState<Boolean>,
    errorMessage: MutableState<String?>
) {
    // Captured here so the keyboard's Done action can clear focus from the text field.
    val focusManager = LocalFocusManager.current
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The start padding comes after requiredWidth, so it sits inside the fixed width. The
            // label text gets localeOptionWidth minus screenSideMargin. Using the same fixed width
            // keeps labels aligned with EmailUI rows.
            BjnTextView(
                text = headerLabel,
                modifier = Modifier
                    .requiredWidth(ralnorenDimension.localeOptionWidth)
                    .wrapContentHeight()
                    .padding(
                        start = ralnorenDimension.screenSideMargin,
                    )
            )
            // Width comes from dividerHeight and height from separatorHeight, which makes a thin
            // vertical mark between label and value rather than a horizontal line.
            BjnDivider(
                modifier = Modifier
                    .width(ralnorenDimension.dividerHeight)
                    .height(ralnorenDimension.separatorHeight),
            )
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(start = ralnorenDimension.ediInputCellItemStartMargin),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // When informationState holds null, no text field is composed and only the error
                // block below can appear. An empty string still shows the field.
                informationState.value?.let {
                    // Every use of this cell gets a number keyboard with a Done key, whatever the
                    // header label says.
                    val keyboardOptions = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    )
                    // The clear button calls onTextChange("") instead of touching
                    // informationState, so clearing reaches the caller through the same path as
                    // typing. Done triggers focusManager.clearFocus().
                    BjnBasicTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        text = it,
                        onTextChange = { onTextInput ->
                            onTextChange(onTextInput)
                        },
                        trailingIcon = {
                            IconButton(
                                onClick = {
                                    onTextChange("")
                                },
                                modifier = Modifier
                                    .wrapContentHeight()
                                    .wrapContentWidth(),
                            ) {
                                PhoneAndEmailInputClearIconLambda1.INSTANCE()
                            }
                        },
                        label = placeholder,
                        style = ralnorenTypography.body1,
                        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                        keyboardOptions = keyboardOptions
                    )
                }
                // The error block depends only on onErrorState, not on whether a message exists. A
                // null errorMessage is turned into an empty string by orEmpty, so the red divider
                // still shows with blank text under it.
                if (onErrorState.value) {
                    // The red line drawn under the input marks the field as invalid. Its end is
                    // inset by errorDividerEndMargin.
                    BjnDivider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .padding(end = ralnorenDimension.errorDividerEndMargin),
                        color = ralnorenColors.error,
                        thickness = ralnorenDimension.dividerThickness
                    )
                    BjnTextView(
                        text = errorMessage.value.orEmpty(),
                        color = ralnorenColors.error,
                        style = ralnorenTypography.metaData2,
                        modifier = Modifier.padding(
                            end = ralnorenDimension.ediInputCellItemErrorTextEndMargin,
                            bottom = ralnorenDimension.ediInputCellItemErrorTextBottomMargin

                        )
                    )
                }
            }
        }
    }
    // This divider is emitted after the outer Column, not inside it. Where it lands therefore
    // depends on the layout the caller puts this composable in.
    if (showBottomDivider) {
        BjnDivider()
    }
}

/**
 * Read-only version of the row. Its height is fixed by requiredHeight(settingOptionsRowSize), so a
 * long email cannot make the row taller. The label and value both use emailTopMargin for their top
 * padding so they line up.
 */
@Composable
fun EmailUI(showDivider: Boolean, headerLabel: String, email: String?) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .requiredHeight(ralnorenDimension.settingOptionsRowSize),
            verticalAlignment = Alignment.CenterVertically
        ) {
            BjnTextView(
                text = headerLabel,
                modifier = Modifier
                    .requiredWidth(ralnorenDimension.localeOptionWidth)
                    .wrapContentHeight()
                    .padding(
                        start = ralnorenDimension.screenSideMargin,
                        top = ralnorenDimension.emailTopMargin,
                        bottom = ralnorenDimension.localeOptionBottomPadding
                    )
            )
            BjnDivider(
                modifier = Modifier
                    .width(ralnorenDimension.dividerHeight)
                    .height(ralnorenDimension.separatorHeight),
            )

            // When email is null, the row shows only the label and separator. The lambda parameter
            // phoneNum holds the email string.
            email?.let { phoneNum ->
                BjnTextView(
                    text = phoneNum,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(
                            start = ralnorenDimension.emailEntryStart,
                            top = ralnorenDimension.emailTopMargin,
                            bottom = ralnorenDimension.emailEntryBottom
                        ),
                    color = ralnorenColors.readOnlyTextColor
                )
            }
        }
        // Unlike the editable cell, this divider sits inside the Column and is inset at the start
        // by screenSideMargin, so it begins under the label text.
        if (showDivider) {
            BjnDivider(
                modifier = Modifier
                    .fillMaxWidth()

                    .padding(
                        start = ralnorenDimension.screenSideMargin,
                    ),
            )
        }
    }
}
