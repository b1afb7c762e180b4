/*
 * Shows a full-width text field for the reporter's email address, bound to the emailId holder on
 * the report-a-problem view model. The field reads its text from emailId.value, and each edit is
 * written straight back into that value, so the view model keeps the current text. The keyboard is
 * set up for email input, and its Done action clears focus from the field.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.resourceportal.reportaproblem

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnBasicTextField
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography

/**
 * Takes only the view model and returns nothing; all the text state lives in
 * reportProblemViewModel.emailId.
 */
@Composable

fun LoggedInEmailId(reportProblemViewModel:UcaasReportProblemViewModel){
        Surface(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
           // Only the start edge is inset, by the screen side margin, so the field runs to the
           // right edge with no top or bottom padding.
           Row(modifier = Modifier.fillMaxWidth().padding(start = ralnorenDimension.screenSideMargin, top = 0.dp, end = 0.dp, bottom = 0.dp),
                   ) {

                   // The focus manager is captured during composition so that the onDone lambda
                   // can clear focus later.
                   val focusManager = LocalFocusManager.current
                   // Applied to the text field so that it fills the row's width and takes only the
                   // height its content needs.
                   val modifier = Modifier.fillMaxWidth().wrapContentHeight()

                   // onEmailIdHasChanged is given a no-op. The text is stored by writing each
                   // edit into the view model's existing state holder.
                   BjnBasicTextField(text = reportProblemViewModel.emailId.value,
                           style = ralnorenTypography.body1,
                           onTextChange = { emailId ->
                            reportProblemViewModel.emailId.value = emailId
                        },
                           modifier = modifier,
                           keyboardOptions = KeyboardOptions.Default.copy(
                                   keyboardType = KeyboardType.Email,
                                   imeAction = ImeAction.Done,
                           ),
                           keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                )
           }
        }

}
