package com.pelrarex.Base.presentationlogic.joinmeeting

/**
 * Bundle keys whose string equals the constant name. Changing a string stops readers from finding
 * values stored under the old key.
 */
const val JOIN_TYPE_KEY = "JOIN_TYPE_KEY"

const val START_TIME = "START_TIME"

const val IS_PERSONAL_MEETING = "IS_PERSONAL_MEETING"

const val CUSTOM_MEETING_PROPERTIES = "CUSTOM_MEETING_PROPERTIES"

const val MEETING_CALLBACK_URL = "MEETING_CALLBACK_URL"

const val IS_CONTENT_ONLY_MODE = "IS_CONTENT_ONLY_MODE"

const val JOIN_INFO_BUNDLE = "JOIN_INFO_BUNDLE"

const val URL_MEETING_PARAMS = "URL_MEETING_PARAMS"

const val PROFILE_PIC = "PROFILE_PIC"

const val RELOAD_MEETING_PAGE = "RELOAD_MEETING_PAGE"

const val INTERPRETER_JOINED = "INTERPRETER_JOINED"

const val INTERPRETER_BUNDLE = "INTERPRETER_BUNDLE"

const val TELE_HEALTH_ATTRIBUTE = "TELE_HEALTH_ATTRIBUTE"
