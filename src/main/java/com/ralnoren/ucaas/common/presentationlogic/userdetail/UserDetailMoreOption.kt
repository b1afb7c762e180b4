/*
 * Shows the overflow button on a contact detail screen and its dropdown, whose one item saves the
 * shown enterprise contact to the device. DetailMoreOption keeps no open state of its own: it
 * reports open and close through onExpandClick, and the caller passes expanded back in. Saving
 * first checks the write-contacts permission. If it is missing, PermissionManager asks for it, and
 * the result either saves the contact or sets the dialog flag for BjnMessageDialog. A chat
 * notification event from the view model also closes the menu.
 */
package com.ralnoren.ucaas.common.presentationlogic.userdetail

import android.Manifest
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.clickable
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import androidx.compose.ui.unit.DpOffset
import com.ralnoren.core.businesslogic.permission.PermissionManager
import com.ralnoren.core.businesslogic.utils.extensions.findActivity
import com.ralnoren.core.businesslogic.utils.extensions.isWriteContactPermissionGranted
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnImageButton
import com.ralnoren.ucaas.common.presentationlogic.contacthome.UserDetails
import com.ralnoren.ucaas.common.presentationlogic.contacthome.detail.ContactDetailViewModel
import com.ralnoren.ucaas.common.presentationlogic.dialog.BjnMessageDialog
import com.ralnoren.ucaas.common.presentationlogic.utility.SnackBarUiHelper
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.compose.get

/**
 * The caller owns expanded. Every path here only asks for a change through onExpandClick, so the
 * menu stays open or closed as the caller decides.
 */
@Composable
fun DetailMoreOption(
    expanded: Boolean,
    modifier: Modifier = Modifier,
    onExpandClick: (Boolean) -> Unit,
    contactDetailViewModel: ContactDetailViewModel,
    details: UserDetails?,
) {
    /**
     * Dropdown menu button to click popup window
     */
    val activity = LocalContext.current.findActivity()
    val context = LocalContext.current
    // rememberSaveable keeps the denial dialog flag across activity recreation, such as rotation,
    // so an open dialog is not lost.
    val showDialog = rememberSaveable {
        mutableStateOf(false)
    }

    val permissionManager: PermissionManager = get()
    val contactSavedText =
        stringResource(id = R.string.contact_saved_successfully)

    // The text is resolved here during composition, because stringResource cannot be called inside
    // the click and permission callbacks that run this lambda.
    val showContactSavedSnackBar = {
        SnackBarUiHelper.showSnackBar(WeakReference(activity), contactSavedText, 48)
    }

    //If a chat notification is clicked then dismiss popup
    LaunchedEffect(key1 = Unit) {
        // Keyed on Unit, the collector starts once when this composable enters composition and is
        // cancelled when it leaves. Each event closes the menu.
        launch {
            contactDetailViewModel.chatNotificationClickEvent.collectLatest {
                onExpandClick(false)
            }
        }
    }

    // Runs from the permission callback and closes the menu on both outcomes. If permission is
    // granted but details is null, nothing is saved and no snackbar appears, but the menu still
    // closes.
    fun permissionResultHandler(isGranted: Boolean) {
        if (isGranted) {
            details?.let {
                contactDetailViewModel.saveEnterpriseContactInDevice(it)
                showContactSavedSnackBar()
            }
            onExpandClick(false)
        } else {
            showDialog.value = true
            onExpandClick(false)
        }
    }

    Column(
        modifier = modifier.padding(start = ralnorenDimension.moreOptionIconPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //Drop down menu click button.
        BjnImageButton(
            onClick = {
                onExpandClick(true)
            },
            painter = painterResource(id = R.drawable.ic_detail_more_icon)
        )

        DetailMoreOptionPopupWindow(
            modifier = Modifier.wrapContentHeight(),
            expanded = expanded,
            onDismiss = { onExpandClick(false) },
            onSaveContact = {
                if (isWriteContactPermissionGranted(context)) {
                    // These steps match the granted branch of permissionResultHandler, so a change
                    // to saving must be made in both places.
                    details?.let {
                        contactDetailViewModel.saveEnterpriseContactInDevice(it)
                        showContactSavedSnackBar()
                    }
                    onExpandClick(false)
                } else {
                    // The menu stays open while the system prompt is shown.
                    // permissionResultHandler closes it once the result arrives.
                    permissionManager.requestPermission(Manifest.permission.WRITE_CONTACTS) {
                        permissionResultHandler(it)
                    }
                }
            },
        )
    }

    // The dialog is always composed, and showDialog controls whether it appears. This composable
    // sets the flag only when permission is denied.
    BjnMessageDialog(
        title = stringResource(id = R.string.write_contact_permission_title),
        message = stringResource(id = R.string.write_contact_permission_denied_message),
        state = showDialog
    )
}

@Composable
fun DetailMoreOptionPopupWindow(
    modifier: Modifier,
    expanded: Boolean,
    onDismiss: () -> Unit,
    onSaveContact: () -> Unit,
) {
    // The dropdown's position relative to the button comes from the theme dimensions, not from
    // fixed values.
    val offset = DpOffset(
        x = ralnorenDimension.dropDownDpOffsetX,
        y = ralnorenDimension.dropDownDpOffsetY
    )

    DropdownMenu(
        expanded = expanded,
        onDismissRequest = { onDismiss() },
        modifier = modifier,
        offset = offset,
    ) {
        DropdownMenuItem(
            onClick = onSaveContact,
            modifier = Modifier
        ) {
            // The text has its own clickable, so a tap on the text runs onSaveContact through that
            // modifier, while a tap elsewhere in the item runs it through the item's onClick.
            BjnTextView(text = stringResource(id = R.string.save_contact), modifier = Modifier.clickable(onClick = onSaveContact))
        }
    }
}
