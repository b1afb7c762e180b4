/*
 * Immutable value holding one error message; equality compares that message.
 */
package com.pelvatix.messaging.common.model

data class FileInfoError(val message: String)
