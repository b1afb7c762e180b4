/*
 * Pairs a database error code with its message; both fields are mutable.
 */
package com.pelvatix.messaging.common

data class DbError(var code: Int, var message: String)
