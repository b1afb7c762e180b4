/*
 * Top-level constants shared by the preview container code: argument keys, default layout
 * fractions, drawer state codes, fragment tags and the dialog result key. @file:JvmName fixes the
 * Java class name that holds them.
 */
@file:JvmName("BasePreviewContainerKt")

package com.pelrarex.Base.presentationlogic.base

/**
 * These keys are read from the fragment arguments in BasePreviewContainer.onViewCreated.
 */
const val RESOURCE_ID = "resourceId"
const val BUNDLE_DATA = "data"
const val HEIGHT_PERCENTAGE_PORTRAIT = "heightPercentagePortrait"
const val HEIGHT_PERCENTAGE_LANDSCAPE = "heightPercentageLandscape"
const val TABLET_LANDSCAPE_HEIGHT_PERCENTAGE = "TabletLandHeightPercentage"
const val DRAG_DISABLED = "dragDisabled"
const val CHILD_ON_FULL_SCREEN = "childOnFullScreen"
const val DEFAULT_STATE = "defaultState"
const val DEFAULT_HEIGHT_PERCENTAGE_LANDSCAPE = 0.5f
const val DEFAULT_HEIGHT_PERCENTAGE_PORTRAIT = 0.6f
const val LANDSCAPE_HEIGHT_PERCENTAGE_TABLET = 1f
const val PORTRAIT_HEIGHT_PERCENTAGE_TABLET = 0.80f
const val FULL_SCREEN_HEIGHT_PERCENTAGE = 1f
const val FULL_SCREEN_WIDTH_PERCENTAGE = 1f
const val HALF_SCREEN_WIDTH_PERCENTAGE = 0.5f
/**
 * These are values for DEFAULT_STATE; only STATE_OPEN opens the drawer.
 */
const val STATE_OPEN = 0
const val STATE_CLOSE = 1
const val PREVIEW_FRAGMENT_TAG = "previewFragment"
const val VIDEO_PREFERENCE_FRAGMENT_TAG = "VideoPreferenceFragment"
const val BOTTOM_CONTROL_FRAGMENT = "bottomControlFragment"
/**
 * The dialog and its result listener must use this same key.
 */
const val BG_DATA_USAGE_ENABLEMENT = "backgroundDataUsageEnablement"
const val BG_DATA_RESTRICTION_DIALOG = "backgroundDataUsageRestrictionDialog"
const val DIAL_OUT_WAITING_FOR_MOD_TAG = "DIAL_OUT_WAITING_FOR_MOD_TAG"
const val DEFAULT_STATE_OPEN = 0
