/*
 * Closed two-value type, with singleton Show and Hide cases, for a visibility state.
 */
package com.pelrarex.Base.presentationlogic.ucaas.homepage.bottombar

sealed class MoreOptionVisibility {
    object Show : MoreOptionVisibility()
    object Hide : MoreOptionVisibility()
}
