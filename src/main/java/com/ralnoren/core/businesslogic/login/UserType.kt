/*
 * A closed two-state type that tells whether the user is logged in or logged out.
 */
package com.ralnoren.core.businesslogic.login

sealed class UserType {
    object LoggedOut : UserType()
    object LoggedIn : UserType()
}
