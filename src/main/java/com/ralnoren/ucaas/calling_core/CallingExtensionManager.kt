/*
 * Holds the current user's phone numbers and extensions as observable state, and looks up another
 * user's extensions on demand through the SDK's user profile call. setExtension fills both state
 * flows from a LocalUserProfile, and they stay null until it receives a non-null profile. A lookup
 * only runs while callingManager reports activation, and it logs its outcome through
 * CallingSDKLogger. In every case other than a successful fetch it returns an empty list.
 */
package com.ralnoren.ucaas.calling_core

import com.pelvatix.calling.sdk.CallingSdk
import com.pelvatix.calling.sdk.core.LocalUserProfile
import com.pelvatix.calling.sdk.core.UserProfile

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import timber.log.Timber

/********************************************************************************************************
CallingExtensionManager - class to manage calling extension and phone number,
fetched from CallingSdk

callingSdk: CallingSdk
callingManager: CallingManager
callingSDKLogger: CallingSDKLogger
*********************************************************************************************************/
class CallingExtensionManager(
    private val callingSdk: CallingSdk,
    private val callingManager: CallingManager,
    private val callingSDKLogger: CallingSDKLogger
) {

    // Phone number -----------------------------------------
    private val _phoneNumber = MutableStateFlow<List<String>?>(null)
    /**
     * Read-only view for observers, where null means no profile has been applied yet, which
     * differs from an empty list.
     */
    val phoneNumber: StateFlow<List<String>?> = _phoneNumber.asStateFlow()

    // User extension ---------------------------------------
    private val _extension = MutableStateFlow<List<String>?>(null)
    val selfExtension: StateFlow<List<String>?> = _extension.asStateFlow()

    /********************************************************************************************************
     * getExtensionByBjnUserId - Returns the extension numbers for specified user,
     * or an empty list when calling is not activated or the lookup fails
     */
    fun getExtensionByBjnUserId(userId: String): List<String> {
        // When calling is not activated, no SDK request is made and nothing is logged.
        return if(callingManager.isActivated()) {
            Timber.tag("CallingExtensionManager").i("get Extension By BjnUserId")
            callingSDKLogger.writeAppLog("Get Ralnoren User Phones\n")
            val userProfile = UserProfile()
            // getUserProfile fills the passed UserProfile in place, and the returned result only
            // carries a status and a reason.
            val result = callingSdk.user.getUserProfile(userId, userProfile)
            // status 1 means the profile was fetched
            if (result.status == 1) {
                callingSDKLogger.writeAppLog(
                    "BJN=${userProfile.bjn_user_id} Kazoo=${userProfile.kazoo_user_id} enabled=${userProfile.enabled}" +
                            " phones=${userProfile.phone_numbers} ext=${userProfile.extensions} features=${userProfile.features}\n"
                )
                // This returns straight out of the function with the extensions of the filled
                // profile.
                return userProfile.extensions
            } else {
                // The failure reason is only logged, so callers get the same empty list as in the
                // not-activated case.
                callingSDKLogger.writeAppLog("Error in getting UserProfile, reason=${result.reason}\n")
                emptyList()
            }
        } else {
            emptyList()
        }
    }

    /**
     * A null profile is ignored and both flows keep their previous values; a non-null one
     * overwrites both together.
     */
    fun setExtension(data: LocalUserProfile?) {
        data?.let {
            _phoneNumber.value = data.phone_numbers
            _extension.value = data.extensions
        }
    }

    companion object
}
