/*
 * Declares top-level string constants that serve as analytics property keys and as the values
 * paired with them. They are grouped loosely by feature: permissions, cluster types, moderator
 * actions, disconnect reasons, layouts, join types, feedback issues and first-run state. There are
 * no types or methods, so callers import these names and each key or value is spelled in one
 * place. Keys and values share one flat namespace, and several constants hold identical strings,
 * so code that compares by string cannot tell those constants apart. Every comparison is case
 * sensitive, which matters where two strings differ only in case.
 */
package com.ralnoren.core.businesslogic.analytics

/**
 *Common properties for clarity.
 */

const val ENABLED = "enabled"
const val CAMERA = "camera"
const val VIDEO = "video"
const val DEVICE_ROOTED = "isDeviceRooted"
const val DEVICE_FLIP = "flip"
const val DEVICE_FOLD = "fold"
const val IS_HD = "isHD"
const val CURRENT_ORIENTATION = "currentOrientation"
const val INTUNE = "intune"
const val READ_RECEIPT_STATUS = "readReceiptStatus"
const val VIBRATION_STATUS = "vibrationStatus"
const val NOTIFICATION_STATUS = "notificationStatus"
const val USER_ID = "userId"
const val ENTERPRISE_ID = "enterpriseId"
/**
 * Holds the same string as NETWORK_TYPE_UNKNOWN further down, so the two are equal under any
 * string comparison.
 */
const val ENTERPRISE_ID_UNKNOWN = "unknown"
const val ENTERPRISE_NAME = "enterpriseName"
/**
 * Same string as FTUX_USER_TYPE, so both constants name one key; if both are put into one map, the
 * later put replaces the earlier entry.
 */
const val USER_TYPE = "userType"
/**
 * All lowercase, so it is a different key from any camelCase spelling of the same words.
 */
const val CAPTURE_TYPE = "capturetype"
const val VENDOR_NAME = "vendor_name"
const val NETWORK_TYPE = "networkType"
const val LANGUAGE_NAME = "language_name"
const val CHANNEL_ID = "channelId"
const val ARTICLE = "article"
/**
 * Capitalised, so it is a different key from LBM_PREF_TYPE, whose string is the lowercase form.
 */
const val TYPE = "Type"
const val READ_CONTACTS_PERMISSION_GRANTED= "isReadContactsPermissionGranted"
const val CALENDER_PERMISSION_GRANTED = "isCalendarPermissionGranted"
const val CAMERA_PERMISSION_GRANTED = "isCameraPermissionGranted"
const val CALL_PHONE_PERMISSION_GRANTED = "isCallPhonePermissionGranted"
const val MICROPHONE_PERMISSION_GRANTED = "isMicrophonePermissionGranted"
const val BLUETOOTH_PERMISSION_GRANTED = "isBluetoothPermissionGranted"

/**
 * The key comes first and the five constants after it are the values used with it; each of those
 * values is a distinct string.
 */
const val BJN_CLUSTER_TYPE = "bjnClusterType"
const val COMMERCIAL_BJN_CLUSTER = "commercial"
const val COMMERCIAL_BJN_CLUSTER_CARGO_LAB = "cargoLab"
const val COMMERCIAL_BJN_CLUSTER_STAGE = "commercialStage"
const val GSAM_BJN_CLUSTER = "gsam"
const val GSAM_BJN_CLUSTER_STAGE = "gsamStage"

const val ENDPOINT_GUID = "endpointGuid"
const val PARTICIPANT_GUID = "participantGuid"
/**
 * MODERATOR_EXIT and MODERATOR_END below are the two values defined for this key.
 */
const val MODERATOR_ACTION = "actionByModerator"
const val MODERATOR_EXIT = "exit"
const val MODERATOR_END = "end"

const val MEETING_LAYOUT_TYPE = "layoutType"
const val JOIN_ID = "joinId"
const val DOWNLOAD_TYPE = "downloadType"
const val PRESENCE_STATUS = "presenceStatus"
/**
 * Same string as PARTCIPANT near the end of the file, so a value set through either constant reads
 * back as the other.
 */
const val USER_TYPE_VALUE_MODERATOR = "moderator"
const val USER_TYPE_VALUE_PARTICIPANT = "participant"


/**
 * Values start with a capital letter, so a lowercase "on" or "off" does not match them.
 */
const val STATE_ON = "On"
const val STATE_OFF = "Off"
const val YES = "Yes"

const val DO_NOT_DISTURB = "doNotDisturb"
const val AVAILABLE = "available"
const val AWAY = "away"
const val OFFLINE = "offline"
const val INTIATED = "initiated"
const val SEQUIN_MEETING = "isSequinMeeting"
const val LIVE_INTERPRETATION_LANGUAGE = "language"
const val LOCALE_LANGUAGE = "localeLanguage"
const val PREFERENCE_MUTED = "muted"
const val PREFERENCE_UN_MUTED = "unMuted"

const val MEETING_DISCONNECT_REASON_MODERATOR_DISCONNECTED = "moderatorDisconnected"
const val DELETED_BY = "deletedBy"
const val OWNER = "owner"
const val COLLABORATOR = "collaborator"

/**
 * Same string as REASON a few lines below, so both constants address one key.
 */
const val MEETING_DISCONNECTED_REASON = "reason"
const val MEETING_DISCONNECT_REASON_REJOIN = "bluetoothPermissionGranted"
const val MEETING_DISCONNECT_REASON_BACKGROUND_END = "backgroundEnd"
const val MEETING_DISCONNECT_REASON_APP_KILL = "appKill"
const val MEETING_DISCONNECT_REASON_FORCE_HANG_UP = "forceHangUp"
const val MEETING_DISCONNECT_REASON_USER_HANG_UP = "userHangUp"
const val MEETING_DISCONNECT_REASON_TELEPHONY_DISCONNECT = "telephonyDisconnect"
const val REASON = "reason"
const val HARDWARE_VIDEO_STATE = "hardwareVideoStated"
const val HARDWARE_AUDIO_STATE = "hardwareAudioState"
const val VIDEO_STATE = "videoState"
const val MUTE_STATE = "muteState"
const val CLICKED_BY = "clicked_by"
const val ACTION = "action"

const val SCREEN_UPCOMING_MEETINGS = "upcomingMeetings"
const val CALENDAR_TYPE = "calendarType"

/**
 * A different key from CURRENT_ORIENTATION; the two portrait and landscape values that follow are
 * capitalised.
 */
const val ORIENTATION = "Orientation"
const val ORIENTATION_PORTRAIT = "Portrait"
const val ORIENTATION_LANDSCAPE = "Landscape"

/**
 * Unlike the camelCase keys around it, this value is a whole sentence with spaces, and an exact
 * match needs the full phrase.
 */
const val MEETING_STATUS_IDLE = "Meeting status changed to idle"
const val IS_NOTES_ADDED = "isNotesAdded"
const val MEETING_CONNECTION_TIME = "connectionTime"
const val IS_MODERATOR = "isModerator"
const val ROOM_NAME = "roomName"
const val JOIN_OPTION = "joinOption"
/**
 * These strings equal JOIN_VIA_CALL_ME and JOIN_VIA_DIAL_IN further down. JOIN_OPTION_VOIP is all
 * uppercase, unlike its two siblings.
 */
const val JOIN_OPTION_DIALIN = "dialIn"
const val JOIN_OPTION_CALLME = "callMe"
const val JOIN_OPTION_VOIP = "VOIP"

const val SCREEN = "screen"
const val SCREEN_POST_LOGIN = "postLogin"
const val SCREEN_SETTINGS = "settings"
/**
 * Same string as AUDIO_PREFERENCE further down, so both constants address one key.
 */
const val MEETING_AUDIO_PREFERENCE = "audioPreference"



/**
 * Same string as VIDEO_PREFERENCE further down, so both constants address one key.
 */
const val MEETING_VIDEO_PREFERENCE = "videoPreference"
const val MEETING_RECONNECT_AVG_DURATION = "averageReconnectDuration"
const val MEETING_RECONNECTIONS = "numberOfTimesReconnected"
const val MEETING_DURATION = "duration"

const val MEETING_IS_APP_AUDIO_DISABLED = "isAppAudioDisabled"
const val MEETING_ACCESS_TYPE  = "meetingAccessType"


const val LINK_PREVIEW = "linkPreview"
const val NEW_POLL = "newPoll"
const val STATE_OF_MEETING_LONELY = "Lonely"
const val STATE_OF_MEETING = "stateOfMeeting"
const val STATE_OF_MEETING_IN_MEETING = "InMeeting"
const val STATE_OF_MEETING_WR = "WR"

const val CHIEF_COMPLAINT = "chiefComplaint"

const val COLLAB_BORD_INITIATED = "collabBoardInitiated"
const val BACK_CAMERA_SELECTED = "backCameraSelected"
const val FRONT_CAMERA_SELECTED = "frontCameraSelected"

/**
 * These three values are capitalised, and the invite-only value contains a space.
 * MEETING_ACCESS_EVERYONE equals ANALYTICS_PROPERTY_VALUE_CHAT_EVERYONE.
 */
const val MEETING_ACCESS_ENTERPRISE = "Enterprise"
const val MEETING_ACCESS_EVERYONE = "Everyone"
const val MEETING_ACCESS_INVITE_ONLY = "Invitee Only"
const val MEETING_ACCESS_FML = "isFMLMeeting"
/**
 * Key followed by its two result values, success and fail.
 */
const val LI_CHOSEN_LANGUAGE_STATUS = "status"
const val LI_CHOSEN_LANGUAGE_STATUS_SUCCESS = "success"
const val LI_CHOSEN_LANGUAGE_STATUS_FAIL = "fail"
const val LI_ORIGINAL_AUDIO_IN_LOW_VOLUME = "originalAudioInLowVolume"

const val NO_OF_FRONT_CAMERAS = "noOfFrontCameras"
const val NO_OF_BACK_CAMERAS = "noOfBackCameras"
const val IS_BOS = "isBOS"

const val LBM_PREF_TOGGLED = "toggled"
const val LBM_PREF_TYPE = "type"

const val IS_COLLAB_BOARD_ON = "isCollabBoardOn"
const val IS_UCAAS_USER = "isUcaasUser"

const val CLICKED_ENABLE = "clickedEnable"

/**
 * Key followed by its two sign-in values; SIGN_UP_OPTION uses snake_case, unlike the camelCase
 * keys beside it.
 */
const val SIGN_IN_TYPE = "signInType"
const val SIGN_IN_TYPE_PASSWORD = "password"
const val SIGN_IN_TYPE_SAML = "saml"
const val SIGN_UP_OPTION = "sign_up_option"

const val CDL_ENABLED = "isCDLEnabled"

const val SEQUIN_ENABLED = "isSequinEnabled"
const val SEQUIN_FIBER_ENABLED = "isSequinEnabledWithFiber"
const val SEQUIN_OS_ENABLED = "isSequinEnabledForOS"
const val SEQUIN_FEATURE_ENABLED = "isSequinClientFeatureEnabled"

const val WAITING_ROOM = "waiting_room"
/**
 * Contains a space, so it cannot be matched by a camelCase spelling.
 */
const val MORE_OPTIONS = "more options"

const val IS_ATTENDEE_ADDED = "isAttendeeAdded"

const val LIMIT_REACHED = "limitReached"
const val RESOLVED_BY = "resolvedBy"

const val FEEDBACK_RATING = "rating"

const val OTHER_ISSUE_SELECTED = "otherIssueSelected"
const val RECORDING_ISSUE_SELECTED = "recordingIssueSelected"
const val JOINING_ISSUE_SELECTED = "joiningIssueSelected"
const val SCREEN_SHARE_ISSUE_SELECTED = "screenShareIssueSelected"
const val VIDEO_ISSUE_SELECTED ="videoIssueSelected"
const val AUDIO_ISSUE_SELECTED = "audioIssueSelected"
/**
 * Contains a space, so it is a different key from USER_TYPE and FTUX_USER_TYPE.
 */
const val ROSTER_USER_TYPE = "user type"

const val TYPE_OF_NOTIFICATION = "typeOfNotification"

const val EXIT_COLLAB_BOARD = "exitCollabBoard"
const val CAME_OUT_COLLABORD = "cameOutOfCollabBoard"
const val GO_INSIDE_COLLABBORD = "gotInsideCollabBoard"

/**
 * Key followed by its two capitalised values.
 */
const val STATE_OF_APP = "stateOfApp"
const val STATE_OF_APP_BACKGROUND = "Background"
const val STATE_OF_APP_FOREGROUND = "Foreground"

const val SELECTED_DEFAULT_OPTION = "selectedDefaultOption"

const val RESTRICTION_TYPE = "restrictionType"
const val TRIGGER_PLACE = "triggerPlace"

/**
 * A different key from MEETING_LAYOUT_TYPE near the top; the three layout values follow it.
 */
const val MEETING_LAYOUT = "meetingLayout"
const val MEETING_LAYOUT_SPEAKER_VIEW = "speakerView"
const val MEETING_LAYOUT_GALLERY_VIEW = "galleryView"
const val MEETING_LAYOUT_PEOPLE_VIEW ="peopleView"

/**
 * Role values are all uppercase, while the role key MEETING_PARTICIPANT_ROLE is camelCase.
 */
const val MEETING_ATTENDEE = "ATTENDEE"
const val MEETING_MODERATOR = "MODERATOR"
const val MEETING_PARTICIPANT_ROLE = "participantRole"

/**
 * The join-type values continue after ORIENTATION_CHANGED and IS_FOLD_SUPPORTED_DEVICE, with
 * JOIN_TYPE_ID and the two breakout values.
 */
const val JOIN_TYPE = "joinType"
const val JOIN_TYPE_URL = "url"
const val JOIN_TYPE_MEETING_DETAILS = "meetingDetails"
const val JOIN_TYPE_PERSONAL_MEETING = "personalMeeting"
const val JOIN_TYPE_ONE_TOUCH = "oneTouch"
const val ORIENTATION_CHANGED = "orientationChanged"

const val IS_FOLD_SUPPORTED_DEVICE = "isFoldSupportedDevice"
const val JOIN_TYPE_ID = "id"
const val JOIN_TYPE_BREAKOUT_TO_MAIN = "breakoutToMain"
const val JOIN_TYPE_MAIN_TO_BREAKOUT = "mainToBreakout"
const val IS_FLEXED = "isFlexed"

const val AUDIO_DEVICE_TYPE = "audioDeviceType"
const val AUDIO_PREFERENCE = "audioPreference"
const val CAMERA_PREFERENCE = "cameraPreference"

const val VIDEO_EFFECTS_BLUR_ENABLED = "videoEffectsBlurEnabled"
const val BLUR_LEVEL = "blurLevel"

const val PIP_CONTENT = "pipContent"
const val IN_MEETING = "inMeeting"
const val PIP_CONTENT_SPEAKER = "SPEAKER"
const val PIP_CONTENT_CONTENT_RECEIVE = "ContentShare"

const val OVERLAY_PERMISSION = "overlayPermission"

const val VIDEO_PREFERENCE = "videoPreference"

const val CAMERA_MODE = "cameraMode"

/**
 * Shares its string with USER_TYPE, so first-run user type and general user type are written under
 * one key.
 */
const val FTUX_USER_TYPE = "userType"
const val FTUX_USER_TYPE_EXISTING = "existing"
const val FTUX_USER_TYPE_NEW = "new"

const val SHARED_BY = "sharedBy"
const val ACT_BY = "actBy"

/**
 * FTUX_COMPLETED_YES is lowercase, so it does not equal YES, whose string is capitalised.
 */
const val FTUX_COMPLETED = "completed"
const val FTUX_COMPLETED_YES = "yes"
const val FTUX_COMPLETED_NO = "no"
const val SOURCE = "Source"

const val SIGN_IN_FROM_ROOTED_DEVICE = "rootedDeviceLogin"

const val EVENT_USER_TYPE = "eventUserType"
const val EVENT_USER_TYPE_ATTENDEE = "Attendee"
const val EVENT_USER_TYPE_PRESENTER = "Presenter"

const val TIME_CHANGED = "timeChanged"
const val DATE_CHANGED = "dateChanged"

// event related properties
const val PROVIDER = "provider"
const val PATIENT = "patient"
const val IMAGE = "image"
const val CAMERA_RESOLUTION = "cameraResolution"
const val PROVIDER_CAPTURE = "providerCapture"
const val PATIENT_CAPTURE = "patientCapture"
/**
 * Capitalised values, unlike the lowercase provider and patient strings above them.
 */
const val TYPE_EVENT = "Event"
const val TYPE_MEETING = "Meeting"
const val PATIENT_UPLOADED = "patientUploaded"

const val JOIN_TIME = "joinTime"

const val KEY_DEVICE_FOLD_TYPE = "deviceFoldType"

const val RESULTS_PUBLISHED = "resultsPublished"

const val FLEX_MODE_CHANGED = "flexModeChanged"

const val TELE_VISIT_TILE = "teleVisitTile"


/**
 * Common properties with Values for clarity.
 */
const val FIVE_BY_FIVE_ENABLED = "is5By5Enabled"
const val HIJACKED = "hijacked"
const val CHECK_IN_SCREEN = "checkInScreen"
const val PARTCIPANT = "participant"

/**
 * These two values are capitalised, and the Everyone value equals MEETING_ACCESS_EVERYONE.
 */
const val ANALYTICS_PROPERTY_VALUE_CHAT_MODERATOR = "Moderator"
const val ANALYTICS_PROPERTY_VALUE_CHAT_EVERYONE = "Everyone"
const val JOIN_VIA_CALL_ME = "callMe"


const val JOIN_VIA_DIAL_IN = "dialIn"
const val JOIN_VIA_ALWAYS_ASK = "alwaysAsk"

/**Properties  Sign In/SignUps events*/
const val USER_TYPE_LOGGED_IN = "loggedIn"
const val USER_TYPE_LOGGED_OUT = "loggedOut"

/**Properties Chat*/
const val NETWORK_TYPE_CELLULAR = "cellular"
const val NETWORK_TYPE_WIFI = "wifi"
const val NETWORK_TYPE_UNKNOWN = "unknown"

const val ANALYTICS_PROPERTY_VALUE_CHAT_TYPED = "Typed"
const val ANALYTICS_PROPERTY_VALUE_CHAT_SUGGESTED = "Suggested"

/**
 * Contains a space and is lowercase, so it differs from STATE_OF_MEETING_LONELY.
 */
const val LONELY_SCREEN  = "lonely screen"

/**
 * These two values are readable labels with spaces and capitals, unlike the camelCase keys
 * elsewhere in the file.
 */
const val CONTENT_SHARE_STOP_FLOATING_BUTTON = "Floating button"
const val CONTENT_SHARE_IN_APP_STOP_BUTTON = " In-App button"
