/*
 * Marks which kind of user detail is being shown, profile or contact.
 */
package com.ralnoren.ucaas.common.presentationlogic.userdetail

sealed class UserDetailTypeInfo {
    object ProfileDetail : UserDetailTypeInfo()
    object ContactDetail : UserDetailTypeInfo()
}
