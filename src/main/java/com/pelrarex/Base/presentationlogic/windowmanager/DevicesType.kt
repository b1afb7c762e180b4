/*
 * Lists device form-factor and orientation categories, plus NONE.
 */
package com.pelrarex.Base.presentationlogic.windowmanager

enum class DevicesType {
    PHONE_PORTRAIT,
    PHONE_LANDSCAPE,
    MID_SIZE_TABLET,
    TABLET_PORTRAIT,
    TABLET_LANDSCAPE,
    EXTRA_LARGE_DEVICES,
    NONE
}
