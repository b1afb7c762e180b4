package com.ralnoren.core.businesslogic.login

/**
 * Status of a profile edit
 */
sealed class EditProfileStatus{

    /**
     * Singletons with no data; `when` over all three needs no else branch.
     */
    object Success : EditProfileStatus()

    object Error: EditProfileStatus()

    object Updating: EditProfileStatus()

}
