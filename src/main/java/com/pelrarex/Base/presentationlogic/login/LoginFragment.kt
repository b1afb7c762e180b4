/*
 * Runs a two-step sign-in screen. The trimmed user name goes to LoginViewModel for lookup, and the
 * loginUIState events that come back do one of four things: show the password field, open an SSO
 * web page, show an error, or finish the login. Whether passwordGroup is visible is the screen's
 * only step marker. It decides what a Next click sends, so updateNextButton must run again
 * whenever either field or that visibility changes. On success, the flow string from newInstance
 * decides whether to post a fragment result to the parent or to take LoginNavigator's normal
 * post-login path.
 */
package com.pelrarex.Base.presentationlogic.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.rensatia.ui.util.EventObserver
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.hideKeyboard
import com.rensatia.ui.util.extensions.onBackPressed
import com.rensatia.ui.util.extensions.onClick
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.LoginResult
import com.ralnoren.core.businesslogic.login.RALNOREN_LOGIN
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.LoginBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.cluster.RalnorenGovLearnMoreFragment
import com.pelrarex.Base.presentationlogic.util.SignUpUtil
import com.pelrarex.Base.presentationlogic.web.RETURN_URL
import com.pelrarex.Base.presentationlogic.web.WEB_VIEW_REQUEST_KEY
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * newInstance stores one of these values under LOGIN_FLOW. Each of the three result flows maps to
 * its own result key in onLoginUiState, and any other value takes the normal path.
 */
const val LOGIN_RETURN_RESULT_FLOW = "loginForResult"
const val LOGIN_RESULT_FOR_EVENTS = "loginForResultEvent"
const val LOGIN_RESULT_FOR_MEETING = "loginForResultMeeting"
const val LOGIN_NORMAL_FLOW = "normalLogin"

/**
 * Sign-in screen: the user name is looked up first; a password account then asks for the
 * password, an SSO account continues on its identity provider's page. Where the login leads
 * afterwards depends on the flow the screen was opened for.
 */
class LoginFragment : BaseFragment<LoginBinding>() {
    private val viewModel by viewModel<LoginViewModel>()
    private val loginNavigator by inject<LoginNavigator>()
    private val signUpUtil by inject<SignUpUtil>()
    private val dataStore by inject<DataStore>()

    /**
     * This is read from the arguments on every access, so a fragment created without arguments, or
     * without the key, behaves as the normal flow.
     */
    private val loginFlow: String
        get() = arguments?.getString(LOGIN_FLOW) ?: LOGIN_NORMAL_FLOW

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setViewBindingInternal(LoginBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In the normal flow, back goes home through the navigator. In a result flow the screen
        // sits over its caller, so back only pops the parent back stack.
        onBackPressed {
            hideKeyboard()
            if (loginFlow == LOGIN_NORMAL_FLOW) loginNavigator.onBackPressed(activity) else parentFragmentManager.popBackStack()
        }
        // The field starts hidden so that the first Next click looks the user name up instead of
        // logging in.
        viewBinding.passwordGroup.isVisible = false
        viewBinding.tvSignInGovSecure.isVisible = viewModel.isGovCluster()
        viewBinding.tvSwitchCluster.isVisible = viewModel.shouldEnableGsam

        // A missing or empty sign-up URL hides the sign-up link entirely.
        dataStore.signUpUrl?.takeIf { it.isNotEmpty() }?.let {
            signUpUtil.setSignUpWithLink(viewBinding.tvSignUp, activity, it)
        } ?: viewBinding.tvSignUp.gone()

        // skipInitialValue keeps the subscription from resetting the screen for the text the field
        // already holds. The password listener below keeps its first emission, which only clears
        // the error and recomputes the button.
        viewBinding.etUsername.textChanges().skipInitialValue()
            .subscribe({
                // A different user name has to be looked up again before a password is asked for.
                viewModel.onUserNameChanged()
                viewBinding.passwordGroup.isVisible = false
                viewBinding.userNameLayout.error = null
                updateNextButton()
            }, { Timber.tag(TAG).e(it) })
            .addTo(disposable)
        viewBinding.etPassword.textChanges()
            .subscribe({
                viewBinding.passwordLayout.error = null
                updateNextButton()
            }, { Timber.tag(TAG).e(it) })
            .addTo(disposable)
        viewBinding.btnNext.onClick(::onNextClick).addTo(disposable)
        viewBinding.tvForgotPassword.onClick {
            activity?.let { loginNavigator.onForgetPassword(it, FORGOT_PASSWORD_URL) }
        }.addTo(disposable)
        viewBinding.tvLearnMoreGov.onClick {
            RalnorenGovLearnMoreFragment().show(childFragmentManager, "learnMoreGov")
        }.addTo(disposable)

        // States are handled only while the view exists, because they are bound to
        // viewLifecycleOwner.
        viewModel.loginUIState.observe(viewLifecycleOwner, EventObserver(::onLoginUiState))
        updateNextButton()
    }

    /**
     * The name is trimmed, so a name of only spaces counts as empty and keeps Next disabled.
     */
    private val userName: String
        get() = viewBinding.etUsername.text.toString().trim()

    /**
     * For example, "ann" with the password hidden enables Next. Once the password group is shown,
     * Next stays disabled until the password is non-empty.
     */
    private fun updateNextButton() {
        viewBinding.btnNext.isEnabled = userName.isNotEmpty() &&
            (!viewBinding.passwordGroup.isVisible || viewBinding.etPassword.text.toString().isNotEmpty())
    }

    /**
     * If the password group is hidden, the click runs the lookup. If it is shown, the click runs
     * the full login, and the password is sent untrimmed.
     */
    private fun onNextClick() {
        hideKeyboard()
        if (viewBinding.passwordGroup.isVisible) {
            viewModel.onLogin(userName, viewBinding.etPassword.text.toString())
        } else {
            viewModel.onUserNameEntered(userName)
        }
    }

    /**
     * Loading shows the progress bar and disables Next. Any other state hides the bar, and the
     * last line recomputes Next from the fields, so after an error Next is enabled again if the
     * inputs allow it.
     */
    private fun onLoginUiState(state: LoginUIState) {
        val loading = state is LoginUIState.Loading
        viewBinding.prgLoginResult.isVisible = loading
        viewBinding.btnNext.isEnabled = !loading
        // With no attached activity, only the progress and button updates above take effect.
        val activity = activity ?: return
        when (state) {
            is LoginUIState.Loading -> Unit
            is LoginUIState.UserNameValidated -> {
                viewBinding.passwordGroup.isVisible = true
                viewBinding.etPassword.requestFocus()
                updateNextButton()
            }
            is LoginUIState.AuthType -> {
                // SSO accounts sign in on their identity provider's page.
                // The page's redirect to the sign-on's return address hands its tokens to the login.
                val details = viewModel.accountDetails
                // The listener is on the activity's manager because onSSOLogin adds the web view
                // there. Tying it to viewLifecycleOwner removes it together with this view.
                activity.supportFragmentManager.setFragmentResultListener(WEB_VIEW_REQUEST_KEY, viewLifecycleOwner) { _, result ->
                    loginNavigator.onSSOAuthentication(result.getString(RETURN_URL), RALNOREN_LOGIN)
                }
                // A null accountDetails leaves loadUrl null. The bundle keys are the ones
                // WebViewFragment reads.
                loginNavigator.onSSOLogin(
                    activity,
                    bundleOf("loadUrl" to details?.idpLoginURL, "clearCache" to true, "filter" to SSO_RETURN_URL)
                )
            }
            is LoginUIState.Success -> when (loginFlow) {
                // Each result flow posts an empty bundle under its own key and removes this
                // fragment. For example, LOGIN_RESULT_FOR_EVENTS posts under
                // LOGIN_RESULT_KEY_FOR_EVENT.
                LOGIN_RETURN_RESULT_FLOW -> loginNavigator.onLoginResult(this, LOGIN_RESULT_KEY)
                LOGIN_RESULT_FOR_EVENTS -> loginNavigator.onLoginResult(this, LOGIN_RESULT_KEY_FOR_EVENT)
                LOGIN_RESULT_FOR_MEETING -> loginNavigator.onLoginResult(this, LOGIN_RESULT_KEY_FOR_MEETING)
                else -> loginNavigator.onLoginSuccess(activity)
            }
            is LoginUIState.Error -> showError(state.loginResultError)
        }
        if (!loading) updateNextButton()
    }

    /**
     * A wrong password is shown under the password field, and every other failure under the
     * user-name field. An SSO failure shows the message it carries, and unlisted results fall back
     * to a generic message.
     */
    private fun showError(result: LoginResult) {
        when (result) {
            is LoginResult.AuthFailed -> viewBinding.passwordLayout.error = getString(R.string.invalid_password)
            is LoginResult.AccountNotFound -> viewBinding.userNameLayout.error = getString(R.string.account_not_found_message)
            is LoginResult.FraudDetected -> viewBinding.userNameLayout.error = getString(R.string.login_fraud_detected)
            is LoginResult.NetworkError -> viewBinding.userNameLayout.error = getString(R.string.no_internet)
            is LoginResult.SSOFailure -> viewBinding.userNameLayout.error = result.errorMessage
            else -> viewBinding.userNameLayout.error = getString(R.string.something_went_wrong)
        }
    }

    companion object {
        private const val TAG = "LoginFragment"
        private const val LOGIN_FLOW = "loginFlow"
        /** Reset page of the current environment's web site; LoginNavigator fills in the host. */
        private const val FORGOT_PASSWORD_URL = "%1\$s/forgot_password/?pc=&ll=en-us"
        /** The redirect address the SAML auth request names (UserApi.getSamlAuthReq). */
        private const val SSO_RETURN_URL = "ssobjn://oauth/sso"

        /**
         * Without an argument, the screen runs the normal flow.
         */
        fun newInstance(loginFlow: String = LOGIN_NORMAL_FLOW): LoginFragment =
            LoginFragment().apply { arguments = bundleOf(LOGIN_FLOW to loginFlow) }
    }
}
