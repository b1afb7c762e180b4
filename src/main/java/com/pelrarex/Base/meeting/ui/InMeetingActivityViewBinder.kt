/*
 * Copies views from an inflated in-meeting layout into fields of an InMeetingActivity, and later
 * clears those fields. bind looks up each resource id in source through the ButterKnife finder,
 * casts the result to the field's type where that type is narrower than View, and assigns it to
 * the target. unbind sets every field that bind assigns back to null. bind must run only after the
 * layout holding all these ids exists, and unbind should follow once the activity no longer needs
 * its views.
 */
package com.pelrarex.Base.meeting.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ToggleButton
import android.widget.ViewFlipper

import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentContainerView

import butterknife.ButterKnife

import com.pelrarex.Base.R
import com.pelrarex.Base.view.BannerView
import com.pelrarex.Base.view.ControlButton
import com.pelrarex.Base.view.InMeetingTitleView
import com.pelrarex.Base.view.RobottoTextView
import com.pelrarex.Base.view.ToastNotificationBanner

/**
 * The type bound T accepts InMeetingActivity or any subclass of it, and the class is open so a
 * subclass binder can bind more fields after calling these methods.
 */
open class `InMeetingActivity$$ViewBinder`<T : InMeetingActivity> : ButterKnife.ViewBinder<T> {

	/**
	 * The finder resolves each id against source, which can be an activity, a view or a dialog.
	 * Each lookup is required, so bind throws at the first missing id or wrong type. Fields bound
	 * before that point keep their views, and the fields after it are left unset. Each quoted
	 * string is used only to name the field in that error message.
	 */
	open override fun bind(finder: ButterKnife.Finder, target: T, source: Any) {

		// Two steps: findRequiredView fetches the view, and castView narrows it to DrawerLayout.
		// If root_view is declared as another class in the layout, the cast fails here with the
		// same field name in the message.
		target.mRootLayout = finder.castView<DrawerLayout>(finder.findRequiredView<View>(source, R.id.root_view, "field 'mRootLayout'"), R.id.root_view, "field 'mRootLayout'")
		// Assigned as plain View with no castView step, so any widget type at control_panel is
		// accepted.
		target.mControlPanel = finder.findRequiredView<View>(source, R.id.control_panel, "field 'mControlPanel'")
		val view: FragmentContainerView = finder.castView<FragmentContainerView>(finder.findRequiredView<View>(source, R.id.tele_health_container, "field 'mTeleHealthContainer'"), R.id.tele_health_container, "field 'mTeleHealthContainer'")
		target.mCamToggleButton = finder.castView<ToggleButton>(finder.findRequiredView<View>(source, R.id.camera_button, "field 'mCamToggleButton'"), R.id.camera_button, "field 'mCamToggleButton'")
		target.mMicToggleButton = finder.castView<ToggleButton>(finder.findRequiredView<View>(source, R.id.mic_button, "field 'mMicToggleButton'"), R.id.mic_button, "field 'mMicToggleButton'")
		target.mMicCommuteToggleButton = finder.castView<ToggleButton>(finder.findRequiredView<View>(source, R.id.commute_mode_mic_button, "field 'mMicCommuteToggleButton'"), R.id.commute_mode_mic_button, "field 'mMicCommuteToggleButton'")
		target.mMeetingEndScreen = finder.findRequiredView<View>(source, R.id.meeting_end_info, "field 'mMeetingEndScreen'")
		target.mTitleView = finder.castView<InMeetingTitleView>(finder.findRequiredView<View>(source, R.id.title_bar, "field 'mTitleView'"), R.id.title_bar, "field 'mTitleView'")
		// The three hang-up views are bound from three separate ids, so the layout must declare
		// all of them even though only one may be shown at a time.
		target.mainHangUp = finder.findRequiredView<View>(source, R.id.end_call_button, "field 'mainHangUp'")
		target.comHangUp = finder.findRequiredView<View>(source, R.id.end_call_button_com, "field 'comHangUp'")
		target.commuteHangUp = finder.findRequiredView<View>(source, R.id.end_call_button_commute, "field 'commuteHangUp'")
		target.endButtonCommuteView = finder.castView<RelativeLayout>(finder.findRequiredView<View>(source, R.id.end_call_container_commute, "field 'endButtonCommuteView'"), R.id.end_call_container_commute, "field 'endButtonCommuteView'")
		target.endBreakoutIcon = finder.findRequiredView<View>(source, R.id.end_breakout_button, "field 'endBreakoutIcon'")
		target.endCOMBreakoutIcon = finder.findRequiredView<View>(source, R.id.com_end_breakout_button, "field 'endCOMBreakoutIcon'")
		target.endCommuteBreakoutIcon = finder.findRequiredView<View>(source, R.id.end_call_breakout_button_commute, "field 'endCommuteBreakoutIcon'")
		target.commuteModeBreakOutView = finder.castView<RelativeLayout>(finder.findRequiredView<View>(source, R.id.commute_mode_breakout_container, "field 'commuteModeBreakOutView'"), R.id.commute_mode_breakout_container, "field 'commuteModeBreakOutView'")
		target.normalModeBreakOutView = finder.castView<RelativeLayout>(finder.findRequiredView<View>(source, R.id.breakout_container, "field 'normalModeBreakOutView'"), R.id.breakout_container, "field 'normalModeBreakOutView'")
		// Casting to ViewGroup rather than to a concrete layout class lets left_setting_panel be
		// any container type without breaking this binding.
		target.mLeftSettingHolder = finder.castView<ViewGroup>(finder.findRequiredView<View>(source, R.id.left_setting_panel, "field 'mLeftSettingHolder'"), R.id.left_setting_panel, "field 'mLeftSettingHolder'")
		// For custom view classes such as BannerView, the element at this id must be that class or
		// a subclass of it, or castView fails.
		target.mMediaStatusUI = finder.castView<BannerView>(finder.findRequiredView<View>(source, R.id.bad_media_indication, "field 'mMediaStatusUI'"), R.id.bad_media_indication, "field 'mMediaStatusUI'")
		target.mConnectingProgressView = finder.findRequiredView<View>(source, R.id.breakout_connecting_progress, "field 'mConnectingProgressView'")
		target.mConnectingProgressViewText = finder.castView<RobottoTextView>(finder.findRequiredView<View>(source, R.id.textViewStatus, "field 'mConnectingProgressViewText'"), R.id.textViewStatus, "field 'mConnectingProgressViewText'")
		target.mViewLockMeeting = finder.findRequiredView<View>(source, R.id.view_lock_meeting, "field 'mViewLockMeeting'")
		// The field name differs from the id only in spelling style. Renaming either one means
		// updating both the id and the description string here.
		target.mModeScreenFlipper = finder.castView<ViewFlipper>(finder.findRequiredView<View>(source, R.id.modes_screen_flipper, "field 'mModeScreenFlipper'"), R.id.modes_screen_flipper, "field 'mModeScreenFlipper'")
		target.ngMoreButton = finder.castView<LinearLayout>(finder.findRequiredView<View>(source, R.id.ng_more_button, "field 'ngMoreButton'"), R.id.ng_more_button, "field 'ngMoreButton'")
		// The field name moreOptionsTapClick maps to the id more_button, while ngMoreButton above
		// maps to ng_more_button. Keep these pairs together when editing the layout.
		target.moreOptionsTapClick = finder.castView<ImageView>(finder.findRequiredView<View>(source, R.id.more_button, "field 'moreOptionsTapClick'"), R.id.more_button, "field 'moreOptionsTapClick'")
		target.micLabel = finder.castView<TextView>(finder.findRequiredView<View>(source, R.id.mic_label, "field 'micLabel'"), R.id.mic_label, "field 'micLabel'")
		target.cameraLabel = finder.castView<TextView>(finder.findRequiredView<View>(source, R.id.camera_label, "field 'cameraLabel'"), R.id.camera_label, "field 'cameraLabel'")
		target.audioDevice = finder.castView<ControlButton>(finder.findRequiredView<View>(source, R.id.audio_device, "field 'audioDevice'"), R.id.audio_device, "field 'audioDevice'")
		target.audioDeviceLabel = finder.castView<TextView>(finder.findRequiredView<View>(source, R.id.audio_device_label, "field 'audioDeviceLabel'"), R.id.audio_device_label, "field 'audioDeviceLabel'")
		target.audioDeviceContainer = finder.castView<RelativeLayout>(finder.findRequiredView<View>(source, R.id.audio_device_container, "field 'audioDeviceContainer'"), R.id.audio_device_container, "field 'audioDeviceContainer'")
		target.micViewContainer = finder.castView<RelativeLayout>(finder.findRequiredView<View>(source, R.id.mic_container, "field 'micViewContainer'"), R.id.mic_container, "field 'micViewContainer'")
		target.cameraViewContainer = finder.castView<RelativeLayout>(finder.findRequiredView<View>(source, R.id.camera_container, "field 'cameraViewContainer'"), R.id.camera_container, "field 'cameraViewContainer'")
		target.standardHangupCallView = finder.castView<RelativeLayout>(finder.findRequiredView<View>(source, R.id.end_call_container, "field 'standardHangupCallView'"), R.id.end_call_container, "field 'standardHangupCallView'")
		target.txtClosedCaptionContainer = finder.castView<LinearLayout>(finder.findRequiredView<View>(source, R.id.txtClosedCaptionContainer, "field 'txtClosedCaptionContainer'"), R.id.txtClosedCaptionContainer, "field 'txtClosedCaptionContainer'")
		target.raiseHandToastView = finder.castView<ToastNotificationBanner>(finder.findRequiredView<View>(source, R.id.raise_hand_notification_view, "field 'raiseHandToastView'"), R.id.raise_hand_notification_view, "field 'raiseHandToastView'")
		target.mWaitingRoomStatusBanner = finder.castView<RobottoTextView>(finder.findRequiredView<View>(source, R.id.waiting_room_status_banner, "field 'mWaitingRoomStatusBanner'"), R.id.waiting_room_status_banner, "field 'mWaitingRoomStatusBanner'")
		target.llWaitingRoomBox = finder.castView<LinearLayout>(finder.findRequiredView<View>(source, R.id.llWaitingRoomBox, "field 'llWaitingRoomBox'"), R.id.llWaitingRoomBox, "field 'llWaitingRoomBox'")
		target.ivWrLockHeader = finder.castView<ImageView>(finder.findRequiredView<View>(source, R.id.ivWrLockHeader, "field 'ivWrLockHeader'"), R.id.ivWrLockHeader, "field 'ivWrLockHeader'")
		target.tvWrParticipantCount = finder.castView<RobottoTextView>(finder.findRequiredView<View>(source, R.id.tvWrParticipantCount, "field 'tvWrParticipantCount'"), R.id.tvWrParticipantCount, "field 'tvWrParticipantCount'")
		// This is the last lookup. Any field added to bind also needs a matching null assignment
		// in unbind.
		target.mClearChatHistoryBanner = finder.castView<RobottoTextView>(finder.findRequiredView<View>(source, R.id.clear_chat_history_banner, "field 'mClearChatHistoryBanner'"), R.id.clear_chat_history_banner, "field 'mClearChatHistoryBanner'")
	}

	/**
	 * unbind nulls exactly the fields that bind assigns, one for one, and makes no finder calls,
	 * so it works even after the layout is gone. After this call, any code that reads these fields
	 * must expect null.
	 */
	open override fun unbind(target: T) {

		// Each assignment is independent, so the order here does not matter. What matters is that
		// the list stays in step with the one in bind.
		target.mRootLayout = null
		target.mControlPanel = null
		target.mCamToggleButton = null
		target.mMicToggleButton = null
		target.mMicCommuteToggleButton = null
		target.mMeetingEndScreen = null
		target.mTitleView = null
		target.mainHangUp = null
		target.comHangUp = null
		target.commuteHangUp = null
		target.endButtonCommuteView = null
		target.endBreakoutIcon = null
		target.endCOMBreakoutIcon = null
		target.endCommuteBreakoutIcon = null
		target.commuteModeBreakOutView = null
		target.normalModeBreakOutView = null
		target.mLeftSettingHolder = null
		target.mMediaStatusUI = null
		target.mConnectingProgressView = null
		target.mConnectingProgressViewText = null
		target.mViewLockMeeting = null
		target.mModeScreenFlipper = null
		target.ngMoreButton = null
		target.moreOptionsTapClick = null
		target.micLabel = null
		target.cameraLabel = null
		target.audioDevice = null
		target.audioDeviceLabel = null
		target.audioDeviceContainer = null
		target.micViewContainer = null
		target.cameraViewContainer = null
		target.standardHangupCallView = null
		target.txtClosedCaptionContainer = null
		target.raiseHandToastView = null
		target.mWaitingRoomStatusBanner = null
		target.llWaitingRoomBox = null
		target.ivWrLockHeader = null
		target.tvWrParticipantCount = null
		target.mClearChatHistoryBanner = null
	}
}
