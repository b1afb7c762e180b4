/*
 * Outcome of a permission request: either Allowed or Denied.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting

sealed class PermissionErrorType {
    object Allowed : PermissionErrorType()
    object Denied : PermissionErrorType()
}
