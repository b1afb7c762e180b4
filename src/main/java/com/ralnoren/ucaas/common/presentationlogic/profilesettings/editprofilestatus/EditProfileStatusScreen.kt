/*
 * Builds the Compose screen where the user sets a social status made of a text and an emoji, picks
 * when it clears, or taps a preset from a list. EditYourProfileStatusScreen owns two saveable
 * MutableState values for the text and the emoji, seeded from the view model's last set status. It
 * hands those same objects to EnterStatusUI, which edits the text, and to ChooseStatusUI and
 * StatusItem, which overwrite both on a tap. The Done button hands the text, the emoji and the
 * view model's expiry time to setSocialStatus. A true networkError flag from the view model shows
 * a snackbar through NetworkErrorMessage, which then resets the flag.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.editprofilestatus

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.ralnoren.core.businesslogic.utils.TimeUtil
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnBasicTextField
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnImageButton
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.utility.Header
import com.ralnoren.ucaas.common.presentationlogic.utility.SnackBarUiHelper
import com.ralnoren.ucaas.common.presentationlogic.utility.getEmojiFromUnicode
import com.ralnoren.ucaas.common.theme.backgroundColor
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.ctaTextColor
import com.ralnoren.ucaas.common.theme.headerBackground
import com.ralnoren.ucaas.common.theme.metaData2
import com.ralnoren.ucaas.common.theme.profileBackgroundColor
import com.ralnoren.ucaas.common.theme.statusBorderColorLight
import com.ralnoren.ucaas.common.theme.subtitle3
import com.ralnoren.ucaas.common.theme.title2
import com.ralnoren.ucaas.common.theme.transparentNoAlpha
import java.lang.ref.WeakReference
import java.util.Locale
import org.koin.androidx.compose.get

@Composable
fun EditYourProfileStatusScreen(
    navController: NavController,
    editProfileStatusViewModel: EditProfileStatusViewModel
) {
    // Keyed on Unit, so onEditProfileShown runs once when the screen enters composition, not on
    // every recomposition; it is called again only after a successful Done.
    LaunchedEffect(key1 = Unit, block = {
        editProfileStatusViewModel.onEditProfileShown()
    })

    // rememberSaveable runs this initializer only on first composition and restores the value
    // after recreation, so getLastSetSocialStatus is read once; a null statusText becomes an empty
    // string, which keeps Done disabled.
    val statusText = rememberSaveable {
        mutableStateOf(editProfileStatusViewModel.getLastSetSocialStatus().statusText ?: "")
    }
    // When the last status has no icon, the emoji built from the fixed code point string is used,
    // so the emoji slot is never blank on first show.
    val statusEmoji = rememberSaveable {
        mutableStateOf(
            editProfileStatusViewModel.getLastSetSocialStatus().statusIcon ?: getEmojiFromUnicode(
                "U+1F4AC"
            )
        )
    }

    // Read through the state delegate, so this composable recomposes whenever the view model flips
    // networkError; while it is true, NetworkErrorMessage is composed and clears the flag itself.
    val showNetworkError by editProfileStatusViewModel.networkError
    if (showNetworkError) NetworkErrorMessage(editProfileStatusViewModel)

    // System back is intercepted and does the same navigateUp as the header arrow, so leaving
    // without Done keeps the previous status unchanged.
    BackHandler {
        navController.navigateUp()
    }
    Column(
        modifier = Modifier.background(ralnorenColors.profileBackgroundColor),
        verticalArrangement = Arrangement.Top
    ) {
        // The leading slot holds the back arrow and the trailing slot holds Done, whose alpha and
        // enabled state both derive from statusText on every recomposition.
        Header(
            headerLabel = stringResource(id = R.string.set_your_status),
            leadingContent = {
                Column(
                    modifier = Modifier
                        .width(ralnorenDimension.menuButtonWidth)
                        .wrapContentHeight(Alignment.CenterVertically)
                ) {
                    BjnImageButton(
                        onClick = { navController.navigateUp() },
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight(Alignment.CenterVertically),
                        painter = painterResource(id = R.drawable.ucaas_back_navigation_arrow),
                        contentDescription = stringResource(id = R.string.back)
                    )
                }
            },
            trailingContent = {
                BjnTextView(
                    text = stringResource(id = R.string.done).uppercase(Locale.ROOT),
                    modifier = Modifier
                        .width(ralnorenDimension.menuButtonWidth)
                        .wrapContentHeight(Alignment.CenterVertically)
                        .alpha(if (statusText.value.isNullOrEmpty()) 0.5f else 1.0f)
                        .clickable(
                            enabled = !statusText.value.isNullOrEmpty()
                        ) {
                            // The status and emoji are published, then both local fields are
                            // emptied before navigating up; offline, the screen stays and shows the
                            // network error. The button is only enabled while the text is non-empty.
                            if (!editProfileStatusViewModel.setSocialStatus(statusText.value, statusEmoji.value, editProfileStatusViewModel.expiryTime.value.time)) return@clickable
                            statusText.value = ""
                            statusEmoji.value = ""
                            // Called only when setSocialStatus returned true, after both local
                            // states are emptied and before leaving the screen.
                            editProfileStatusViewModel.onEditProfileShown()
                            navController.navigateUp()
                        },
                    style = ralnorenTypography.title2,
                    color = ralnorenColors.ctaTextColor
                )
            }
        )
        // Receives the very MutableState objects held here, so typing updates the Done button's
        // enabled state and alpha immediately.
        EnterStatusUI(statusText, statusEmoji)

        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(ralnorenDimension.marginSpacer)
                .background(ralnorenColors.backgroundColor)
        )
        // Shows the expiry label from the view model; tapping that row leaves the screen the same
        // way back does.
        ClearAfterUI(navController, editProfileStatusViewModel)

        // Preset taps write into the same text and emoji states, so a chosen preset can still be
        // edited in the field before Done.
        ChooseStatusUI(editProfileStatusViewModel, statusText, statusEmoji)
    }
}

/**
 * Shows the current emoji as plain text beside a single-line field bound to statusText; the emoji
 * cannot be typed here and changes only through a preset tap.
 */
@Composable
fun EnterStatusUI(statusText: MutableState<String>, statusEmoji: MutableState<String>) {

    Surface(
        modifier = Modifier
            .background(ralnorenColors.backgroundColor)
            .padding(
                start = ralnorenDimension.screenSideMargin,
                top = ralnorenDimension.enterStatusTopMargin,
                end = ralnorenDimension.screenSideMargin,
                bottom = ralnorenDimension.enterStatusBottomMargin
            )

    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(ralnorenDimension.statusEditTextHeight)
                .background(
                    ralnorenColors.headerBackground,
                    RoundedCornerShape(ralnorenDimension.cornerShape)
                )
                .border(
                    ralnorenDimension.statusEditTextBorderWidth,
                    ralnorenColors.statusBorderColorLight,
                    RoundedCornerShape(ralnorenDimension.cornerShape)
                )
        ) {
            // Transparent handle and selection colors; only the emoji view sits inside the
            // provider, so the text field keeps the default selection colors.
            val customTextSelectionColors = TextSelectionColors(
                handleColor = ralnorenColors.transparentNoAlpha,
                backgroundColor = ralnorenColors.transparentNoAlpha
            )
            val localFocusManager = LocalFocusManager.current
            CompositionLocalProvider(LocalTextSelectionColors provides customTextSelectionColors) {
                BjnTextView(
                    text = statusEmoji.value,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = ralnorenDimension.enterYourStatusStartPadding),
                    style = ralnorenTypography.h3
                )
            }
            // The field displays the value with leading whitespace trimmed, while onTextChange
            // stores whatever the field reports, so statusText may differ from what is shown.
            BjnBasicTextField(
                text = statusText.value?.trimStart() ?: "",
                onTextChange = {
                    statusText.value = it
                },
                modifier = Modifier
                    .defaultMinSize(
                        TextFieldDefaults.MinWidth,
                        ralnorenDimension.statusEditTextHeight
                    )
                    .weight(ralnorenDimension.statusTextWeight)
                    .padding(start = ralnorenDimension.enterYourStatusStartPadding),
                trailingIcon = {
                    if (statusText.value.isNotEmpty()) {
                        // Composed only while the text is non-empty; tapping it empties
                        // statusText, which also disables Done, and leaves the emoji as it was.
                        Icon(
                            imageVector = Icons.Filled.Clear,
                            contentDescription = "",
                            modifier = Modifier.clickable { statusText.value = "" }
                        )
                    }
                },
                label = stringResource(id = R.string.enter_your_status),
                style = ralnorenTypography.body1,
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = {
                    localFocusManager.clearFocus()
                }),
                maxLine = 1,
                singleLine = true
            )
        }
    }
}

/**
 * The label is chosen in three ways: a stored expiry string in the distant future shows the
 * option's label; another stored string is reformatted to "MMM dd, hh:mm aa", falling back to the
 * label when conversion returns null; with no stored string, a custom option formats its own time
 * and any other shows its label.
 */
@Composable
fun ClearAfterUI(navController: NavController, editProfileStatusViewModel: EditProfileStatusViewModel) {
    // Read directly rather than as observed state, so this value only refreshes when ClearAfterUI
    // recomposes for another reason, such as a change to expiryTime.
    val socialStatusExpiryTime = editProfileStatusViewModel.getSocialStatusExpiryTime()
    val expiryTime by editProfileStatusViewModel.expiryTime

    // Resolved from the Koin container inside composition.
    val timeUtil: TimeUtil = get()

    val expiryTimeLabel = socialStatusExpiryTime?.let {
        if (timeUtil.isDistantFuture(it)) {
            expiryTime.label
        } else {
            timeUtil.convertOneFormatToAnother(
                timeUtil.dateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
                timeUtil.dateFormat("MMM dd, hh:mm aa"),
                it
            ) ?: expiryTime.label
        }
    } ?: if (expiryTime.isCustomType) timeUtil.dateFormat("MMM dd, hh:mm aa")
        .format(expiryTime.time)
    else expiryTime.label

    Surface(
        modifier = Modifier
            .requiredHeight(ralnorenDimension.clearAfterRowHeight),
        color = ralnorenColors.backgroundColor
    ) {
        // Both the whole row and the arrow image call navigateUp, so a tap anywhere on the row
        // leaves the screen.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { navController.navigateUp() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            BjnTextView(
                text = stringResource(id = R.string.clear_after),
                modifier = Modifier
                    .padding(start = ralnorenDimension.statusScreenSideMargin)
                    .wrapContentHeight()
                    .weight(0.6f)
            )
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(end = ralnorenDimension.screenSideMargin),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(ralnorenDimension.clearAfterTextSpaceBy)
            ) {
                // Lowercase markers from the "aa" pattern are upper-cased for display, so "09:15
                // pm" is shown as "09:15 PM"; the replacement runs on the whole label whichever
                // branch produced it.
                BjnTextView(
                    text = expiryTimeLabel.replace("am", "AM").replace("pm", "PM"),
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(start = ralnorenDimension.screenSideMargin),
                    style = ralnorenTypography.subtitle3
                )

                Image(
                    painter = painterResource(id = R.drawable.navigation_icon),
                    contentDescription = "",

                    modifier = Modifier
                        .wrapContentSize()
                        .clickable { navController.navigateUp() }
                )
            }
        }
    }
}

/**
 * Renders the view model's statusList as a lazy list under an upper-cased heading, passing the
 * shared text and emoji states down to each row.
 */
@Composable
fun ChooseStatusUI(
    editProfileStatusViewModel: EditProfileStatusViewModel,
    statusText: MutableState<String>,
    statusEmoji: MutableState<String>
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ralnorenColors.profileBackgroundColor),
        verticalArrangement = Arrangement.Top
    ) {
        BjnTextView(
            text = stringResource(id = R.string.choose_a_status).uppercase(Locale.ROOT),
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .padding(
                    start = ralnorenDimension.statusScreenSideMargin,
                    top = ralnorenDimension.chooseStatusTop,
                    bottom = ralnorenDimension.chooseStatusBottom
                ),
            style = ralnorenTypography.metaData2
        )
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),

            color = ralnorenColors.backgroundColor
        ) {
            val statuses = editProfileStatusViewModel.statusList

            LazyColumn {
                // No key is given, so rows are tracked by position; each entry becomes one
                // StatusItem.
                items(statuses) {
                    StatusItem(it, editProfileStatusViewModel, statusText, statusEmoji)
                }
            }
        }
    }
}

/**
 * item.status is a string resource id and item.emoji is passed to getEmojiFromUnicode; a tap
 * copies the localized name and the converted emoji into the shared states and tells the view
 * model which item is selected.
 */
@Composable
fun StatusItem(
    item: Status,
    editProfileStatusViewModel: EditProfileStatusViewModel,
    statusText: MutableState<String>,
    statusEmoji: MutableState<String>
) {
    // Resolved once per composition so the click lambda stores the same localized text that the
    // row displays.
    val statusName = stringResource(id = item.status)
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .requiredHeight(ralnorenDimension.availablePresenceRowHeight)
            .background(ralnorenColors.backgroundColor)
            .clickable {
                statusText.value = statusName
                statusEmoji.value = getEmojiFromUnicode(item.emoji)
                editProfileStatusViewModel.updateSelectedStatus(item)
            }
    ) {
        // These references shadow the statusEmoji parameter inside the layout's content; the click
        // lambda above sits outside that scope, so it still writes to the MutableState.
        val (statusEmoji, statusTitleText, statusIcon) = createRefs()
        BjnTextView(
            text = "${getEmojiFromUnicode(item.emoji)}",
            modifier = Modifier
                .constrainAs(statusEmoji) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    end.linkTo(statusTitleText.start)
                    bottom.linkTo(parent.bottom)
                    // The three widths, 0.1, 0.74 and 0.16 of the parent, add up to the full row.
                    width = Dimension.percent(0.1f)
                }
                .padding(start = ralnorenDimension.statusTextPadding),
            style = ralnorenTypography.h3,
        )
        BjnTextView(
            text = statusName,
            modifier = Modifier
                .constrainAs(statusTitleText) {
                    start.linkTo(statusEmoji.end)
                    end.linkTo(statusIcon.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.percent(0.74f)
                }
                .padding(start = ralnorenDimension.statusTextPadding),
            style = ralnorenTypography.body1,
        )
        // The check mark is composed only for the item whose isSelected is true, so the selection
        // shown depends on what updateSelectedStatus does to the list.
        if (item.isSelected) {
            Image(
                painter = painterResource(id = R.drawable.presence_status_selection),
                contentDescription = "",
                modifier = Modifier
                    .padding(
                        top = ralnorenDimension.screenSideMargin,
                        bottom = ralnorenDimension.screenSideMargin
                    )
                    .constrainAs(statusIcon) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.percent(0.16f)
                    }
            )
        }
    }
}

/**
 * Requires the composition's context to be an Activity, since the cast throws a ClassCastException
 * otherwise.
 */
@Composable
fun NetworkErrorMessage(editProfileStatusViewModel: EditProfileStatusViewModel) {
    val activity = LocalContext.current as Activity
    // Called directly during composition, not inside an effect, so it runs on every composition
    // while the flag stays true; resetting the flag right after keeps it from repeating.
    SnackBarUiHelper.showSnackBar(
        WeakReference(activity),
        stringResource(id = R.string.presence_network_error),
        48
    )
    // Must follow the snackbar call, so that the reset networkError recomposes the screen without
    // composing this function again.
    editProfileStatusViewModel.onNetWorkErrorReset()
}
