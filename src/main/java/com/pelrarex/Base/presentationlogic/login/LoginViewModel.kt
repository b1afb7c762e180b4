/*
 * Runs a two-step sign-in. onUserNameEntered looks the account up with preLogin and keeps the
 * returned details. onLogin then sends the password together with those details. Each step first
 * posts Loading and then one outcome on loginUIState. A thrown error from either call is logged
 * and mapped to a result by LoginErrorHandler. onUserNameChanged clears the stored details, so a
 * login after the name is edited goes out without them.
 */
package com.pelrarex.Base.presentationlogic.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelrarex.Base.businesslogic.cluster.BjnClusterManager
import com.pelrarex.Base.businesslogic.ucaas.UcaasModuleManager
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.LoginErrorHandler
import com.ralnoren.core.businesslogic.login.LoginResult
import com.ralnoren.core.businesslogic.login.RALNOREN_LOGIN
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.login.model.AUTH_SAML
import com.ralnoren.core.businesslogic.login.model.AccountDetails
import com.ralnoren.core.businesslogic.login.model.PasswordLoginParams
import com.rensatia.ui.util.LiveEvent
import com.rensatia.ui.util.extensions.postEvent
import com.rensatia.RalnoRenClient
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/**
 * View model of the login screen, built by LoginViewModelDefinition. Its subscriptions live in
 * compositeDisposable.
 */
class LoginViewModel(
    private val userManager: UserManager,
    private val bjnClusterManager: BjnClusterManager,
    private val dataStore: DataStore,
    private val ucaasModuleManager: UcaasModuleManager,
    private val compositeDisposable: CompositeDisposable,
    private val bjnClient: RalnoRenClient
) : BaseViewModel(compositeDisposable) {

    private val loginUIStateData = MutableLiveData<LiveEvent<LoginUIState>>()
    val loginUIState: LiveData<LiveEvent<LoginUIState>> = loginUIStateData

    /** How the account entered last signs in; set by onUserNameEntered. */
    var accountDetails: AccountDetails? = null
        private set

    /**
     * Lazy, so the handler is built from the client's network utilities only when the first error
     * arrives.
     */
    private val loginErrorHandler by lazy { LoginErrorHandler(bjnClient.networkUtilities) }

    val shouldEnableGsam: Boolean
        get() = bjnClusterManager.shouldEnableGsam

    /**
     * Passes the cluster type from the current value of the cluster-update stream to the
     * government check.
     */
    fun isGovCluster(): Boolean =
        bjnClusterManager.isGovCluster(bjnClusterManager.bjnClusterUpdated.value.clusterType)

    /**
     * Looks up how the account signs in: a password account goes on to the password field
     * (UserNameValidated), an SSO account to its identity provider's page (AuthType).
     */
    fun onUserNameEntered(userName: String) {
        loginUIStateData.postEvent(LoginUIState.Loading)
        // The subscription joins compositeDisposable, so it ends when that composite is cleared.
        compositeDisposable += userManager.preLogin(RALNOREN_LOGIN, userName)
            .compose(bjnClient.bjnScheduler.applySingleScheduler())
            .subscribe({ details ->
                accountDetails = details
                // SAML goes to the identity provider only when the look-up also returned a login
                // URL. A SAML account with a null or empty URL falls back to the password step.
                if (details.securityProfileResponse.authenticationType == AUTH_SAML && !details.idpLoginURL.isNullOrEmpty()) {
                    // Stored on the shared user manager before AuthType is posted.
                    userManager.ssoAccountDetails = details
                    loginUIStateData.postEvent(LoginUIState.AuthType)
                } else {
                    loginUIStateData.postEvent(LoginUIState.UserNameValidated)
                }
            }, { error ->
                Timber.tag(TAG).e("preLogin failed: $error")
                loginUIStateData.postEvent(LoginUIState.Error(loginErrorHandler.handleError(error)))
            })
    }

    fun onLogin(userName: String, password: String) {
        loginUIStateData.postEvent(LoginUIState.Loading)
        // accountDetails is whatever the last successful look-up stored. It is null if no look-up
        // has finished or the name changed since then.
        compositeDisposable += userManager.login(RALNOREN_LOGIN, PasswordLoginParams(userName, password, accountDetails))
            .compose(bjnClient.bjnScheduler.applySingleScheduler())
            .subscribe({ result ->
                if (result is LoginResult.LoginSuccess) {
                    // The logged-in user's cluster is updated before Success is posted.
                    bjnClusterManager.updateLoggedInUserCluster()
                    loginUIStateData.postEvent(LoginUIState.Success)
                } else {
                    // A non-success LoginResult is posted as the error unchanged, unlike thrown
                    // errors, which go through loginErrorHandler.
                    loginUIStateData.postEvent(LoginUIState.Error(result))
                }
            }, { error ->
                Timber.tag(TAG).e("login failed: $error")
                loginUIStateData.postEvent(LoginUIState.Error(loginErrorHandler.handleError(error)))
            })
    }

    /** A changed user name needs a new look-up, so the password step is dropped. */
    fun onUserNameChanged() {
        accountDetails = null
    }

    private companion object {
        const val TAG = "LoginViewModel"
    }
}
