/*
 * Draws a signature setting: a switch that, when on, also shows a multi-line field for entering
 * the signature and a character counter. The toggle and the text are each held in rememberSaveable
 * state built by the two factory lambdas, so their values survive recomposition and saved-state
 * restore. Every switch change or edit writes into that state, which recomposes the UI and re-runs
 * the length checks. A signature over 80 characters turns the field's text to the error color, and
 * the text itself is never cut.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.messagesettngs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnEditInputTextField
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.settingsutil.SwitchOptionItem
import com.ralnoren.ucaas.common.presentationlogic.utility.AlignRowItemAtEnd
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.textColor

@Composable
fun AddSignatureUI() {
  // Starts as false, so a fresh screen shows only the switch.
  val signatureToggleState = rememberSaveable(init = SignatureToggleStateFactory)
  // Starts as an empty string.
  val signatureTextState = rememberSaveable(init = SignatureTextStateFactory)
  Column(
    modifier = Modifier.background(Color.White).wrapContentHeight().fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
  ) {
    // The two branches differ only in the divider and in whether the field and counter are drawn.
    if (signatureToggleState.value) {
      SwitchOptionItem(
        itemLabel = stringResource(R.string.add_signature),
        showDivider = true,
        onSwitchStateChanged = { flag -> signatureToggleState.value = flag },
        checked = signatureToggleState.value,) {
        // The trailing lambda flips the toggle, while onSwitchStateChanged sets it to the value
        // the switch reports.
        signatureToggleState.value = !signatureToggleState.value
      }
      // This is a var because it is replaced by error colors once the text passes 80 characters.
      var textStyle: TextFieldColors =
        TextFieldDefaults.outlinedTextFieldColors(
          textColor = ralnorenColors.textColor,
        )
      // This stays empty above 80 characters. For example, 30 characters gives "30/80".
      var charCountStr = ""
      var charColor = ralnorenColors.textColor
      // The length counts UTF-16 units, so a character outside the Basic Multilingual Plane counts
      // as two.
      if (signatureTextState.value.length <= 80) {
        charCountStr = "${signatureTextState.value.length}"
      } else {
        charColor = ralnorenColors.error
        textStyle =
          TextFieldDefaults.outlinedTextFieldColors(
            textColor = ralnorenColors.error,
          )
      }
      // Edits are stored as typed, with no length cap or trimming.
      BjnEditInputTextField(
        modifier = Modifier.fillMaxWidth(),
        text = signatureTextState.value,
        placeholder = stringResource(id = R.string.enter_your_signature),
        onTextChange = { textValue -> signatureTextState.value = textValue },
        singleLine = false,
        maxLines = 5,
        colors = textStyle,
      )
      // The character counter is shown once the signature nears the 80-character limit.
      if (signatureTextState.value.chars().count() in 26L until 81L) {
        // The range 26L until 81L covers 26 through 80. So 25 characters show no counter, 26 show
        // "26/80", and 81 show nothing again.
        AlignRowItemAtEnd(
          {
            BjnTextView(
              text = charCountStr + "/80",
              modifier =
                Modifier
                  .fillMaxWidth()
                  .wrapContentHeight()
                  .padding(
                    start = ralnorenDimension.screenSideMargin,
                    top = ralnorenDimension.addSignatureTextEntryTopMargin,
                    end = ralnorenDimension.screenSideMargin,
                  ),
              style = ralnorenTypography.caption,
              color = charColor,
            )
          },
          Modifier.wrapContentSize(),
        )
      }
    } else {
      // When the switch is off, the field is not drawn, but the saved text is kept.
      SwitchOptionItem(
        itemLabel = stringResource(R.string.add_signature),
        showDivider = false,
        onSwitchStateChanged = { flag -> signatureToggleState.value = flag },
        checked = signatureToggleState.value,) {
        signatureToggleState.value = !signatureToggleState.value
      }
    }
  }
}
