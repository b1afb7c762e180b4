/*
 * Defines the string names that label analytics events, grouped loosely by feature: sign-in,
 * meetings, moderation, calendar, chat, interpretation, breakout rooms, content share and
 * tele-visit flows, among others. Every entry is a top-level const val String, so the compiler
 * copies each value into the code that refers to it rather than reading it from here at run time;
 * changing a value takes effect only where dependent code is rebuilt. Nothing here holds state or
 * needs a call order. The string value, not the Kotlin name, is what the receiving code sees, and
 * a few values differ from their names.
 */
package com.ralnoren.core.businesslogic.analytics

/**
 * The promo trio follows the camelCase style that most values in this file use; any new value
 * should stay distinct from the existing ones, since two constants sharing a string would be
 * indistinguishable once recorded.
 */
const val FREE_TRIAL_PROMO_SEEN = "freeTrialPromoSeen"
const val FREE_TRIAL_PROMO_CLICK = "freeTrialPromoClick"
const val FREE_TRIAL_PROMO_DISMISS = "freeTrialPromoDismiss"

/**
 * The RE_ entries keep a capital C ("meetingReConnected"), and string comparison is
 * case-sensitive, so a lookup for "meetingReconnected" would not match.
 */
const val MEETING_CONNECTING = "meetingConnecting"
const val MEETING_CONNECTED = "meetingConnected"
const val MEETING_DISCONNECTED = "meetingDisconnected"
const val MEETING_RE_CONNECTED = "meetingReConnected"
const val MEETING_RE_CONNECTING = "meetingReConnecting"
const val SIGN_IN_CLICKED = "signInClicked"
const val SIGN_IN_SUCCESS = "signInSuccess"
const val SIGN_IN_FAILED = "signInFailed"
const val SIGN_IN_ABORTED = "signInAborted"
const val SWITCHED_AUDIO = "switchedAudio"
const val SWITCHED_CAMERA = "switchedCamera"
const val FTUX_SHOWED = "firstTimeUserExperienceShowed"
const val EMAIL_VALIDATION_PAGE_SHOWN = "emailValidationPageShown"
/**
 * These two values use lower-case snake style ("cc_started", "cc_ended") unlike the camelCase
 * around them, so any exact-string match must use this spelling.
 */
const val CLOSED_CAPTION_STARTED = "cc_started"
const val CLOSED_CAPTION_ENDED = "cc_ended"
const val SHARED_MEETING_LINK = "sharedMeetingLink"

const val RECORDING_STARTED = "recordingStarted"
const val RECORDING_STOPPED = "recordingStopped"
/**
 * The moderator constants drop the MODERATOR prefix from their values ("droppedParticipant",
 * "handLowered", "muteAllAudio"); when tracing a recorded event back to code, search by the value,
 * not the name.
 */
const val MODERATOR_DROPPED_PARTICIPANT = "droppedParticipant"
/**
 * MODERATOR_HAND_LOWERED ("handLowered") and LOWERED_HAND ("loweredHand") further down are
 * separate strings, so using one where the other was meant changes which event name is recorded.
 */
const val MODERATOR_HAND_LOWERED = "handLowered"
const val MODERATOR_MUTE_AUDIO = "muteAudio"
const val MODERATOR_MUTE_VIDEO = "muteVideo"
const val PRESENTER_DEMOTED = "presenterDemoted"
const val ATTENDEE_PROMOTED = "attendeePromoted"
const val MODERATOR_MUTE_ALL_AUDIO = "muteAllAudio"

const val PUBLIC_CHAT_SELECTED = "publicChatSelected"
const val PRIVATE_CHAT_SELECTED = "privateChatSelected"
/**
 * CALENDAR_ADD_CLICKED is its own value, separate from the calendarAddInitiated,
 * calendarAddSuccess and calendarAddFailed values that follow.
 */
const val CALENDAR_ADD_CLICKED = "calendarAddClicked"
const val LIVE_INTERPRETATION_SKIPPED = "liveInterpretationSkipped"
const val LIVE_INTERPRETATION_LANGUAGE_CHOSEN = "liveInterpretationLanguageChosen"

//Calendar
const val CALENDAR_ADD_INITIATED = "calendarAddInitiated"
const val CALENDAR_ADD_SUCCESS = "calendarAddSuccess"
const val CALENDAR_ADD_FAILED = "calendarAddFailed"
const val CALENDAR_REVOKE_INITIATED = "calendarRevokeInitiated"
const val CALENDAR_REVOKE_SUCCESS = "calendarRevokeSuccess"
const val CALENDAR_REVOKE_CANCELLED = "calendarRevokeCancelled"

const val APP_MANAGED_CONFIG_ENABLED = "appManagedConfigEnabled"

const val LOWERED_HAND = "loweredHand"
const val RAISED_HAND = "raisedHand"

const val EMAIL_VALIDATION_FAILED = "emailValidationFailed"
const val CLICK_EMAIL_VALIDATION = "clickedEmailValidation"


/**
 * The value carries a "ucaas" prefix that the constant name lacks; several message-settings,
 * profile, status and presence constants below follow the same pattern.
 */
const val SEARCH_CLICKED = "ucaasSearchClicked"

const val COMMUTE_MODE_ENDED = "commuteModeEnded"

const val CALENDAR_PERIODIC_REFRESH_INITIATED = "calendarPeriodicRefreshInitiated"
const val CALENDAR_PERIODIC_REFRESH_SUCCESS = "calendarPeriodicRefreshSuccess"
const val CALENDAR_PERIODIC_REFRESH_FAILED = "calendarPeriodicRefreshFailed"

const val UPCOMING_MEETINGS_REFRESH_INITIATED = "upcomingMeetingsRefreshInitiated"
const val UPCOMING_MEETINGS_REFRESH_SUCCESS = "upcomingMeetingsRefreshSuccess"
/**
 * This value ends in "Failure" while the neighbouring refresh constants end in "Failed", so a
 * pattern match on "Failed" would miss it.
 */
const val UPCOMING_MEETINGS_REFRESH_FAILED = "upcomingMeetingsRefreshFailure"
const val UPCOMING_MEETING_ITEM_CLICKED = "upcomingMeetingItemClicked"


const val EVENT_PARTICIPANT_SEARCHED = "searchedForEventParticipant"
const val HARDWARE_MUTE_TOGGLED = "hardwareMuteToggled"
/**
 * The name reads as an imperative, but the value is past tense with upper-case HD
 * ("toggledHDVideo").
 */
const val TOGGLE_HD_VIDEO = "toggledHDVideo"
const val SWITCHED_TO_COMMUTE = "switchedToCommute"
/**
 * The value keeps "LBM" in upper case; LBM_PREFERENCE and LBM_ENDED further down use lower case
 * ("lbmPreference", "lbmEnded").
 */
const val SWITCHED_TO_LBM = "switchedToLBM"
const val SWITCH_INTERPRETER_VENDOR = "switchInterpreterVendor"

const val AUDIO_TOGGLED = "audioToggled"
const val PIP_DISPLAYED = "pipDisplayed"

const val PIP_STOPPED = "pipStopped"

const val REQUEST_FOR_INTERACTION = "requestForInteraction"

const val REQUEST_FOR_INTERACTION_APPROVED = "requestForInteractionApproved"

const val REQUEST_FOR_INTERACTION_REJECTED = "requestForInteractionRejected"

const val REQUEST_WITHDRAWN = "requestWithdrawn"

const val POLLS_NOTIFICATION_CLICKED = "pollNotificationClicked"

const val POLLS_APP_VIEW = "pollsAppView"

/**
 * The join values pair one start name with two outcome names, success and failure.
 */
const val JOIN_INITIATED = "joinInitiated"

const val JOIN_API_SUCCESS = "joinApiSuccess"

const val JOIN_API_FAILURE = "joinApiFailure"

const val NAME_CHANGED_SUCCESS = "nameChangedSuccess"

const val NAME_CHANGED_FAILED = "nameChangedFailed"

const val UPLOAD_LOGS_INITIATED = "uploadLogsInitiated"
const val UPLOAD_LOGS_SUCCESS = "uploadLogsSuccess"
const val UPLOAD_LOGS_FAILED = "uploadLogsFailed"

const val APP_LAUNCHED = "appLaunched"

const val CAMERA_SELECTED = "cameraSelected"
const val CALENDAR_INTEGRATION_SKIPPED = "calendarIntegrationSkipped"

const val ADD_CALENDAR_SHOWN = "addCalendarShown"

/**
 * Feedback values give one shown event and three ways it can end: skipped, submit success or
 * submit error.
 */
const val FEEDBACK_SHOWN = "feedbackShown"
const val FEEDBACK_SKIPPED = "feedbackSkipped"
const val FEEDBACK_SUBMIT_SUCCESS = "feedbackSubmitSuccess"
const val FEEDBACK_SUBMIT_ERROR = "feedbackSubmitError"

const val MESSAGE_SETTINGS_CLICKED = "ucaasMessageSettingsClicked"
const val MESSAGE_SETTINGS_READ_RECEIPT = "ucaasMessageSettingsReadReceipt"
const val MESSAGE_SETTINGS_LINK_PREVIEW = "ucaasMessageSettingsLinkPreview"
const val MESSAGE_NOTIFICATION_CHANGE = "ucaasMessageNotificationChange"
const val MESSAGE_NOTIFICATION_VIBRATION = "ucaasMessageNotificationVibration"
const val PROFILE_CLICKED = "ucaasProfileClicked"
const val NOTIFICATION_SETTINGS_CLICKED = "ucaasNotificationSettingsClicked"
const val SET_STATUS_CLICKED = "ucaasSetStatusClicked"
/**
 * Unlike most neighbours, the sign-out values carry no "ucaas" prefix, matching the sign-in values
 * near the top.
 */
const val SIGN_OUT_CLICKED = "signOutClicked"
const val SIGN_OUT_SUCCESS = "signOutSuccess"
const val SIGN_OUT_FAILED = "signOutFailed"
const val SIGN_OUT_CANCELLED = "signOutCancelled"
const val PRESENCE_CLICKED = "ucaasPresenceClicked"
const val AUDIO_DEVICE_SELECTION_ATTEMPTED = "audioDeviceSelectionAttempted"
const val AUDIO_DEVICE_SELECTION_SUCCESSFUL = "audioDeviceSelectionSuccessful"
const val AUDIO_DEVICE_SELECTION_FAILED = "audioDeviceSelectionFailed"
const val MEETING_SCHEDULING_INITIATED = "meetingSchedulingInitiated"
const val MEETING_SCHEDULING_COMPLETED = "meetingSchedulingCompleted"

const val MEETING_EDITED = "meetingEdited"
const val MEETING_DELETED = "meetingDeleted"
/**
 * The constant abbreviates its name, but the value spells out
 * "shownBackgroundDataRestrictionPopUp".
 */
const val SHOWN_BG_DATA_POP_UP = "shownBackgroundDataRestrictionPopUp"

const val MODERATOR_CHAT_WIPE = "moderatorChatWipe"
const val MODERATOR_CHAT_WIPE_CONFIRM = "moderatorChatWipeConfirm"
/**
 * The value is "meetingHangUp", without the moderator wording of the constant name.
 */
const val MODERATOR_MEETING_HANG_UP = "meetingHangUp"
const val COLLAB_BOARD_CLICKED = "collabBoardClicked"
const val COLLAB_BOARD_BANNER_CLICKED = "collabBoardBannerClicked"


const val BLUETOOTH_PERMISSION_WARNING_DIALOG_DISPLAYED = "bluetoothPermissionWarningDialogDisplayed"
const val BLUETOOTH_PERMISSION_WARNING_DIALOG_ACCEPTED = "bluetoothPermissionWarningDialogAccepted"
const val BLUETOOTH_PERMISSION_WARNING_DIALOG_CANCELLED = "bluetoothPermissionWarningDialogCancelled"
const val FML_NOTIFICATION_SHOWN = "fmlNotificationShown"



//Join via phone analytics
const val JOIN_VIA_PHONE_OPTION_PREFERENCE = "joinViaPhoneOptionPreference"

//LBM analytics
const val LBM_PREFERENCE = "lbmPreference"
const val LBM_ENDED = "lbmEnded"

//In Room Interpretation analytics

const val INTERPRETER_VENDOR_SELECTED = "interpreterVendorSelected"

/**
 * The interpreter values mix singular and plural forms ("interpreterJoined" versus
 * "interpretersStart"), so exact matching must follow each spelling.
 */
const val INTERPRETER_JOINED = "interpreterJoined"

const val INTERPRETERS_START = "interpretersStart"

const val INTERPRETER_NOT_DETECTED = "interpreterNotDetected"

const val INTERPRETER_UNAVAILABLE = "interpreterUnavailable"

const val INTERPRETER_TRY_AGAIN = "interpreterTryAgain"

const val INTERPRETER_DISMISSED = "interpreterDismissed"

const val INTERPRETER_REQUESTED = "interpreterRequested"

const val INTERPRETER_REQUEST_CANCELLED = "interpreterRequestCancelled"

/**
 * The DNR pair records on and off as two separate names rather than one name with a state.
 */
const val DNR_ENABLED = "dnrEnabled"

const val DNR_DISABLED = "dnrDisabled"

// Breakout Session Analytics
const val BREAKOUT_MOD_JOIN_REQUESTED = "breakoutModJoinRequested"
/**
 * The breakout values name the request and its resolution separately from leaving a room.
 */
const val BREAKOUT_MOD_JOIN_RESOLVED = "breakoutModJoinResolved"
const val LEAVE_BREAKOUT_ROOM = "leaveBreakoutRoom"

//FULL CONTENT SHARE

const val CONTENT_SHARE_STARTED = "screenShareStarted"
/**
 * The content-share constants all use "screenShare" in their values, not "contentShare".
 */
const val CLICKED_CONTENT_SHARE_START = "clickedScreenShareStart"
const val CLICKED_CONTENT_SHARE_STOP = "clickedScreenShareStop"

const val MEETING_RESTART_DIALOG_DUE_TO_BT_ACCEPTED =
    "meetingRestartDialogDueToBTAccepted" // different from decline
const val MEETING_RESTART_DIALOG_DUE_TO_BT_DENIED =
    "meetingRestartDialogDueToBTDenied" // different from accepted

const val VIDEO_EFFECTS_BLUR_TOGGLED_ON = "videoEffectsBlurToggledOn"
/**
 * The OFF value ends in upper-case "OFF" while its partner ends in "On", so the two differ in case
 * as well as in word.
 */
const val VIDEO_EFFECTS_BLUR_TOGGLED_OFF = "videoEffectsBlurToggledOFF"

/**
 * Most tele-visit values begin with "teleVisit"; the virtual-background and capture-declined
 * values are exceptions.
 */
const val TELE_VISIT_DOWNLOADED_DATA = "teleVisitDownloadedData"
/**
 * This value has no teleVisit prefix at all, so prefix filters on "teleVisit" leave it out.
 */
const val TELE_VISIT_VIRTUAL_BACKGROUND_OPENED = "virtualBackgroundPreferencesOpened"
const val TELE_VISIT_LANDING_SCREEN_ENTERED = "teleVisitLandingScreenEntered"
const val TELE_VISIT_LANDING_SCREEN_EXIT = "teleVisitLandingScreenExit"
const val TELE_VISIT_CHECK_IN_SCREEN_ENTERED = "teleVisitCheckInScreenEntered"
const val TELE_VISIT_CHECK_IN_SCREEN_EXIT = "teleVisitCheckInScreenExit"
const val TELE_VISIT_ENTERTAINMENT_SCREEN_EXIT = "teleVisitEntertainmentScreenExit"
const val TELE_VISIT_ENTERTAINMENT_SCREEN_ENTERED = "teleVisitEntertainmentScreenEntered"
const val TELE_VISIT_SKIP_PATIENT = "teleVisitSkipPatient"
const val TELE_VISIT_BEGIN_CHECK_IN = "teleVisitBeginCheckIn"
const val TELE_VISIT_CHECK_IN_COMPLETE = "teleVisitCheckInComplete"
const val TELE_VISIT_CHIEF_COMPLAINT_EDITED = "teleVisitChiefComplaintEdited"
const val TELE_VISIT_SKIP_CHECK_IN = "teleVisitSkipCheckIn"
const val TELE_VISIT_RESOURCE_VIEWED = "teleVisitResourceViewed"
const val TELE_VISIT_TILE_CLICKED = "teleVisitTileClicked"
const val TELE_VISIT_TILE_SYMPTOMS_POSTED = "teleVisitTileSymptomsPosted"
const val TELE_VISIT_TILE_SYMPTOMS_DELETED = "teleVisitTileSymptomsDeleted"
const val TELE_VISIT_TILE_ALL_CONTENTS_DELETED = "teleVisitTileAllContentsDeleted"
const val TELE_VISIT_DATA_PANEL_INITIATED = "teleVisitDataPanelInitiated"
const val TELE_VISIT_IMAGE_CAPTURED_SUCCESS = "teleVisitImageCapturedSuccess"
const val TELE_VISIT_IMAGE_CAPTURED_SHARED = "teleVisitImageCapturedShared"
const val TELE_VISIT_IMAGE_CAPTURED_DELETE = "teleVisitImageCapturedDelete"
const val TELE_VISIT_IMAGE_CAPTURED_INITIATED = "teleVisitImageCapturedInitiated"
const val TELE_VISIT_IMAGE_CAPTURED_FAILED = "teleVisitImageCapturedFailed"
const val TELE_VISIT_IMAGE_CAPTURE_PREVIEW = "teleVisitImageCapturePreview"
const val TELE_VISIT_IMAGE_CAPTURE_RETAKE = "teleVisitImageCaptureRetake"
/**
 * The value begins with lower-case "televisit", which a case-sensitive match on "teleVisit" does
 * not find.
 */
const val TELE_VISIT_IMAGE_CAPTURE_DECLINED = "televisitImageCaptureDeclined"

/**
 * Media interruption and resumption are recorded as a pair of separate names.
 */
const val MEDIA_INTERRUPTED = "mediaInterrupted"
const val MEDIA_RESUMED = "mediaResumed"

/**
 * The waiting-room values start with lower-case "wr", and the request outcomes are split into
 * approved and denied.
 */
const val WR_NOTIFICATION_SHOWN = "wrNotificationShown"
const val WR_LANDED_ON_WAITING_ROOM = "wrLandedOnWaitingRoom"

const val WR_REQUEST_APPROVED = "wrRequestApproved"
const val WR_REQUEST_DENIED = "wrRequestDenied"

const val WR_NOTIFICATION_HIDDEN = "wrNotificationHidden"

const val WR_ENABLED_IN_MEETING = "wrEnabledInMeeting"

/**
 * This is the only call-me value defined here.
 */
const val CALL_ME_REQUEST_CANCELLED = "callMeRequestCancelled"

//Send report a problem analytics
const val SEND_REPORT_PROBLEM = "sendReportProblem"
/**
 * These constants sit after SEND_REPORT_PROBLEM and use camelCase values like it.
 */
const val REPORT_PROBLEM_CLICKED = "reportProblemClicked"
const val LOG_UPLOAD_SHORTCUT_USED = "logUploadShortcutUsed"
/**
 * The name splits TOOL_TIP, but the value writes "Tooltip" as one word.
 */
const val LOG_UPLOAD_SHORTCUT_TOOL_TIP_CLOSED = "logUploadShortcutTooltipClosed"

/**
 * The three values that follow are bare words ("receiving", "notReceiving", "stopped") rather than
 * feature-prefixed event names; their shared name prefix ties them to CONTENT_RECEIVE_STATE,
 * though nothing in this file links them in code.
 */
const val CONTENT_RECEIVE_STATE = "contentReceiveState"
const val CONTENT_RECEIVE_STATE_RECEIVING = "receiving"
const val CONTENT_RECEIVE_STATE_NOT_RECEIVING = "notReceiving"
const val CONTENT_RECEIVE_STATE_STOPPED = "stopped"

const val MEETING_LAYOUT_CHANGED = "meetingLayoutChanged"
/**
 * CAMERA_SELECTION_CHOSEN ("cameraSelectionChosen") is distinct from CAMERA_SELECTED
 * ("cameraSelected") defined earlier.
 */
const val CAMERA_SELECTION_CHOSEN = "cameraSelectionChosen"
/**
 * The portal smart-camera value stands alone here, with no paired state values such as the
 * content-receive ones above.
 */
const val PORTAL_SMART_CAMERA_MODE_CHANGED = "portalSmartCameraModeChanged"
/**
 * The chat-opened value is separate from the public and private chat selection values defined
 * earlier.
 */
const val CHAT_OPENED = "chatOpened"
