package com.pelrarex.Base.presentationlogic.scheduling

/**
 * Each value equals its constant's name, so no two of these constants share a value.
 */
const val SHOW_NOTES_DETAILS_FRAGMENT = "SHOW_NOTES_DETAILS_FRAGMENT"

const val HIDE_NOTES_DETAILS_FRAGMENT = "HIDE_NOTES_DETAILS_FRAGMENT"

const val SHOW_ADD_ATTENDEE_FRAGMENT = "SHOW_ADD_ATTENDEE_FRAGMENT"

const val HIDE_ADD_ATTENDEE_FRAGMENT = "HIDE_ADD_ATTENDEE_FRAGMENT"

const val DISPLAY_ATTENDEE_LIST = "DISPLAY_ATTENDEE_LIST"

const val HIDE_DISPLAY_ATTENDEE_FRAGMENT = "HIDE_DISPLAY_ATTENDEE_FRAGMENT"
