/*
 * Renders a user's profile as a vertical Compose list built from a nullable UserDetails and a
 * ContactDetailOptionsViewModel. A social status cell at the top is driven by the view model's
 * socialStatus flow and animates in only when the status text is non-empty; its clear icon calls
 * back into the view model. Fixed cells follow for company, an optional phone, email, locale,
 * timezone, a moderator-settings header, meeting id and passcode. Helper utilities are fetched
 * from Koin's root scope and kept with remember, and tapping the email cell opens an email chooser
 * through one of them.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.profiledetail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.ralnoren.core.businesslogic.utils.TimeUtil
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnDivider
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.contacthome.UserDetails
import com.ralnoren.ucaas.common.presentationlogic.contacthome.detail.DetailItemCellUI
import com.ralnoren.ucaas.common.presentationlogic.userdetail.ContactDetailOptionsViewModel
import com.ralnoren.ucaas.common.presentationlogic.userdetail.DialerPhoneUtil
import com.ralnoren.ucaas.common.presentationlogic.userdetail.EmailChooserUtil
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.ctaTextColor
import com.ralnoren.ucaas.common.theme.metaData2
import com.ralnoren.ucaas.common.theme.profileBackgroundColor
import com.ralnoren.ucaas.common.theme.separatorColor
import org.koin.core.context.GlobalContext
import java.util.Locale

/**
 * When details is null, every cell except phone still renders its heading with an empty value,
 * because each text falls back through orEmpty; the phone cell is left out entirely.
 */
@Composable
fun ProfileDetailInfo(
    details: UserDetails?,
    contactDetailOptionsViewModel: ContactDetailOptionsViewModel
) {
    // Starts as null, so the status cell stays hidden until the flow first emits; each later
    // emission recomposes with the new status.
    val socialStatusMessage =
        contactDetailOptionsViewModel.socialStatus.collectAsState(initial = null).value
    // remember has no keys, so each Koin lookup runs once while this composable stays in the
    // composition; the types must already be registered in the root scope.
    val shownStatus =
        remember { GlobalContext.get().scopeRegistry.rootScope.get<TimeUtil>() }
    val emailChooserUtil =
        remember { GlobalContext.get().scopeRegistry.rootScope.get<EmailChooserUtil>() }
    val dialAPhoneNumberUtil =
        remember { GlobalContext.get().scopeRegistry.rootScope.get<DialerPhoneUtil>() }
    // Read here because LocalContext can only be read in composable scope, not inside the
    // clickable callback that later needs it.
    val context = LocalContext.current

    // The handle uses the CTA color and the highlight uses the same color at 40% alpha; only the
    // company, phone, email, meeting id and passcode cells receive it, while locale and timezone
    // keep the default selection colors.
    val ctaTextSelectionColors = TextSelectionColors(
        handleColor = ralnorenColors.ctaTextColor,
        backgroundColor = ralnorenColors.ctaTextColor.copy(alpha = 0.4f)
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize(), verticalArrangement = Arrangement.Top
    ) {
        // Social status message option cell
        AnimatedVisibility(visible = socialStatusMessage?.statusText.isNullOrEmpty().not()) {
            // Without a timestamp the header is just the status label. With one, three spaces are
            // appended, then either nothing when TimeUtil deems it distant future, or "Until "
            // plus the timestamp converted from the UTC millisecond pattern to "MMM dd, hh:mm aa".
            // So a distant-future status yields the label followed by three trailing spaces.
            val statusHeaderTextVal = when (val timestamp = socialStatusMessage?.timestamp) {
                null -> stringResource(R.string.contact_status)
                else -> stringResource(R.string.contact_status) + "   ${
                    when (shownStatus.isDistantFuture(timestamp)) {
                        true -> ""
                        else -> "Until ${
                            shownStatus.convertOneFormatToAnother(
                                shownStatus.dateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
                                shownStatus.dateFormat("MMM dd, hh:mm aa"),
                                timestamp
                            )
                        }"
                    }
                }"
            }
            // Icon and text are joined by two spaces; a null icon leaves the text preceded by
            // those two spaces.
            val statusTextVal =
                "${socialStatusMessage?.statusIcon.orEmpty()}  ${socialStatusMessage?.statusText.orEmpty()}"
            // The divider sits inside the animated block so it appears and disappears together
            // with the status cell.
            Column(verticalArrangement = Arrangement.Top) {
                BjnDivider(
                    color = ralnorenColors.profileBackgroundColor,
                    thickness = ralnorenDimension.contactDetailDividerThickness,
                )
                Row {
                    // Being the only weighted child in the Row, the cell takes all width left
                    // after the clear icon is measured, whatever the weight value.
                    DetailItemCellUI(
                        modifier = Modifier.weight(0.8f),
                        headingText = statusHeaderTextVal,
                        text = {
                            Text(text = statusTextVal)
                        }
                    )
                    // Tapping only calls clearSelection; whether the cell hides afterwards depends
                    // on what socialStatus emits next.
                    Image(
                        painter = painterResource(id = R.drawable.ic_clear),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(
                                horizontal = ralnorenDimension.statusCellOptionHorizontalPadding,
                                vertical = ralnorenDimension.statusCellOptionVerticalPadding
                            )
                            .clickable { contactDetailOptionsViewModel.clearSelection() }
                    )
                }
            }
        }

        // Thick dividers in the profile background color separate groups, while thin inset
        // separator-colored dividers split items within a group.
        BjnDivider(
            color = ralnorenColors.profileBackgroundColor,
            thickness = ralnorenDimension.contactDetailDividerThickness,
        )

        DetailItemCellUI(
            headingText = stringResource(R.string.company),
            text = {
                CompositionLocalProvider(
                    LocalTextSelectionColors provides ctaTextSelectionColors
                ) {
                    BjnTextView(details?.company.orEmpty())
                }
            }
        )

        BjnDivider(
            color = ralnorenColors.profileBackgroundColor,
            thickness = ralnorenDimension.contactDetailDividerThickness,
        )

        // A null, empty or whitespace-only phone skips both the cell and its inset divider, so no
        // stray separator is left between company and email.
        details?.phone?.takeIf { it.isNotBlank() }?.also {
            DetailItemCellUI(
                headingText = stringResource(R.string.phone),
                text = {
                    CompositionLocalProvider(
                        LocalTextSelectionColors provides ctaTextSelectionColors
                    ) {
                        BjnTextView(it)
                    }
                }
            )
            BjnDivider(
                modifier = Modifier.padding(horizontal = ralnorenDimension.screenSideMargin),
                color = ralnorenColors.separatorColor,
            )
        }

        // The whole cell is the tap target. A null email does nothing, while any non-null email,
        // even an empty one, is passed as a one-element recipient array.
        DetailItemCellUI(
            modifier = Modifier.clickable {
                details?.email?.let {
                    emailChooserUtil.openEmailChooser(
                        context, arrayOf(it)
                    )
                }
            },
            headingText = stringResource(R.string.email),
            text = {
                CompositionLocalProvider(
                    LocalTextSelectionColors provides ctaTextSelectionColors
                ) {
                    BjnTextView(details?.email.orEmpty())
                }
            }
        )


        BjnDivider(
            color = ralnorenColors.profileBackgroundColor,
            thickness = ralnorenDimension.contactDetailDividerThickness,
        )

        // Shows the language code exactly as stored, with no conversion to a display name.
        DetailItemCellUI(
            headingText = stringResource(R.string.locale),
            text = {
                BjnTextView(details?.languageCode.orEmpty())
            }
        )

        BjnDivider(
            modifier = Modifier.padding(horizontal = ralnorenDimension.screenSideMargin),
            color = ralnorenColors.separatorColor,
        )

        DetailItemCellUI(
            headingText = stringResource(R.string.timezone),
            text = {
                BjnTextView(details?.timezone.orEmpty())
            }
        )


        // The header band has a fixed height and background, and Arrangement.Bottom pins the label
        // to its lower edge above the bottom margin.
        Column(
            modifier = Modifier
                .background(ralnorenColors.profileBackgroundColor)
                .fillMaxWidth()
                .height(ralnorenDimension.meetingModeratorSettingLabelHeight),
            verticalArrangement = Arrangement.Bottom,
        ) {
            // Locale.ROOT keeps the uppercasing independent of the device locale, so letters such
            // as "i" do not change form under a Turkish locale.
            BjnTextView(
                stringResource(R.string.meeting_moderator_settings).uppercase(Locale.ROOT),
                modifier = Modifier.padding(
                    start = ralnorenDimension.screenSideMargin,
                    bottom = ralnorenDimension.moderatorSettingLabelBottomMargin
                ),
                style = ralnorenTypography.metaData2,
            )
        }

        // Meeting id and passcode are shown as plain text from details, so either is blank when
        // details or the field is null.
        DetailItemCellUI(
            headingText = stringResource(R.string.personalMeetingId),
            text = {
                CompositionLocalProvider(
                    LocalTextSelectionColors provides ctaTextSelectionColors
                ) {
                    BjnTextView(details?.meetingId.orEmpty())
                }
            }
        )

        BjnDivider(
            modifier = Modifier.padding(horizontal = ralnorenDimension.screenSideMargin),
            color = ralnorenColors.separatorColor,
        )

        DetailItemCellUI(
            headingText = stringResource(R.string.passcode),
            text = {
                CompositionLocalProvider(
                    LocalTextSelectionColors provides ctaTextSelectionColors
                ) {
                    BjnTextView(details?.passcode.orEmpty())
                }
            }
        )
    }
}
