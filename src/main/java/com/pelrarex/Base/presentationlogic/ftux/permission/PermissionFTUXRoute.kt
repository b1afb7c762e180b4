/*
 * Builds the first-run permission screen in Jetpack Compose from a PermissionFTUXViewModel.
 * PermissionRoute stacks a heading, one row per permission and a continue button in a top-aligned
 * column. Each row turns a LiveData of PermissionUiState, collected with observeAsState, into a
 * status icon, so a new value from the view model recomposes that row. The phone and media rows
 * appear only when the matching provisioning status is Provisioned. The button stays disabled
 * until the view model reports the flow complete, and the caller handles what happens next through
 * onButtonClick.
 */
package com.pelrarex.Base.presentationlogic.ftux.permission

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.ralnoren.core.businesslogic.sync.ProvisioningStatus
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.ButtonWithRoundCornerShape
import com.ralnoren.ucaas.common.theme.White
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.subtitle3
import com.ralnoren.ucaas.common.theme.title1
import com.ralnoren.ucaas.common.theme.TrueBlue
import com.ralnoren.ucaas.common.theme.TrueBlueDisabled
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.ftux.PermissionFTUXViewModel
import com.pelrarex.Base.presentationlogic.ftux.PermissionUiState

@Composable
fun PermissionRoute(
	permissionFTUXViewModel: PermissionFTUXViewModel,
	onButtonClick: () -> Unit,
	modifier: Modifier = Modifier
) {
	// Fills the whole screen, and the rows stack from the top in call order, so reordering the
	// calls below reorders the screen.
	Column(
		modifier = modifier.fillMaxHeight().fillMaxWidth(),
		verticalArrangement = Arrangement.Top
	) {
		TitleAndDescription()
		// The contacts row is always shown, whatever is provisioned.
		PermissionItem(
			R.string.contacts,
			R.string.contact_permission_request,
			R.color.pale_grey,
			R.drawable.ic_contacts,
			permissionFTUXViewModel.contactPermissionState.observeAsState()
		)
		// Any status other than Provisioned hides the phone row. When both optional rows show, the
		// backgrounds alternate pale grey, white, pale grey.
		if (permissionFTUXViewModel.callingProvisioned.value is ProvisioningStatus.Provisioned) {
			PermissionItem(
				R.string.phone,
				R.string.phone_permission_request,
				R.color.white,
				R.drawable.ic_phone,
				permissionFTUXViewModel.callPhonePermissionState.observeAsState()
			)
		}
		// The media row follows the same rule, keyed on the file sharing provisioning status
		// instead of calling.
		if (permissionFTUXViewModel.fileSharingProvisioned.value is ProvisioningStatus.Provisioned) {
			PermissionItem(
				R.string.media_permission_,
				R.string.media_permission_request,
				R.color.pale_grey,
				R.drawable.ic_media,
				permissionFTUXViewModel.mediaPermissionState.observeAsState()
			)
		}
		ContinueButton(model = permissionFTUXViewModel, onButtonClick)

	}
}

@Composable
fun ContinueButton(
	model: PermissionFTUXViewModel,
	onClick: () -> Unit,
	modifier: Modifier = Modifier
) {

	// observeAsState yields null until the LiveData first emits, which is why the enabled check
	// below falls back to false.
	val isPermissionFlowCompleted = model.permissionFlowCompleted.observeAsState()
	Column(
		modifier = modifier,
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		// The gap above the button is sized by the continueButtonHeight dimension, not by the
		// button itself.
		Spacer(modifier =
		Modifier.height(ralnorenDimension.continueButtonHeight))
		// The label is upper-cased at runtime, so the string resource keeps its normal case.
		// TrueBlueDisabled shows while enabled is false.
		ButtonWithRoundCornerShape(
			cornerRadius = ralnorenDimension.continueButtonRadius,
			buttonLabel = stringResource(R.string._continue).uppercase(),
			onClick = { onClick() }, backgroundColor = TrueBlue,
			contentColor = White,
			modifier = Modifier.fillMaxWidth()
				.padding(horizontal = ralnorenDimension.continueButtonHorizontalPadding),
			disabledBackgroundColor = TrueBlueDisabled,
			enabled = isPermissionFlowCompleted.value ?: false
		)
	}
}


/**
 * Callers pass a State rather than a plain value, so reading .value inside this composable makes
 * it recompose when the permission result changes.
 */
@Composable
fun PermissionItem(
	@StringRes titleRes: Int,
	@StringRes description: Int,
	@ColorRes backgroundColor: Int,
	@DrawableRes iconRes: Int,
	isPermissionApproved: State<PermissionUiState?>
) {

	// Both null (no emission yet) and any state other than Denied or Granted map to the default
	// icon. For example, a fresh screen with no result yet shows ic_status_default.
	val statusIcon = when (isPermissionApproved.value) {
		is PermissionUiState.PermissionDenied -> R.drawable.ic_status_denied
		is PermissionUiState.PermissionGranted -> R.drawable.ic_status_approved
		else -> R.drawable.ic_status_default
	}

	Row(
		modifier = Modifier.fillMaxWidth().height(ralnorenDimension.ftuxPermissionItemHeight)
			.background(colorResource(backgroundColor)),
		verticalAlignment = Alignment.CenterVertically
	) {
		// Color.Unspecified keeps the drawable's own colours. A null contentDescription leaves the
		// icon unannounced by screen readers.
		Icon(
			painter = painterResource(id = iconRes),
			contentDescription = null,
			modifier = Modifier.padding(horizontal = ralnorenDimension.ftuxPermissionItemIconPadding),
			tint = Color.Unspecified
		)
		// weight(1f) gives the text all the width left after both icons, which pins the status
		// icon to the row's right edge.
		Column(
			modifier = Modifier.fillMaxWidth().weight(1f),
			verticalArrangement = Arrangement.Top
		) {
			BjnTextView(
				text = stringResource(id = titleRes),
				style = ralnorenTypography.subtitle1,
				textAlign = TextAlign.Start
			)
			Spacer(modifier = Modifier.height(ralnorenDimension.ftuxPermissionItemTitleDescriptionMargin))
			BjnTextView(
				text = stringResource(id = description),
				style = ralnorenTypography.subtitle3,
				textAlign = TextAlign.Start
			)
		}
		Icon(
			painter = painterResource(id = statusIcon),
			contentDescription = null,
			modifier = Modifier.padding(horizontal = ralnorenDimension.ftuxPermissionItemIconPadding),
			tint = Color.Unspecified
		)
	}
}


@Composable
fun TitleAndDescription(modifier: Modifier = Modifier) {
	Column(
		modifier = modifier,
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		BjnTextView(
			text = stringResource(id = R.string.permission_fux_title),
			modifier = Modifier.fillMaxWidth().padding(
				horizontal = ralnorenDimension.ftuxTitleHorizontalPadding,
				vertical = ralnorenDimension.ftuxTitleVerticalPadding
			),
			style = ralnorenTypography.title1,
			textAlign = TextAlign.Center
		)
		Spacer(modifier = Modifier.height(ralnorenDimension.ftuxDescriptionTopMargin))
		// Unlike the title, no style or alignment is passed here, so BjnTextView's own defaults
		// apply.
		BjnTextView(
			text = stringResource(id = R.string.permission_fux_description),
			modifier = Modifier.fillMaxWidth().padding(
				horizontal = ralnorenDimension.ftuxDescriptionHorizontalPadding
			),
		)
		Spacer(modifier = Modifier.height(ralnorenDimension.ftuxDescriptionBottomMargin))
	}
}
