/*
 * Three singleton kinds of user action, matched exhaustively by when.
 */
package com.pelrarex.Base.presentationlogic.preview

sealed class UserAction {
    object HardwareMute: UserAction()
    object TouchInput: UserAction()
    object PermissionDenied: UserAction()
}
