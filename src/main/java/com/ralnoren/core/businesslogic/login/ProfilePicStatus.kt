/*
 * A closed set of profile picture states; only Success carries a URL, and that URL may be null.
 */
package com.ralnoren.core.businesslogic.login

sealed class ProfilePicStatus {
    object Updating : ProfilePicStatus()
    object Error : ProfilePicStatus()
    data class Success(val url: String?) : ProfilePicStatus()
}
