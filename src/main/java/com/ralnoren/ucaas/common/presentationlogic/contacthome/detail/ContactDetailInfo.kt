/*
 * Renders a contact's profile details as a vertical stack of heading-and-value cells, with a
 * divider before each cell. The status and extension rows come from two view-model flows collected
 * as Compose state, so they appear or change when those flows emit. The other rows read from the
 * passed UserDetails. Tapping the phone or email value hands off to the injected dialer or
 * email-chooser helper, using the current Android context. Status and phone rows are skipped when
 * blank; email, company and timezone are always drawn, showing an empty string when details are
 * null.
 */
package com.ralnoren.ucaas.common.presentationlogic.contacthome.detail

import android.telephony.PhoneNumberUtils
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnDivider
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.contacthome.UserDetails
import com.ralnoren.ucaas.common.presentationlogic.userdetail.ContactDetailOptionsViewModel
import com.ralnoren.ucaas.common.presentationlogic.userdetail.DialerPhoneUtil
import com.ralnoren.ucaas.common.presentationlogic.userdetail.EmailChooserUtil
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.ctaTextColor
import com.ralnoren.ucaas.common.theme.profileBackgroundColor
import org.koin.androidx.compose.get

@Composable
fun ContactDetailInfo(
    details: UserDetails?,
    contactDetailOptionsViewModel: ContactDetailOptionsViewModel
) {

    // Collected with no initial value, which Compose allows only for a StateFlow; statusData may
    // still be null, which the safe calls below handle.
    val statusData by contactDetailOptionsViewModel.getSocialStatus().collectAsState()
    // Starts as an empty list, so the extension row stays hidden until the flow emits a non-empty
    // list.
    val extensionNumbers by contactDetailOptionsViewModel.getExtensionNumbers().collectAsState(initial = emptyList())
    // Both helpers are resolved from Koin during composition.
    val emailChooserUtil = get<EmailChooserUtil>()
    val dialerPhoneUtil = get<DialerPhoneUtil>()
    val context = LocalContext.current

    // Comparing to true folds a null status, null text and blank text into one case that skips
    // both the divider and the row.
    if(statusData?.statusText?.isNotBlank() == true) {
        // Icon and text are joined by a single space.
        val status = "${statusData?.statusIcon} ${statusData?.statusText}"
        BjnDivider(color = ralnorenColors.profileBackgroundColor,
            thickness = ralnorenDimension.contactDetailDividerThickness)

        DetailItemCellUI(
            headingText = stringResource(id = R.string.contact_status),

            text = {
                BjnTextView(status, style = ralnorenTypography.body1,)

            }
        )
    }

    // A null or blank phone skips this row and its divider, like the status row.
    if(details?.phone?.isNotBlank() == true) {
        BjnDivider(color = ralnorenColors.profileBackgroundColor,
            thickness = ralnorenDimension.contactDetailDividerThickness)

        DetailItemCellUI(
            headingText = stringResource(id = R.string.contact_personal_number),
            text = {
                BjnTextView(
                    modifier = Modifier.clickable(
                        onClick = { dialerPhoneUtil.openPhoneDialerChooser(context, details.phone.orEmpty()) }
                    ),
                    text = PhoneNumberUtils.formatNumber(details.phone, "US") ?: details.phone.orEmpty(),
                    color = ralnorenColors.ctaTextColor,
                    style = ralnorenTypography.body1,
                )
            }
        )
    }

    BjnDivider(color = ralnorenColors.profileBackgroundColor,
        thickness = ralnorenDimension.contactDetailDividerThickness)

    DetailItemCellUI(
        headingText = stringResource(id = R.string.contact_email),
        text = {
            BjnTextView(
                modifier = Modifier.clickable(
                    onClick = { details?.email?.let { emailChooserUtil.openEmailChooser(context, arrayOf(it)) } }
                ),
                text = details?.email ?: "",
                color = ralnorenColors.ctaTextColor,
                style = ralnorenTypography.body1,
            )
        }
    )

    BjnDivider(color = ralnorenColors.profileBackgroundColor,
        thickness = ralnorenDimension.contactDetailDividerThickness)


    DetailItemCellUI(
        headingText = stringResource(id = R.string.contact_company),
        text = {
            BjnTextView(details?.company ?: "")
        }
    )

    BjnDivider(color = ralnorenColors.profileBackgroundColor,
        thickness = ralnorenDimension.dividerHeight)


    DetailItemCellUI(
        headingText = stringResource(id = R.string.contact_timezone),
        text = {
            BjnTextView(details?.timezone ?: "")
        }
    )

    BjnDivider(color = ralnorenColors.profileBackgroundColor,
        thickness = ralnorenDimension.contactDetailDividerThickness)

    // The divider above is drawn even when this row is hidden. Numbers are joined with commas and
    // no spaces, so [101, 202] shows "101,202".
    if(extensionNumbers.isNotEmpty()) {
        DetailItemCellUI(
            headingText =  stringResource(id = R.string.contact_extension_numbers),
            text = {
                BjnTextView(extensionNumbers.joinToString(","))
            }
        )
    }

}
