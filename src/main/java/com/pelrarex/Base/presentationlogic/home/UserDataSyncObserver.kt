package com.pelrarex.Base.presentationlogic.home

/**
 * Continues the splash flow once the user data sync ends; a failed sync offers to continue anyway.
 */
internal class UserDataSyncObserver(private val fragment: SplashScreenFragment) : (UserDataSyncState) -> Unit {
    override fun invoke(state: UserDataSyncState) {
        when (state) {
            UserDataSyncState.Success -> fragment.proceedAfterSync()
            UserDataSyncState.Failure -> fragment.showSyncUserDataFailsDialog()
        }
    }
}
