/*
 * Edit-profile page. Its text fields are seeded once from details and kept across recreation. Done
 * is enabled only while both names are non-blank, and it sends the fields to
 * EditProfileViewModel.updateProfile. A LaunchedEffect keyed on the view model's editAction
 * returns to the previous screen when that state becomes EditUpdateSuccess. The picture part is
 * handed to ProfileDetailImageUI with the same view model. Email, locale and time zone are passed
 * straight from details to their own composables.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.editprofile

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnBasicTextField
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnDivider
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.contacthome.UserDetails
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.settingsutil.ScreenRootColumn
import com.ralnoren.ucaas.common.presentationlogic.utility.Header
import com.ralnoren.ucaas.common.theme.ctaTextColor
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography

/**
 * The edit-profile page the profile detail's Edit opens: the picture (changed as soon as one is
 * picked), the first and last name and the phone, which Done saves through the profile update;
 * email, locale and time zone are shown read only. A saved profile returns to the detail page.
 */
@Composable
fun EditProfileScreen(navController: NavController, details: UserDetails, editProfileViewModel: EditProfileViewModel) {
    BackHandler { navController.navigateUp() }
    // rememberSaveable keeps typed text across configuration changes. details only seeds the value
    // on first composition, so a later details change does not overwrite the edit.
    val firstName = rememberSaveable { mutableStateOf(details.firstName.orEmpty()) }
    val lastName = rememberSaveable { mutableStateOf(details.lastName.orEmpty()) }
    // Nullable to match EditInputUICellItem's state type. A null details.phone starts as "", so
    // updateProfile gets "" rather than null unless the field sets null.
    val phone = rememberSaveable { mutableStateOf<String?>(details.phone.orEmpty()) }
    // Recomputed on every recomposition. For example, first "Ann" and last " " give isBlank true
    // for the last name, so Done is Disable: drawn at half alpha and not clickable.
    val doneButton = if (firstName.value.isBlank() || lastName.value.isBlank()) DoneButtonVisibility.Disable else DoneButtonVisibility.Enable
    // Reading the value here subscribes the page to it, so each new edit outcome recomposes and
    // rekeys the effect below.
    val editAction = editProfileViewModel.editAction.value
    // Only success navigates. Loading and Error leave the user on the page with the fields as
    // typed.
    LaunchedEffect(editAction) { if (editAction == EditActionUIState.EditUpdateSuccess) navController.navigateUp() }
    ScreenRootColumn {
        Header(
            headerLabel = stringResource(R.string.edit),
            leadingContent = {
                BjnTextView(
                    stringResource(R.string.cancel),
                    Modifier.clickable { navController.navigateUp() }.padding(start = ralnorenDimension.screenSideMargin),
                    color = ralnorenColors.ctaTextColor
                )
            },
            trailingContent = {
                BjnTextView(
                    stringResource(R.string.done),
                    Modifier
                        .alpha(if (doneButton == DoneButtonVisibility.Enable) 1.0f else 0.5f)
                        .clickable(enabled = doneButton == DoneButtonVisibility.Enable) {
                            // Sends the fields as typed, without trimming, so "Ann " is saved with
                            // its trailing space.
                            editProfileViewModel.updateProfile(firstName.value, lastName.value, phone.value)
                        }
                        .padding(end = ralnorenDimension.screenSideMargin),
                    color = ralnorenColors.ctaTextColor
                )
            }
        )
        // Gets the same view model instance, so the picture state and the profile save share it.
        ProfileDetailImageUI(editProfileViewModel)
        // Both name rows use EditProfileInput, and their clear icons come from two lambda
        // singletons.
        EditProfileInput(stringResource(R.string.edit_profile_first_name), firstName) { EditProfileInputClearIconLambda1.INSTANCE() }
        EditProfileInput(stringResource(R.string.edit_profile_last_name), lastName) { EditProfileInputClearIconLambda2.INSTANCE() }
        // The error flag and message are held with plain remember, not rememberSaveable, so they
        // reset when the screen is recreated.
        EditInputUICellItem(true, stringResource(R.string.phone), informationState = phone, onTextChange = { phone.value = it },
            onErrorState = remember { mutableStateOf(false) }, errorMessage = remember { mutableStateOf<String?>(null) })
        EmailUI(true, stringResource(R.string.email), details.email)
        LocaleOrTimeZoneUI(label = stringResource(R.string.locale), value = details.languageCode)
        LocaleOrTimeZoneUI(false, stringResource(R.string.timezone), details.timezone)
    }
}

/** A name row: its label, and the field with its clear icon, laid out as [EditInputUICellItem]'s. */
@Composable
private fun EditProfileInput(label: String, name: MutableState<String>, clearIcon: @Composable () -> Unit) {
    // The label gets a fixed width so the two name fields start at the same x as the cell rows
    // below.
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        BjnTextView(label, Modifier.requiredWidth(ralnorenDimension.localeOptionWidth).padding(start = ralnorenDimension.screenSideMargin))
        // A thin vertical separator: its width is the divider thickness and its height is
        // separatorHeight.
        BjnDivider(Modifier.width(ralnorenDimension.dividerHeight).height(ralnorenDimension.separatorHeight))
        Box(Modifier.padding(start = ralnorenDimension.ediInputCellItemStartMargin)) {
            // The clear button sets the name to "". That makes it blank, which disables Done until
            // the user types again.
            BjnBasicTextField(
                Modifier.fillMaxWidth(),
                text = name.value,
                onTextChange = { name.value = it },
                trailingIcon = { IconButton(onClick = { name.value = "" }) { clearIcon() } },
                style = ralnorenTypography.body1
            )
        }
    }
    // A full-width divider under the row, placed outside the Row so it spans the whole page.
    BjnDivider()
}
