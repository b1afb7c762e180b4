/*
 * Holds an API failure's status code and message, plus optional error details.
 */
package com.pelvatix.messaging.common

data class ApiError(val statusCode: Int, val statusMessage: String, var errorCode:Int? = null, var errorMessage: String? = null)
