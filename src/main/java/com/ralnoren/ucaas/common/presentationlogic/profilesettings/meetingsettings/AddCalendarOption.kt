/*
 * Draws the calendar row of the meeting settings screen and the dialogs tied to it. CalendarOption
 * places a spacer, the row and the removal-result dialogs, then shows a removal prompt while the
 * caller's calendarRemoveDialog flag is true. The row reads calendarInfo LiveData from
 * AddCalendarOptionViewModel. When the provider is "None", a tap asks MeetingSettingsViewModel to
 * add a calendar; otherwise the tap sets the flag. Picking removal in the prompt calls
 * onRemoveCalendar, and the outcome comes back through removeCalendarState, which
 * RemoveCalendarState renders while showErrorDialog is true.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.meetingsettings

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.ralnoren.core.businesslogic.calendar.CalendarRemoveState
import com.ralnoren.core.businesslogic.calendar.model.CalendarInfo
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.dialog.ShowDialog
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.metaData2

import timber.log.Timber

@Composable
fun CalendarOption(
    ucaasMeetingSettingsViewModel: MeetingSettingsViewModel,
    addCalendarOptionViewModel: AddCalendarOptionViewModel,
    calendarRemoveDialog: MutableState<Boolean>
) {
    // A full-width gap of calendarOptionSpacer height comes before the row.
    Spacer(
        modifier =
        Modifier
            .fillMaxWidth()
            .height(ralnorenDimension.calendarOptionSpacer)
    )
    AddCalendarInfoState(
        addCalendarOptionViewModel,
        ucaasMeetingSettingsViewModel,
        calendarRemoveDialog
    )
    // This runs on every recomposition, so a stored error or no-network state can show its dialog
    // again whenever showErrorDialog is true.
    RemoveCalendarState(addCalendarOptionViewModel)
    // The caller owns calendarRemoveDialog and it is shared with AddCalendarInfoState, so a row
    // tap and this dialog read and write one flag; because it is a MutableState, changing it
    // recomposes and shows or hides the prompt.
    if (calendarRemoveDialog.value) {
        // Removal is wired to onDismissButton, which carries the ok label; the cancel-labelled
        // confirm button gets no handler here, and dismissing by other means only clears the flag.
        ShowDialog(
            message = stringResource(id = R.string.calendar_remove_dialog),
            confirmButtonText = stringResource(id = R.string.cancel),
            dismissButtonText = stringResource(id = R.string.ok),
            onDismissRequest = { calendarRemoveDialog.value = false },
            onDismissButton = {
                calendarRemoveDialog.value = false
                addCalendarOptionViewModel.onRemoveCalendar()
            }
        )
    }
}

@Composable
fun AddCalendarInfoState(
    model: AddCalendarOptionViewModel,
    ucaasMeetingSettingsViewModel: MeetingSettingsViewModel,
    calendarRemoveDialog: MutableState<Boolean>
) {
    val calendarInfo = model.calendarInfo.observeAsState()
    // The nullable-String equals returns false on null, so before calendarInfo emits, the taller
    // settingCalendarOptionsRowSize is used; only provider "None" gets settingOptionsRowSize.
    val optionsRowSize = if (calendarInfo.value?.provider.equals("None")) {
        ralnorenDimension.settingOptionsRowSize
    } else {
        ralnorenDimension.settingCalendarOptionsRowSize
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .requiredHeight(optionsRowSize)
            .clickable {
                // If calendarInfo is still null, this comparison is false and a tap sets the
                // remove flag rather than starting the add flow.
                if (calendarInfo.value?.provider == "None") {
                    ucaasMeetingSettingsViewModel.onAddCalendarClick()
                } else {
                    calendarRemoveDialog.value = true
                }
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Until calendarInfo has a value the row is empty but still takes its fixed height and
        // stays clickable.
        calendarInfo.value?.let { CalendarViewType(it) }
    }
}

@Composable
fun CalendarOptionView(accountEmail: String?, title: String) {
    Column(
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top
    ) {
        BjnTextView(
            text = title,
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .padding(
                    start = ralnorenDimension.screenSideMargin
                ),
            style = ralnorenTypography.body1
        )
        // The email line is added only when an address is given. The "native" case passes null, so
        // only its title shows.
        accountEmail?.let {
            BjnTextView(
                text = accountEmail,
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .padding(
                        start = ralnorenDimension.screenSideMargin,
                        top = ralnorenDimension.dialInLabelTopMargin,
                    ),
                style = ralnorenTypography.metaData2
            )
        }
    }
}

@Composable
fun CalendarViewType(calendarInfo: CalendarInfo) {

    // Matching is on exact, case-sensitive strings ("native" lowercase, the others capitalised);
    // any other provider draws nothing in the row.
    when (calendarInfo.provider) {
        "native" ->
            CalendarOptionView(
                null,
                stringResource(id = R.string.ucaas_device_cal_app),

                )

        "None" -> {
            // For "None" the label and icon are direct children of the caller's Row, so
            // SpaceBetween puts the label at the start and the icon at the end.
            BjnTextView(
                text = stringResource(id = R.string.ucaas_add_calendar),
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .padding(
                        start = ralnorenDimension.screenSideMargin
                    ),
                style = ralnorenTypography.body1
            )

            // Horizontal padding on both sides keeps the icon off the row's end edge.
            Image(
                painter = painterResource(id = R.drawable.navigation_icon),
                contentDescription = "",
                modifier = Modifier
                    .wrapContentSize()
                    .padding(
                        start = ralnorenDimension.screenSideMargin,
                        end = ralnorenDimension.screenSideMargin,
                    ),
                contentScale = ContentScale.Crop
            )
        }

        "Outlook" ->
            CalendarOptionView(
                calendarInfo.accountEmailAddress,
                stringResource(id = R.string.ucaas_office_365)
            )

        "Google" ->
            CalendarOptionView(
                calendarInfo.accountEmailAddress,
                stringResource(id = R.string.ucaas_google_calendar)
            )
    }
}

@Composable
fun RemoveCalendarState(addCalendarOptionViewModel: AddCalendarOptionViewModel) {
    // observeAsState yields null until the LiveData emits, so nothing is drawn before the first
    // removal attempt.
    val removeCalendarState = addCalendarOptionViewModel.removeCalendarState.observeAsState().value
    removeCalendarState?.let {
        when (it) {
            is CalendarRemoveState.Error -> {
                // Dismissing sets showErrorDialog to false, which hides the dialog even though
                // removeCalendarState still holds the error; it reappears only if something sets
                // the flag true again.
                if (addCalendarOptionViewModel.showErrorDialog.value)
                    ShowDialog(
                        message = stringResource(id = R.string.something_went_wrong),
                        confirmButtonText = stringResource(id = R.string.ok),
                        onDismissRequest = { addCalendarOptionViewModel.showErrorDialog.value = false }
                    )
            }

            // A network failure gets its own titled dialog but shares the same showErrorDialog
            // flag as the generic error.
            CalendarRemoveState.NoNetwork -> {
                if (addCalendarOptionViewModel.showErrorDialog.value)
                    ShowDialog(
                        title = stringResource(id = R.string.nw_error_title),
                        message = stringResource(id = R.string.nw_error_msg),
                        confirmButtonText = stringResource(id = R.string.ok),
                        onDismissRequest = { addCalendarOptionViewModel.showErrorDialog.value = false }
                    )
            }

            CalendarRemoveState.Success -> {
                // Success is only logged. The row changes through calendarInfo, not through this
                // state.
                Timber.tag("CalendarOption").i("calendar removed successfully{$it}")
            }

            else -> Timber.tag("CalendarOption").d("calendar removed  state not handled")
        }
    }
}
