/*
 * Declares a top-level const string, which Kotlin inlines wherever it is referenced.
 */
package com.rensatia.constants

const val FEEDBACK_KEY = "feedbackCount"
