/*
 * Ends the user session for the log-out screen by handing the call straight to
 * UserManager.logout().
 */
package com.pelrarex.Base.presentationlogic.settings.logout

import com.ralnoren.core.businesslogic.login.UserManager
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

class LogoutSettingViewModel(private val userManager: UserManager, val disposable: CompositeDisposable): BaseViewModel(disposable) {
    fun onLogout() {
        userManager.logout()
    }
}
