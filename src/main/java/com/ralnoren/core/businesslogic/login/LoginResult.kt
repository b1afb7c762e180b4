package com.ralnoren.core.businesslogic.login

import com.rensatia.join.InternalErrorType
import com.ralnoren.core.businesslogic.login.model.AccountDetails

/**
 * LoginErrorHandler yields only AuthFailed, AccountNotFound, FraudDetected, NetworkError and
 * InternalError. The other cases come from elsewhere.
 */
sealed class LoginResult {

    data class AuthTypeSuccess(val accountDetails: AccountDetails) : LoginResult()

    /**
     * Represents the successful login response
     */
    object LoginSuccess : LoginResult()

    /**
     * Represents the login failure due to incorrect credentials
     */
    object AuthFailed : LoginResult()

    /**
     * Represents the login failure due to the account not being found or the email id not existing
     */
    object AccountNotFound : LoginResult()

    /**
     * Represents the login failure due to the FDS (fraud detection system) check failing
     */
    object FraudDetected : LoginResult()

    /**
     * Represents the network unavailability failure on login
     */
    object NetworkError : LoginResult()

    /**
     * Represents any generic error which is not handled by api.
     */
    data class InternalError(val internalErrorType: InternalErrorType,val errorMessage: String?): LoginResult()

    object NonWhiteListedFailure: LoginResult()

    /**
     * The message is non-null here, unlike InternalError, whose errorMessage may be null.
     */
    data class SSOFailure(val errorMessage: String): LoginResult()

}
