/*
 * Builds the "where does the issue lie" part of a report-a-problem screen as a list of checkbox
 * rows, each bound to a MutableState<Boolean> on UcaasReportProblemViewModel. ReportIssueOptionsUI
 * stacks a header marked as required, then the messaging and calling rows (each shown only when
 * the view model's flag allows it), then the meeting group, then a general row.
 * MeetingIssueOptionUI shows the meeting row and, only while the meeting state is true, animates
 * in six indented sub-rows. Every row is drawn by ReportIssueOptionUI. That row writes the new
 * value straight into the shared state and then calls the one onClick passed down from the top, so
 * the caller runs after the view model already holds the change.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.resourceportal.reportaproblem

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString

import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnCheckbox
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnDivider
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.theme.backgroundColor
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.metaData2
import com.ralnoren.ucaas.common.theme.textColor

import java.util.Locale

/**
 * Lays out the header and the top-level options in a fixed order. The same onClick goes to every
 * row, so it fires on any toggle without saying which option changed.
 */
@Composable
fun ReportIssueOptionsUI(
    reportProblemViewModel: UcaasReportProblemViewModel,
    onClick: () -> Unit
){
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(), verticalArrangement = Arrangement.Top) {
        Row(modifier = Modifier
            .wrapContentWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The header is built from two spans so the two parts can have different colours: the
            // title uses the theme text colour and the trailing " *" uses the error colour.
            val annotatedString: AnnotatedString = buildAnnotatedString {
                append(
                    AnnotatedString(
                        text = stringResource(id = R.string.where_issue_lie).uppercase(Locale.ROOT),
                        spanStyle = SpanStyle(
                            color = ralnorenColors.textColor
                        )
                    )
                )
                append(
                    AnnotatedString(
                        text = " *",
                        spanStyle = SpanStyle(
                            color = ralnorenColors.error
                        )
                    )
                )
            }
            // issues title
            BjnTextView(
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .padding(
                        top = ralnorenDimension.reportProblemSubtitleTopMargin,
                        start = ralnorenDimension.screenSideMargin,
                        bottom = ralnorenDimension.reportProblemSubtitleBottomMargin
                    ),
                annotatedText = annotatedString,
                style = ralnorenTypography.metaData2
            )
        }
        // When the flag is false, the row is not composed at all, and this UI leaves the messaging
        // state at whatever value it already had.
        if (reportProblemViewModel.isMessagingEnabled) {
            ReportIssueOptionUI(
                title = stringResource(id = R.string.messagingIssue),
                checkBoxState = reportProblemViewModel.messaging,
                showDivider = true,
                isChildOption = false,
                onClick = onClick
            )
        }

        if (reportProblemViewModel.isVoiceCallingEnabled) {
            // isChildOption is left at its default of false, which gives the same top-level indent
            // as the explicit false on the messaging row.
            ReportIssueOptionUI(
                title = stringResource(id = R.string.callingIssue),
                checkBoxState = reportProblemViewModel.calling,
                showDivider = true,
                onClick = onClick
            )
        }

        MeetingIssueOptionUI(
            reportProblemViewModel = reportProblemViewModel,
            onClick = onClick
        )

        // General is the last row, so showDivider is false and no divider is drawn below the list.
        ReportIssueOptionUI(
            title = stringResource(id = R.string.general),
            checkBoxState = reportProblemViewModel.general,
            showDivider = false,
            onClick = onClick
        )
    }
}

/**
 * Groups the meeting checkbox with its sub-options and uses the meeting state to decide whether
 * the sub-options are visible.
 */
@Composable
fun MeetingIssueOptionUI(
    reportProblemViewModel: UcaasReportProblemViewModel,
    onClick: () -> Unit
){
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(ralnorenColors.backgroundColor), verticalArrangement = Arrangement.Top) {
        ReportIssueOptionUI(
            title = stringResource(id = R.string.meetingIssue),
            checkBoxState = reportProblemViewModel.meeting,
            showDivider = true,
            isChildOption = false,
            onClick = onClick
        )
        // Reading meeting.value here makes this composable recompose whenever the meeting row is
        // toggled, and that flips the expansion. Collapsing only hides the child rows; their own
        // states, such as video or audio, keep the values they had before.
        val expandIssue = reportProblemViewModel.meeting.value

        Column(modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(), verticalArrangement = Arrangement.Top) {
            // The child rows are composed only while visible is true or while the exit animation
            // is still running, so they never take space when the group is collapsed.
            AnimatedVisibility(
                visible = expandIssue
            ) {

                // All six child rows pass isChildOption true, so they get the larger start padding
                // and read as nested under the meeting row.
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(), verticalArrangement = Arrangement.Top) {
                    // video issue check box
                    ReportIssueOptionUI(
                        title = stringResource(id = R.string.videoIssue),
                        checkBoxState = reportProblemViewModel.video,
                        showDivider = true,
                        isChildOption = true,
                        onClick = onClick
                    )

                    // audio issue check box
                    ReportIssueOptionUI(
                        title = stringResource(id = R.string.audioIssue),
                        checkBoxState = reportProblemViewModel.audio,
                        showDivider = true,
                        isChildOption = true,
                        onClick = onClick
                    )

                    // screen sharing issue check box
                    ReportIssueOptionUI(
                        title = stringResource(id = R.string.screenSharingIssue),
                        checkBoxState = reportProblemViewModel.screenSharing,
                        showDivider = true,
                        isChildOption = true,
                        onClick = onClick
                    )

                    // recording issue check box
                    ReportIssueOptionUI(
                        title = stringResource(id = R.string.recordingIssue),
                        checkBoxState = reportProblemViewModel.recording,
                        showDivider = true,
                        isChildOption = true,
                        onClick = onClick
                    )

                    // joining issue check box
                    ReportIssueOptionUI(
                        title = stringResource(id = R.string.joiningIssue),
                        checkBoxState = reportProblemViewModel.joining,
                        showDivider = true,
                        isChildOption = true,
                        onClick = onClick
                    )

                    // other issue check box
                    ReportIssueOptionUI(
                        title = stringResource(id = R.string.otherIssue),
                        checkBoxState = reportProblemViewModel.other,
                        showDivider = true,
                        isChildOption = true,
                        onClick = onClick
                    )
                }
            }
        }
    }
}

/**
 * Draws one checkbox row of fixed height, with an optional divider below it. Tapping either the
 * row or the checkbox updates checkBoxState and then calls onClick once.
 */
@Composable
fun ReportIssueOptionUI(
    title: String,
    checkBoxState: MutableState<Boolean>,
    showDivider: Boolean = false,
    isChildOption: Boolean = false,
    onClick: () -> Unit
){
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(ralnorenColors.backgroundColor), verticalArrangement = Arrangement.Top) {

        val childOptionStartMargin = ralnorenDimension.childOptionCollapseStartMargin
        // Child rows are indented by childOptionExpandStartMargin and top-level rows by
        // childOptionCollapseStartMargin. This is the only place isChildOption has any effect.
        val modifierDependentOnChild = if (isChildOption) ralnorenDimension.childOptionExpandStartMargin else childOptionStartMargin

        // Modifier order matters here. The background is applied before the padding, so it fills
        // the full width. The padding is applied before clickable, so the start margin is not part
        // of the tap area. requiredHeight pins the row to profileItemHeight even if the parent's
        // constraints differ.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .requiredHeight(ralnorenDimension.profileItemHeight)
                .background(ralnorenColors.backgroundColor)
                .padding(start = modifierDependentOnChild)
                .clickable(onClick = {
                    checkBoxState.value = !checkBoxState.value
                    onClick()
                }),
            verticalAlignment = Alignment.CenterVertically) {
            // The checkbox sets the state to the value it reports instead of inverting it. This
            // path and the row click write the same state, and each calls onClick exactly once.
            BjnCheckbox(
                checked = checkBoxState.value,
                contentDescription = title,
                onCheckedChangeListener = {
                    checkBoxState.value = it
                    onClick()
                },
                modifier = Modifier.wrapContentSize()
            )
            // option title
            BjnTextView(
                text = title,
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
            )
        }
        // The divider starts at screenSideMargin whatever the row's own indent, so dividers under
        // child rows and top-level rows line up.
        if (showDivider) {
            BjnDivider(startIndent = ralnorenDimension.screenSideMargin)
        }
    }
}
