/*
 * Defines an unchecked exception that tags an unsupported event with a numeric code, along with
 * codes 1 to 6 and a message constant for each. The constructor does not pair a code with its
 * message, so callers choose both.
 */
package com.rensatia.events.join.model

import androidx.annotation.IntDef

/** The error codes an [UnsupportedEventException] carries. */
@IntDef(MODERATOR_ERROR_CODE, PRESENTER_ERROR_CODE, QUOTA_REACHED_ERROR_CODE, RESTRICTED_EVENT_ERROR_CODE,
    EMAIL_REQUIRED_EVENT_ERROR_CODE, INTERPRETER_ERROR_CODE)
/**
 * Source retention means the check exists only for lint, and nothing limits exceptionId at
 * runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ExceptionId

class UnsupportedEventException(
    @ExceptionId val exceptionId: Int,
    errorMessage: String,
) : RuntimeException(errorMessage)

const val MODERATOR_ERROR_CODE = 1
const val PRESENTER_ERROR_CODE = 2
const val QUOTA_REACHED_ERROR_CODE = 3
const val RESTRICTED_EVENT_ERROR_CODE = 4
const val EMAIL_REQUIRED_EVENT_ERROR_CODE = 5
const val INTERPRETER_ERROR_CODE = 6

const val MODERATOR_ERROR_MSG = "Moderator Feature not supported"
const val PRESENTER_ERROR_MSG = "Presenter Feature not supported"
const val QUOTA_REACHED_ERROR_MSG = "Quota Reached"
const val RESTRICTED_EVENT_ERROR_MSG = "Restricted Event"
const val EMAIL_REQUIRED_EVENT_ERROR_MSG = "Email Required Event"
const val INTERPRETER_ERROR_MSG = "Interpreter Feature not supported"
